/*
 * Builds an Android Notification for a payload saying the user was added to someone's followings.
 * Its fields and flow are the same as the other payload types here. The title is resolved from
 * titleLocKey with titleLocArg as its argument, and a missing string falls back to an empty title.
 * userId and linkType become the tap intent, and image, hasAvatar and sex become the avatar. The
 * value methods cover all nine fields.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.utils.extensions.StringKt;

/**
 * Final class with only final fields, so equal construction arguments give interchangeable
 * instances.
 */
public final class AddToFollowingsNotification extends PushNotifications {
    public final boolean isPremiumUser;
    public final String linkType;
    public final String titleLocArg;
    public final String titleLocKey;
    public final String userId;
    public final String sex;
    public final String badge;
    public final boolean hasAvatar;
    public final String image;

    public AddToFollowingsNotification(boolean isPremiumUser, String linkType,
                                       String titleLocArg, String titleLocKey,
                                       String userId, String sex, String badge,
                                       boolean hasAvatar, String image) {
        this.isPremiumUser = isPremiumUser;
        this.linkType = linkType;
        this.titleLocArg = titleLocArg;
        this.titleLocKey = titleLocKey;
        this.userId = userId;
        this.sex = sex;
        this.badge = badge;
        this.hasAvatar = hasAvatar;
        this.image = image;
    }

    @Override
    public Notification createNotification(Context context) {
        // titleLocArg is wrapped as the single format argument for the titleLocKey lookup.
        final String titleResource = StringKt.getResourceKey(titleLocKey, context, new String[]{titleLocArg});
        // A null lookup result is replaced by an empty string before it reaches the builder.
        final String title = titleResource == null ? "" : titleResource;
        PendingIntent contentIntent = PushNotifications.createMainActivityIntent(context, userId, linkType);
        Drawable avatarDrawable = PushNotifications.loadAvatarDrawable(context, image, hasAvatar, sex);
        // No body text is carried by this payload, so the body argument is null. The badge field
        // plays no part in building the notification.
        return PushNotifications.buildPushNotification(context, title, null, isPremiumUser, contentIntent, avatarDrawable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddToFollowingsNotification)) return false;
        AddToFollowingsNotification that = (AddToFollowingsNotification) o;
        if (isPremiumUser != that.isPremiumUser) return false;
        // Compares the string fields pairwise with the same helper and stops at the first field
        // that differs.
        if (!com.bumptech.glide.d.g(linkType, that.linkType)) return false;
        if (!com.bumptech.glide.d.g(titleLocArg, that.titleLocArg)) return false;
        if (!com.bumptech.glide.d.g(titleLocKey, that.titleLocKey)) return false;
        if (!com.bumptech.glide.d.g(userId, that.userId)) return false;
        if (!com.bumptech.glide.d.g(sex, that.sex)) return false;
        if (!com.bumptech.glide.d.g(badge, that.badge)) return false;
        if (hasAvatar != that.hasAvatar) return false;
        return com.bumptech.glide.d.g(image, that.image);
    }

    @Override
    public int hashCode() {
        // The hash starts at 1 or 0 from isPremiumUser and, for each later field, multiplies by 31
        // and adds that field's hash. The string fields are dereferenced, so each must be
        // non-null. With false and linkType "2" (hash 50), the first step gives 31*0+50 = 50.
        int result = (isPremiumUser ? 1 : 0);
        result = 31 * result + linkType.hashCode();
        result = 31 * result + titleLocArg.hashCode();
        result = 31 * result + titleLocKey.hashCode();
        result = 31 * result + userId.hashCode();
        result = 31 * result + sex.hashCode();
        result = 31 * result + badge.hashCode();
        result = 31 * result + (hasAvatar ? 1 : 0);
        result = 31 * result + image.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AddToFollowings(isPremiumUser=" + isPremiumUser + ", linkType=" + linkType + ", titleLocArg=" +
                titleLocArg + ", titleLocKey=" + titleLocKey + ", userId=" + userId + ", sex=" + sex +
                ", badge=" + badge + ", hasAvatar=" + hasAvatar + ", image=" + image + ")";
    }
}
