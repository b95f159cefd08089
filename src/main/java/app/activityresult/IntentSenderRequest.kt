/*
 * Bundles an optional IntentSender and fill-in Intent with flag mask and flag value integers into
 * a Parcelable. writeToParcel writes the two nullable parcelables first and the two ints after
 * them, an order that any reader must match.
 */
package app.activityresult

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreatorFactory

class IntentSenderRequest(
    @JvmField val intentSender: IntentSender?,
    @JvmField val fillInIntent: Intent?,
    @JvmField val flagsMask: Int,
    @JvmField val flagsValues: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> = ParcelCreatorFactory(12)
    }
}
