/*
 * Builds an Android Notification for a payload about being added to friends. It is the only one of
 * these payload types shown that resolves both a title and a body from localization keys. The
 * title lookup uses titleLocKey with titleLocArg as its argument, and the body lookup uses
 * bodyLocKey with no arguments. Either lookup falls back to an empty string. The inherited helpers
 * then make the tap intent from userId and linkType and the avatar from image, hasAvatar and sex.
 * The value methods include bodyLocKey along with the other nine fields.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.utils.extensions.StringKt;

/**
 * Ten public final fields make up this value, one more than the favorites and followings payloads:
 * bodyLocKey.
 */
public final class AddToFriendsNotification extends PushNotifications {
    public final boolean isPremiumUser;
    public final String linkType;
    public final String bodyLocKey;
    public final String titleLocArg;
    public final String titleLocKey;
    public final String userId;
    public final String sex;
    public final String badge;
    public final boolean hasAvatar;
    public final String image;

    public AddToFriendsNotification(boolean isPremiumUser, String linkType, String bodyLocKey,
                                    String titleLocArg, String titleLocKey, String userId,
                                    String sex, String badge, boolean hasAvatar, String image) {
        this.isPremiumUser = isPremiumUser;
        this.linkType = linkType;
        this.bodyLocKey = bodyLocKey;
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
        // titleLocArg fills the single format slot of the string under titleLocKey.
        final String titleResource = StringKt.getResourceKey(titleLocKey, context, new String[]{titleLocArg});
        final String title = titleResource == null ? "" : titleResource;
        // An empty argument array is passed, so the body string is resolved without formatting
        // arguments.
        final String bodyResource = StringKt.getResourceKey(bodyLocKey, context, new String[0]);
        // A missing body string becomes an empty string, so this path always gives the builder a
        // non-null body.
        final String body  = bodyResource == null ? "" : bodyResource;
        PendingIntent contentIntent = PushNotifications.createMainActivityIntent(context, userId, linkType);
        Drawable avatarDrawable = PushNotifications.loadAvatarDrawable(context, image, hasAvatar, sex);
        // badge is stored and compared but is not passed to the builder.
        return PushNotifications.buildPushNotification(context, title, body, isPremiumUser, contentIntent, avatarDrawable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddToFriendsNotification)) return false;
        AddToFriendsNotification that = (AddToFriendsNotification) o;
        if (isPremiumUser != that.isPremiumUser) return false;
        if (!com.bumptech.glide.d.g(linkType, that.linkType)) return false;
        // bodyLocKey is compared right after linkType, following declaration order like the other
        // fields.
        if (!com.bumptech.glide.d.g(bodyLocKey, that.bodyLocKey)) return false;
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
        // Combines the ten fields with a multiplier of 31 in declaration order, and calls hashCode
        // directly on each string field, so none may be null. Example: isPremiumUser true gives 1,
        // and linkType "1" (hash 49) then gives 80. bodyLocKey is folded in next as 31*80 + its
        // hash.
        int result = (isPremiumUser ? 1 : 0);
        result = 31 * result + linkType.hashCode();
        result = 31 * result + bodyLocKey.hashCode();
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
        return "AddToFriends(isPremiumUser=" + isPremiumUser + ", linkType=" + linkType + ", bodyLocKey=" +
                bodyLocKey + ", titleLocArg=" + titleLocArg + ", titleLocKey=" + titleLocKey + ", userId=" +
                userId + ", sex=" + sex + ", badge=" + badge + ", hasAvatar=" + hasAvatar + ", image=" +
                image + ")";
    }
}
