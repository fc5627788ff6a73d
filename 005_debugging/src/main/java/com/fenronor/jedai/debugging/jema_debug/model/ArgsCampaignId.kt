package com.fenronor.jedai.debugging.jema_debug.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable so the campaign id can be passed inside a Bundle.
 *
 * The build has no parcelize compiler plugin, so the Parcelable members it would generate are
 * written out: the id is the one value written and read back.
 */
data class ArgsCampaignId(val id: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArgsCampaignId> = object : Parcelable.Creator<ArgsCampaignId> {
            override fun createFromParcel(parcel: Parcel): ArgsCampaignId = ArgsCampaignId(parcel.readString()!!)

            override fun newArray(size: Int): Array<ArgsCampaignId?> = arrayOfNulls(size)
        }
    }
}
