package com.fenronor.jedai.debugging.microsegments.model

import android.os.Parcelable
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import kotlinx.android.parcel.Parcelize

@Parcelize
internal data class MicrosegmentStatName(val name: String) : Parcelable {

    /**
     * Looked up on every read; an unknown name throws IllegalArgumentException instead of yielding
     * null.
     */
    val group: MicrosegmentGroup
        get() = Stats.Type.getByName(name)?.microsegmentGroup
            ?: throw IllegalArgumentException("Unknown Stats.Type $name")
}
