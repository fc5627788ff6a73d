package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.JemaDebugNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import java.io.Serializable

/**
 * Written for this build (the generated class was missing), in the style of the other navigation
 * directions: the campaigns list's action to a campaign's details, and the graph-wide one.
 */
class CampaignsFragmentDirections private constructor() {
    private data class ActionCampaignsFragmentToCampaignDetailsFragment(
        val campaignModel: ArgsCampaignId
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_campaignsFragment_to_campaignDetailsFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The key "campaignModel" is the argument name CampaignDetailsFragmentArgs reads.
                if (Parcelable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
                    result.putParcelable("campaignModel", this.campaignModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
                    result.putSerializable("campaignModel", this.campaignModel as Serializable)
                } else {
                    throw UnsupportedOperationException(ArgsCampaignId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionCampaignsFragmentToCampaignDetailsFragment(campaignModel: ArgsCampaignId):
                NavDirections = ActionCampaignsFragmentToCampaignDetailsFragment(campaignModel)

        fun actionGlobalCampaignDetailsFragment(campaignModel: ArgsCampaignId):
                NavDirections = JemaDebugNavGraphDirections.actionGlobalCampaignDetailsFragment(campaignModel)
    }
}
