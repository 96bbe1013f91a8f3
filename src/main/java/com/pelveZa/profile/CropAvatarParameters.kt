/*
 * Holds an avatar crop as an x, y position and a size, all mutable and defaulting to 0, and copies
 * them through an Android Parcel.
 */
package com.pelveZa.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.pelveZa.videochat.IntSerializable

@StabilityInferred(parameters = 0)
data class CropAvatarParameters(var x: Int = 0,
                                var y: Int = 0,
                                var size: Int = 0) : IntSerializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes x, y and size in that fixed order, and createFromParcel reads three ints back
     * positionally, so both methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(x)
        out.writeInt(y)
        out.writeInt(size)
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CropAvatarParameters> {
            override fun createFromParcel(source: Parcel): CropAvatarParameters {
                return CropAvatarParameters(source.readInt(), source.readInt(), source.readInt())
            }
            override fun newArray(size: Int): Array<CropAvatarParameters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
