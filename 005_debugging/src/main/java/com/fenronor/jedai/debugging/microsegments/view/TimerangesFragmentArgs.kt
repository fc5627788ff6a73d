/*
 * Carries the single required statsName argument into and out of a Bundle under the key
 * "statsName". toBundle checks at run time whether MicrosegmentStatName is Parcelable or
 * Serializable and stores it that way. fromBundle reads it back and rejects a missing or null
 * value.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName
import java.io.Serializable

data class TimerangesFragmentArgs(
  val statsName: MicrosegmentStatName
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
      result.putParcelable("statsName", this.statsName as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
      result.putSerializable("statsName", this.statsName as Serializable)
    } else {
      throw UnsupportedOperationException(MicrosegmentStatName::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TimerangesFragmentArgs {
      // Set so the bundle can find MicrosegmentStatName's class when it unmarshals the stored
      // value.
      bundle.classLoader = TimerangesFragmentArgs::class.java.classLoader
      val __statsName : MicrosegmentStatName?
      if (bundle.containsKey("statsName")) {
        if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java) ||
            Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
          __statsName = bundle.get("statsName") as MicrosegmentStatName?
        } else {
          throw UnsupportedOperationException(MicrosegmentStatName::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, which keeps
        // statsName non-null.
        if (__statsName == null) {
          throw IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"statsName\" is missing and does not have an android:defaultValue")
      }
      return TimerangesFragmentArgs(__statsName)
    }
  }
}
