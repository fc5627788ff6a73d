package com.fenronor.jedai.debugging.microsegments.model

import android.os.Parcel
import android.os.Parcelable
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats

/**
 * Parcelable written out by hand: the build has no parcelize compiler plugin, which wrote it for
 * the @Parcelize annotation (the one property, name, as a string).
 */
data class MicrosegmentStatName(val name: String) : Parcelable {

    /**
     * Looked up on every read; an unknown name throws IllegalArgumentException instead of yielding
     * null.
     */
    val group: MicrosegmentGroup
        get() = Stats.Type.getByName(name)?.microsegmentGroup
            ?: throw IllegalArgumentException("Unknown Stats.Type $name")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicrosegmentStatName> = object : Parcelable.Creator<MicrosegmentStatName> {
            override fun createFromParcel(parcel: Parcel): MicrosegmentStatName = MicrosegmentStatName(parcel.readString()!!)

            override fun newArray(size: Int): Array<MicrosegmentStatName?> = arrayOfNulls(size)
        }
    }
}
