/*
 * Carries one reported-user entry between Android components as a Parcelable. The entry holds an
 * image as a base64 string and as a bitmap, a pair id, a selected flag and a hash string.
 * writeToParcel writes a leading int and then the fields in a fixed order. Creator reads them back
 * in that same order into a new model built through the setters.
 */
package com.pelveZa.videochat.ui;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class ReportedUserModel implements Parcelable {
    public static final int $stable = 8;

    private String base64Image;

    /**
     * Written with writeParcelable, so a null bitmap comes back as null, and a large bitmap makes
     * the parcel larger.
     */
    private Bitmap bitmap;
    private long pairId;
    private boolean selected;

    private String userdIdHashString;

    public static final Parcelable.Creator<ReportedUserModel> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<ReportedUserModel> {
        @Override
        public final ReportedUserModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Consumes the leading int that writeToParcel writes, so the parcel position stays in
            // step. Its value is ignored. The fields follow in the order they were written.
            parcel.readInt();
            ReportedUserModel model = new ReportedUserModel();
            model.setBase64Image(parcel.readString());
            // Passing Bitmap's class loader lets the parcel resolve the Bitmap class while
            // reading.
            model.setBitmap((Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader()));
            model.setPairId(parcel.readLong());
            model.setSelected(parcel.readInt() != 0);
            model.setUserdIdHashString(parcel.readString());
            return model;
        }

        @Override
        public final ReportedUserModel[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // requires of newArray.
            return new ReportedUserModel[size];
        }
    }

    public final String getBase64Image() {
        return this.base64Image;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final long getPairId() {
        return this.pairId;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getUserdIdHashString() {
        return this.userdIdHashString;
    }

    public final void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setPairId(long pairId) {
        this.pairId = pairId;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setUserdIdHashString(String userdIdHashString) {
        this.userdIdHashString = userdIdHashString;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // A leading int is written before the fields, so createFromParcel must read them in the same order.
        out.writeInt(1);
        out.writeString(this.base64Image);
        out.writeParcelable(this.bitmap, flags);
        out.writeLong(this.pairId);
        // Booleans travel as ints here. true is written as 1, and createFromParcel reads any
        // nonzero value back as true.
        out.writeInt(this.selected ? 1 : 0);
        out.writeString(this.userdIdHashString);
    }
}
