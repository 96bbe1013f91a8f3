/*
 * Holds a SingleLiveEvent carrying the avatar Drawable, and publishes new drawables to it through
 * setupCachedAvatar.
 */
package com.pelveZa.profile.socialNetworkUser;

import android.graphics.drawable.Drawable;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import com.utils.SingleLiveEvent;

@StabilityInferred(parameters = 0)
public final class SocialNetworkCurrentUserViewModel extends ViewModel {
    public static final int $stable = 8;

    private SingleLiveEvent<Drawable> cachedAvatar = new SingleLiveEvent<>();

    public final SingleLiveEvent<Drawable> getCachedAvatar() {
        return this.cachedAvatar;
    }

    /**
     * Later setupCachedAvatar calls write into the new event object, so anyone still holding the
     * old reference stops seeing updates.
     */
    public final void setCachedAvatar(SingleLiveEvent<Drawable> singleLiveEvent) {
        Intrinsics.checkNotNullParameter(singleLiveEvent, "<set-?>");
        this.cachedAvatar = singleLiveEvent;
    }

    public final void setupCachedAvatar(Drawable cashedUri) {
        cachedAvatar.setValue(cashedUri);
    }
}
