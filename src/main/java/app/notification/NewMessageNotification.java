/*
 * Builds an Android Notification for a new chat message, unless the user is already looking at the
 * messages tab. The check reads the shared AppGlobals.currentUrl and compares it with the messages
 * tab value from GlobalConstants. If the check passes, the localized title, the tap intent and the
 * avatar are built as in the other payload types. Here the body text comes straight from the
 * payload instead of a localization key. Callers have to handle a null return, because the skip
 * case produces no Notification.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evneren.GlobalConstants;
import com.jalneto.socialNetwork.MainActivity;
import com.utils.extensions.StringKt;

import app.network.AppGlobals;

/**
 * Ten public final fields. body holds literal message text, not a key to look up.
 */
public final class NewMessageNotification extends PushNotifications {
    public final boolean isPremiumUser;
    public final String linkType;
    public final String titleLocArg;
    public final String titleLocKey;
    public final String userId;
    public final String sex;
    public final String body;
    public final String badge;
    public final boolean hasAvatar;
    public final String image;

    public NewMessageNotification(boolean isPremiumUser, String linkType,
                                  String titleLocArg, String titleLocKey, String userId,
                                  String sex, String body, String badge, boolean hasAvatar, String image) {
        this.isPremiumUser = isPremiumUser;
        this.linkType = linkType;
        this.titleLocArg = titleLocArg;
        this.titleLocKey = titleLocKey;
        this.userId = userId;
        this.sex = sex;
        this.body = body;
        this.badge = badge;
        this.hasAvatar = hasAvatar;
        this.image = image;
    }

    @Override
    public Notification createNotification(Context context) {
        // No notification for a new message while the messages tab is already open
        boolean isProfile = com.bumptech.glide.d.g(AppGlobals.currentUrl, GlobalConstants.Companion.getApp().getMessagesTab());
        // The && means Integer.parseInt runs only when the current URL matches the messages tab,
        // so a non-numeric linkType throws only in that case. The payload is skipped only when
        // both checks hold. If linkType parses to a value other than the MESSAGES link type, a
        // notification is still built even while that tab is open.
        boolean skip = isProfile && Integer.parseInt(linkType) == MainActivity.LinkType.MESSAGES.getValue();
        // Returning null here tells the caller that no notification should be shown.
        if (skip) return null;
        final String titleResource = StringKt.getResourceKey(titleLocKey, context, new String[]{titleLocArg});
        final String title = titleResource == null ? "" : titleResource;
        PendingIntent contentIntent = PushNotifications.createMainActivityIntent(context, userId, linkType);
        Drawable avatarDrawable = PushNotifications.loadAvatarDrawable(context, image, hasAvatar, sex);
        // body is passed as received, with no empty-string fallback. badge is not used when
        // building the notification.
        return PushNotifications.buildPushNotification(context, title, body, isPremiumUser, contentIntent, avatarDrawable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewMessageNotification)) return false;
        NewMessageNotification that = (NewMessageNotification) o;
        if (isPremiumUser != that.isPremiumUser) return false;
        if (!com.bumptech.glide.d.g(linkType, that.linkType)) return false;
        if (!com.bumptech.glide.d.g(titleLocArg, that.titleLocArg)) return false;
        if (!com.bumptech.glide.d.g(titleLocKey, that.titleLocKey)) return false;
        if (!com.bumptech.glide.d.g(userId, that.userId)) return false;
        if (!com.bumptech.glide.d.g(sex, that.sex)) return false;
        // body is compared between sex and badge, matching the declaration order used throughout.
        if (!com.bumptech.glide.d.g(body, that.body)) return false;
        if (!com.bumptech.glide.d.g(badge, that.badge)) return false;
        if (hasAvatar != that.hasAvatar) return false;
        return com.bumptech.glide.d.g(image, that.image);
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier fold over all ten fields in declaration order, and each
        // string field must be non-null because hashCode is called on it directly. Example:
        // isPremiumUser false gives 0, and linkType "3" (hash 51) then gives 51.
        int result = (isPremiumUser ? 1 : 0);
        result = 31 * result + linkType.hashCode();
        result = 31 * result + titleLocArg.hashCode();
        result = 31 * result + titleLocKey.hashCode();
        result = 31 * result + userId.hashCode();
        result = 31 * result + sex.hashCode();
        result = 31 * result + body.hashCode();
        result = 31 * result + badge.hashCode();
        result = 31 * result + (hasAvatar ? 1 : 0);
        result = 31 * result + image.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NewMessage(isPremiumUser=" + isPremiumUser + ", linkType=" + linkType + ", titleLocArg=" +
                titleLocArg + ", titleLocKey=" + titleLocKey + ", userId=" + userId + ", sex=" + sex +
                ", body=" + body + ", badge=" + badge + ", hasAvatar=" + hasAvatar + ", image=" +
                image + ")";
    }
}
