/*
 * Carries a result code and an optional Intent as a Parcelable. writeToParcel writes the code,
 * then a 1 or 0 presence marker, then the Intent only when it is present, so any reader has to
 * consume the fields in that same order.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreatorFactory

class ActivityResult(
    @JvmField val data: Intent?,
    @JvmField val resultCode: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Only RESULT_OK and RESULT_CANCELED get names; for example, code 3 prints as
        // resultCode=3.
        val resultCodeStr = when (resultCode) {
            Activity.RESULT_OK -> "RESULT_OK"
            Activity.RESULT_CANCELED -> "RESULT_CANCELED"
            else -> resultCode.toString()
        }
        return "ActivityResult{" +
                "resultCode=" + resultCodeStr +
                ", data=" + data +
                '}'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = ParcelCreatorFactory(11)
    }
}
