/*
 * Carries the one required campaignModel argument for the campaign details screen between a
 * navigation Bundle and a typed object. toBundle writes it under the key "campaignModel" and
 * fromBundle reads that same key back, so both sides must keep the key string identical. The type
 * checks look at the ArgsCampaignId class, not the value, so every call takes the same branch.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import java.io.Serializable

data class CampaignDetailsFragmentArgs(
    val campaignModel: ArgsCampaignId
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // Parcelable. A type that implements neither makes every call throw.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CampaignDetailsFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal the app's own Parcelable
            // class when it is read below.
            bundle.setClassLoader(CampaignDetailsFragmentArgs::class.java.classLoader)
            val __campaignModel : ArgsCampaignId?
            if (bundle.containsKey("campaignModel")) {
                if (Parcelable::class.java.isAssignableFrom(ArgsCampaignId::class.java) ||
                        Serializable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
                    __campaignModel = bundle.get("campaignModel") as ArgsCampaignId?
                } else {
                    throw UnsupportedOperationException(ArgsCampaignId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, so the
                // constructor always gets a non-null model.
                if (__campaignModel == null) {
                    throw IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"campaignModel\" is missing and does not have an android:defaultValue")
            }
            return CampaignDetailsFragmentArgs(__campaignModel)
        }
    }
}
