/*
 * Builds the navigation action that opens campaign details from anywhere in the Jema debug graph,
 * carrying an ArgsCampaignId under the key campaignModel. The private constructor leaves the
 * companion factory as the only entry point, and each read of arguments builds a new Bundle.
 */
package com.fenronor.jedai.debugging

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import java.io.Serializable

public class JemaDebugNavGraphDirections private constructor() {
  private data class ActionGlobalCampaignDetailsFragment(
    public val campaignModel: ArgsCampaignId
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_global_campaignDetailsFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Picks putParcelable or putSerializable by checking at run time which interface
        // ArgsCampaignId implements. Parcelable is checked first, so a type with both goes in as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
          result.putParcelable("campaignModel", this.campaignModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
          result.putSerializable("campaignModel", this.campaignModel as Serializable)
        } else {
          // This is thrown when arguments is read, not when the action is created.
          throw UnsupportedOperationException(ArgsCampaignId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionGlobalCampaignDetailsFragment(campaignModel: ArgsCampaignId): NavDirections
        = ActionGlobalCampaignDetailsFragment(campaignModel)
  }
}
