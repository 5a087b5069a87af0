/*
 * Holds a version code with title and body text, passable in a Parcel. writeToParcel and
 * createFromParcel must keep the same field order: int, then title, then body.
 */
package cz.pelvedex.praguepublictransport.models

import android.os.Parcel
import android.os.Parcelable

class WhatsNewItem(val versionCode: Int, val title: String, val body: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(versionCode)
        parcel.writeString(title)
        parcel.writeString(body)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<WhatsNewItem> = object : Parcelable.Creator<WhatsNewItem> {
            override fun createFromParcel(parcel: Parcel): WhatsNewItem {
                // Uses !! on both strings, which the writer always writes non-null from the
                // constructor's non-null parameters.
                return WhatsNewItem(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WhatsNewItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
