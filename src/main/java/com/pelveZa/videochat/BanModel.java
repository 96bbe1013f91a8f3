/*
 * Mutable state for a ban: the ban data, a bitmap, a large-screen flag, a sex value and a flag
 * that disables the kids unban.
 */
package com.pelveZa.videochat;

import android.graphics.Bitmap;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.d;
import com.utils.VideoChatSex;

@StabilityInferred(parameters = 0)
public final class BanModel {
    public static final int $stable = 8;

    /**
     * Null until setBanData is called.
     */
    private BanData banData;
    /**
     * Null until setBitmap is called.
     */
    private Bitmap bitmap;
    private boolean isLargeScreen;
    /**
     * Starts as MALE. Only setSexModel passes its argument through d.q; the other reference
     * setters store whatever they get, null included.
     */
    private VideoChatSex sexModel = VideoChatSex.MALE;
    /**
     * Starts true, unlike isLargeScreen, which starts false.
     */
    private boolean unbanForKidsDisabled = true;

    public final BanData getBanData() {
        return banData;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final VideoChatSex getSexModel() {
        return sexModel;
    }

    public final boolean getUnbanForKidsDisabled() {
        return unbanForKidsDisabled;
    }

    public final boolean isLargeScreen() {
        return isLargeScreen;
    }

    public final void setBanData(BanData banData) {
        this.banData = banData;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setLargeScreen(boolean isLargeScreen) {
        this.isLargeScreen = isLargeScreen;
    }

    public final void setSexModel(VideoChatSex videoChatSex) {
        d.q(videoChatSex, "<set-?>");
        this.sexModel = videoChatSex;
    }

    public final void setUnbanForKidsDisabled(boolean unbanForKidsDisabled) {
        this.unbanForKidsDisabled = unbanForKidsDisabled;
    }
}
