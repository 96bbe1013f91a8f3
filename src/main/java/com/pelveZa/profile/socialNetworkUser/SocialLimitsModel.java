/*
 * Keeps the raw social limits data and a premium flag, and copies either the premium or the
 * default limit set into a CurrentSocialLimitsModel. Both setSocialLimits and setPremiumLimits
 * trigger that copy, but only once limits data is present. The two setters can therefore be called
 * in either order, and currentLimits ends up matching the latest pair.
 */
package com.pelveZa.profile.socialNetworkUser;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.d;

@StabilityInferred(parameters = 0)
public final class SocialLimitsModel {
    public static final int $stable = 8;

    private boolean isPremiumLimits;
    private SocialLimitsData socialLimits;
    private CurrentSocialLimitsModel currentLimits = new CurrentSocialLimitsModel();

    /**
     * Writes complaints, images, subscriptions and dialogs into the existing currentLimits object
     * rather than replacing it, so anyone already holding the object from getCurrentLimits sees
     * the change.
     */
    private final void updateLimits(SocialLimitsData socialLimits) {
        UnusedSocialLimitsModel limitsModel;

        if (this.isPremiumLimits) {
            limitsModel = socialLimits.getPremiumSocialLimits();
        } else {
            limitsModel = socialLimits.getDefaultSocialLimits();
        }

        this.currentLimits.setCurrentComplaints(limitsModel.getComplaints());
        this.currentLimits.setCurrentImages(limitsModel.getImages());
        this.currentLimits.setCurrentSubscriptions(limitsModel.getSubscriptions());
        this.currentLimits.setCurrentDialogs(limitsModel.getDialogs());
    }

    public final CurrentSocialLimitsModel getCurrentLimits() {
        return currentLimits;
    }

    public final SocialLimitsData getSocialLimits() {
        return socialLimits;
    }

    public final boolean isPremiumLimits() {
        return isPremiumLimits;
    }

    public final void setCurrentLimits(CurrentSocialLimitsModel currentSocialLimitsModel) {
        d.q(currentSocialLimitsModel, "<set-?>");
        this.currentLimits = currentSocialLimitsModel;
    }

    public final void setPremiumLimits(boolean isPremiumLimits) {
        this.isPremiumLimits = isPremiumLimits;

        SocialLimitsData socialLimitsData = socialLimits;
        if (socialLimitsData != null) {
            updateLimits(socialLimitsData);
        }
    }

    public final void setSocialLimits(SocialLimitsData socialLimitsData) {
        this.socialLimits = socialLimitsData;
        // Passing null keeps the values last copied into currentLimits.
        if (socialLimitsData != null) {
            updateLimits(socialLimitsData);
        }
    }
}
