/*
 * Holds fixed UI timing, spacing and layout values plus a list of default emojis, each exposed by
 * a getter. The long fields are durations and delays, which the +1 ms note marks as milliseconds;
 * ints are spacing and distance, and floats are width fractions.
 */
package com.evneren;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.collections.CollectionsKt;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class UI {
    public static final int $stable = 8;
    /**
     * Delay is 1000 and duration 3000, so delay plus duration is 4000 ms.
     */
    private final long showErrorMessageDuration = 3000;
    private final long showErrorMessageDelay = 1000;
    private final long animationDuration = 350;
    /**
     * Written as a literal, not derived from animationDuration, so changing 350 above also needs
     * this value changed to keep the one-millisecond gap.
     */
    private final long animationDurationThreshold = 351; // + 1 ms
    private final long galleryPagerAnimationDuration = 600;
    private final long itemAnimationDuration = 50;
    private final long itemAppearanceAnimationDuration = 200;
    private final long pickerAnimationDuration = 200;
    private final int crossItemSpacing = 8;
    /**
     * Spacing and distance are plain ints with no unit fixed here.
     */
    private final int tabBarAnimationDistance = 48;
    private final long vipPageAnimationDelay = 4000;
    private final long fadeAnimationDuration = 70;
    /**
     * Equal to fadeAnimationDuration at 70, as separate fields that can be tuned apart.
     */
    private final long pushAnimationDelay = 70;
    private final long stickyHeaderFadeInAnimationDelay = 10;
    /**
     * Fade-in starts after 10 and fade-out after 2300; with both lasting 200, fade-in ends at 210
     * and fade-out at 2500 when measured from one start point.
     */
    private final long stickyHeaderFadeOutAnimationDelay = 2300;
    private final long stickyHeaderFadeInAnimationDuration = 200;
    private final long stickyHeaderFadeOutAnimationDuration = 200;
    /**
     * Fractions of available width: 0.65 gives a phone button 65% and 0.5 gives a tablet button
     * half, in landscape.
     */
    private final float defaultPhoneButtonMatchConstraintPercentWidthInLandscapeMode = 0.65f;
    private final float defaultTabletButtonMatchConstraintPercentWidthInLandscapeMode = 0.5f;
    /**
     * Six escaped emoji strings in a read-only Kotlin list; the getter returns the same list
     * instance each time.
     */
    private final List<String> defaultEmojis = CollectionsKt.listOf(new String[]{"\ud83d\ude02", "\u2764\ufe0f", "\ud83d\udc4d", "\ud83d\ude0a", "\ud83d\udc4c", "\ud83d\ude0d"});

    public final long getAnimationDuration() {
        return this.animationDuration;
    }

    public final long getAnimationDurationThreshold() {
        return this.animationDurationThreshold;
    }

    public final int getCrossItemSpacing() {
        return this.crossItemSpacing;
    }

    public final List<String> getDefaultEmojis() {
        return this.defaultEmojis;
    }

    public final float getDefaultPhoneButtonMatchConstraintPercentWidthInLandscapeMode() {
        return this.defaultPhoneButtonMatchConstraintPercentWidthInLandscapeMode;
    }

    public final float getDefaultTabletButtonMatchConstraintPercentWidthInLandscapeMode() {
        return this.defaultTabletButtonMatchConstraintPercentWidthInLandscapeMode;
    }

    public final long getFadeAnimationDuration() {
        return this.fadeAnimationDuration;
    }

    public final long getGalleryPagerAnimationDuration() {
        return this.galleryPagerAnimationDuration;
    }

    public final long getItemAnimationDuration() {
        return this.itemAnimationDuration;
    }

    public final long getItemAppearanceAnimationDuration() {
        return this.itemAppearanceAnimationDuration;
    }

    public final long getPickerAnimationDuration() {
        return this.pickerAnimationDuration;
    }

    public final long getPushAnimationDelay() {
        return this.pushAnimationDelay;
    }

    public final long getShowErrorMessageDelay() {
        return this.showErrorMessageDelay;
    }

    public final long getShowErrorMessageDuration() {
        return this.showErrorMessageDuration;
    }

    public final long getStickyHeaderFadeInAnimationDelay() {
        return this.stickyHeaderFadeInAnimationDelay;
    }

    public final long getStickyHeaderFadeInAnimationDuration() {
        return this.stickyHeaderFadeInAnimationDuration;
    }

    public final long getStickyHeaderFadeOutAnimationDelay() {
        return this.stickyHeaderFadeOutAnimationDelay;
    }

    public final long getStickyHeaderFadeOutAnimationDuration() {
        return this.stickyHeaderFadeOutAnimationDuration;
    }

    public final int getTabBarAnimationDistance() {
        return this.tabBarAnimationDistance;
    }

    public final long getVipPageAnimationDelay() {
        return this.vipPageAnimationDelay;
    }
}
