package com.pelveZa.videochat.ui;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.d;

@StabilityInferred(parameters = 0)
public final class ReportedUserModel implements Parcelable {
    public static final int $stable = 8;

    private String base64Image;

    private Bitmap bitmap;
    private long pairId;
    private boolean selected;

    private String userdIdHashString;

    public static final Parcelable.Creator<ReportedUserModel> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<ReportedUserModel> {
        @Override
        public final ReportedUserModel createFromParcel(Parcel parcel) {
            d.q(parcel, "parcel");
            // Consumes the single int that writeToParcel writes, so the parcel position stays in
            // step. Its value is ignored.
            parcel.readInt();
            return new ReportedUserModel();
        }

        @Override
        public final ReportedUserModel[] newArray(int size) {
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        d.q(out, "out");
        // Only this one int is written, so createFromParcel must read exactly one int to match.
        out.writeInt(1);
    }
}
