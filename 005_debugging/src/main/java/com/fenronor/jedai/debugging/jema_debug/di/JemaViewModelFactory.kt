/*
 * ViewModelProvider factory that picks a Dagger Provider by the exact requested class and returns
 * what that Provider yields, so each ViewModel arrives with its dependencies injected.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel
import javax.inject.Inject
import javax.inject.Provider

class JemaViewModelFactory @Inject constructor(private val campaignsViewModelProvider: Provider<CampaignsViewModel>,
                                               private val campaignDetailsViewModelProvider: Provider<CampaignDetailsViewModel>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches by Class equality, so a subclass of either ViewModel is not matched.
        return when (modelClass) {
            CampaignsViewModel::class.java -> {
                // The cast cannot fail here, because the branch was chosen by the same class T
                // names.
                campaignsViewModelProvider.get() as T
            }
            CampaignDetailsViewModel::class.java -> {
                campaignDetailsViewModelProvider.get() as T
            }
            else -> {
                // Any other ViewModel class requested through this factory ends here with an
                // exception.
                throw Exception("missing view model")
            }
        }
    }
}
