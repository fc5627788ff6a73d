package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.fenronor.jedai.debugging.JemaDebugNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.di.JemaDebugInjector
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

private const val KEY_CAMPAIGN_ID = "campaignId"

class JemaScreenMainActivity : AppCompatActivity() {

    companion object {

        /**
         * Builds an intent for this activity whose extras carry campaignId under KEY_CAMPAIGN_ID,
         * the key tryNavigateToCampaign reads back.
         */
        fun campaignIntent(
            context: Context,
            campaignId: String,
            channelId: String
        ): Intent {
            val result =
                Intent(context, JemaScreenMainActivity::class.java).putExtra(KEY_CAMPAIGN_ID, campaignId)
            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jema_screen_main)
        JemaDebugInjector.build(this)
        // A recreated activity restores its back stack, so the event and navigation run only on
        // first creation.
        if (savedInstanceState == null) {
            tryNavigateToCampaign()
        }
    }

    private fun tryNavigateToCampaign() {
        val campaignId = intent?.extras?.getString(KEY_CAMPAIGN_ID)
        // A missing intent, a missing extra or a blank id such as "  " skips both the event and
        // the navigation.
        if (!campaignId.isNullOrBlank()) {
            // The event is sent before navigating, with an empty parameter map.
            JedAIJema.sendEvent(
                JemaUserInteractionEvent(
                    campaignId,
                    JemaUserInteractionEvent.TriggerType.NotificationClick
                ),
                HashMap()
            )
            // The id travels as ArgsCampaignId through a global action, which works from any
            // current destination.
            val args = ArgsCampaignId(campaignId)
            val action = JemaDebugNavGraphDirections.actionGlobalCampaignDetailsFragment(args)
            navigate(action)
        }
    }

    /**
     * The cast throws if main_nav_host is not a NavHostFragment.
     */
    private fun navigate(directions: NavDirections) {
        // The nav host is a FragmentContainerView: its view has no NavController yet in onCreate,
        // the NavHostFragment has.
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController.navigate(directions)
    }
}
