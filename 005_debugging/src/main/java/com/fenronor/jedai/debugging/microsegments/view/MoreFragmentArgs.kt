/*
 * Carries the two required navigation arguments of the more screen and converts them to and from a
 * Bundle under the keys "upToDate" and "statsName". toBundle and fromBundle must agree on these
 * keys, and statsName travels as Parcelable or Serializable depending on what MicrosegmentStatName
 * implements.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName
import java.io.Serializable

data class MoreFragmentArgs(
    val upToDate: Long,
    val statsName: MicrosegmentStatName
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("upToDate", this.upToDate)
        // The check is on the class, not the value, so every instance takes the same branch, and
        // Parcelable wins if both apply.
        if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
            result.putParcelable("statsName", this.statsName as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
            result.putSerializable("statsName", this.statsName as Serializable)
        } else {
            throw UnsupportedOperationException(MicrosegmentStatName::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreFragmentArgs {
            // Lets the bundle find the app's own classes when it unpacks the Parcelable or
            // Serializable statsName.
            bundle.classLoader = MoreFragmentArgs::class.java.classLoader
            val __upToDate : Long
            // A missing key throws instead of defaulting; a bundle holding only upToDate = 5 gets
            // past here but fails at the statsName check below.
            if (bundle.containsKey("upToDate")) {
                __upToDate = bundle.getLong("upToDate")
            } else {
                throw IllegalArgumentException("Required argument \"upToDate\" is missing and does not have an android:defaultValue")
            }
            val __statsName : MicrosegmentStatName?
            if (bundle.containsKey("statsName")) {
                if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java) ||
                        Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
                    __statsName = bundle.get("statsName") as MicrosegmentStatName?
                } else {
                    throw UnsupportedOperationException(MicrosegmentStatName::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key may exist with a null value, which the non-null property cannot hold.
                if (__statsName == null) {
                    throw IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"statsName\" is missing and does not have an android:defaultValue")
            }
            return MoreFragmentArgs(__upToDate, __statsName)
        }
    }
}
