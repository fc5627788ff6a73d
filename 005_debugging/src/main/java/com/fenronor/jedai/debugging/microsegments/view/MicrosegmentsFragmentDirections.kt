/*
 * Builds the navigation requests that lead away from the microsegments screen. Each private data
 * class pairs a fixed action id with the values it carries. Its arguments getter packs those
 * values into a new Bundle under string keys every time it is read. Callers get these objects only
 * through the companion functions, because both the outer and inner constructors are private. The
 * two global actions are handed on unchanged from MicrosegmentsNavGraphDirections.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName
import java.io.Serializable

class MicrosegmentsFragmentDirections private constructor() {
    /**
     * As a data class, two requests built with equal statsName values compare equal and share a
     * hash code.
     */
    private data class ActionMicrosegmentsFragmentToTimerangesFragment(
        val statsName: MicrosegmentStatName
    ) : NavDirections {
        override val actionId: Int = R.id.action_microsegmentsFragment_to_timerangesFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The type check runs on the class at runtime each time arguments is read, trying
                // Parcelable first and then Serializable; an enum type would pass the Serializable
                // test and take the second branch.
                if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
                    result.putParcelable("statsName", this.statsName as Parcelable)
                } else if (
                    Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)
                ) {
                    result.putSerializable("statsName", this.statsName as Serializable)
                } else {
                    // Raised only when arguments is read, not when the directions object is
                    // created, so a bad type fails at navigation time.
                    throw UnsupportedOperationException(
                        MicrosegmentStatName::class.java.name +
                            " must implement Parcelable or Serializable or must"
                            + " be an Enum."
                    )
                }
                return result
            }
    }

    private data class ActionMicrosegmentsFragmentToMoreFragment(
        val upToDate: Long,
        val statsName: MicrosegmentStatName
    ) : NavDirections {
        override val actionId: Int = R.id.action_microsegmentsFragment_to_moreFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // A primitive long can always go into a Bundle, so upToDate needs no type check
                // and is written before statsName.
                result.putLong("upToDate", this.upToDate)
                if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
                    result.putParcelable("statsName", this.statsName as Parcelable)
                } else if (
                    Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)
                ) {
                    result.putSerializable("statsName", this.statsName as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        MicrosegmentStatName::class.java.name +
                            " must implement Parcelable or Serializable or must"
                            + " be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * These functions are the public entry point, and each returns the NavDirections interface
     * rather than the private class.
     */
    companion object {
        fun actionMicrosegmentsFragmentToTimerangesFragment(
            statsName: MicrosegmentStatName
        ): NavDirections = ActionMicrosegmentsFragmentToTimerangesFragment(statsName)

        fun actionMicrosegmentsFragmentToMoreFragment(
            upToDate: Long,
            statsName: MicrosegmentStatName
        ): NavDirections = ActionMicrosegmentsFragmentToMoreFragment(upToDate, statsName)

        /**
         * These take no arguments and simply forward to the graph-level directions, so callers of
         * this screen can reach the global actions too.
         */
        fun actionGlobalMicrosegmentsFragment(): NavDirections =
            MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()

        fun actionGlobalMoreFragment(): NavDirections =
            MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
    }
}
