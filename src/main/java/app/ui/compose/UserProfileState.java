/*
 * Holds a SocialNetworkUser, a background shape, loading and progress flags, a photo count, a
 * locale, a nullable pending avatar string and an avatar width, all in public final fields.
 * copy$default builds a changed copy chosen by a bitmask. equals, hashCode and toString each use
 * all eleven fields, so states with the same values compare and hash alike.
 */
package app.ui.compose;

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;

import java.util.Locale;

import shape.BackgroundShapeType;

public final class UserProfileState {

    public final BackgroundShapeType bgShapeType;
    public final boolean isLoading;
    /**
     * Neither photoCount nor avatarWidthPx is range-checked: any int, negative included, is stored
     * as given.
     */
    public final int photoCount;
    public final boolean backButtonVisible;
    public final boolean middleButtonProgress;
    public final boolean rightButtonProgress;
    public final boolean avatarProgress;

    /**
     * The only reference field without a null check. A null here is stored, compared through
     * areEqual and hashed as 0.
     */
    public final String avatarPendingBitmap;

    public final Locale locale;
    public final int avatarWidthPx;

    public final SocialNetworkUser user;

    public UserProfileState(SocialNetworkUser socialNetworkUser, BackgroundShapeType backgroundShapeType, boolean isLoading, int photoCount, boolean backButtonVisible, boolean middleButtonProgress, boolean rightButtonProgress, boolean avatarProgress, String avatarPendingBitmap, Locale locale, int avatarWidthPx) {
        // User, shape and locale are checked before any field is assigned, so a null among them
        // throws and no object is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(socialNetworkUser, "user");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backgroundShapeType, "bgShapeType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locale, "locale");
        this.user = socialNetworkUser;
        this.bgShapeType = backgroundShapeType;
        this.isLoading = isLoading;
        this.photoCount = photoCount;
        this.backButtonVisible = backButtonVisible;
        this.middleButtonProgress = middleButtonProgress;
        this.rightButtonProgress = rightButtonProgress;
        this.avatarProgress = avatarProgress;
        this.avatarPendingBitmap = avatarPendingBitmap;
        this.locale = locale;
        this.avatarWidthPx = avatarWidthPx;
    }

    // rightButtonProgress has no parameter here: unless kept from the source, it is reset to false
    public static UserProfileState copy$default(UserProfileState userProfileState, SocialNetworkUser user, BackgroundShapeType bgShapeType, boolean isLoading, int photoCount, boolean backButtonVisible, boolean middleButtonProgress, boolean avatarProgress, String avatarPendingBitmap, Locale locale, int avatarWidthPx, int mask) {
        // Each set bit of mask keeps the source's field, in constructor order from 1 (user) to 1024
        // (avatarWidthPx). A clear bit takes the argument instead. For example, mask = 2043 (2047
        // minus 4) copies everything except isLoading, which takes the argument.
        SocialNetworkUser newUser = (mask & 1) != 0 ? userProfileState.user : user;
        BackgroundShapeType newBgShapeType = (mask & 2) != 0 ? userProfileState.bgShapeType : bgShapeType;
        boolean newIsLoading = (mask & 4) != 0 ? userProfileState.isLoading : isLoading;
        int newPhotoCount = (mask & 8) != 0 ? userProfileState.photoCount : photoCount;
        boolean newBackButtonVisible = (mask & 16) != 0 ? userProfileState.backButtonVisible : backButtonVisible;
        boolean newMiddleButtonProgress = (mask & 32) != 0 ? userProfileState.middleButtonProgress : middleButtonProgress;
        boolean newRightButtonProgress = (mask & 64) != 0 ? userProfileState.rightButtonProgress : false;
        boolean newAvatarProgress = (mask & 128) != 0 ? userProfileState.avatarProgress : avatarProgress;
        String newAvatarPendingBitmap = (mask & 256) != 0 ? userProfileState.avatarPendingBitmap : avatarPendingBitmap;
        Locale newLocale = (mask & 512) != 0 ? userProfileState.locale : locale;
        int newAvatarWidthPx = (mask & 1024) != 0 ? userProfileState.avatarWidthPx : avatarWidthPx;
        // Throws NullPointerException on a null source even when mask is 0 and no field was read.
        userProfileState.getClass();
        // These repeat the constructor's checks, so a clear bit for user, bgShapeType or locale
        // with a null argument throws here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newUser, "user");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newBgShapeType, "bgShapeType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newLocale, "locale");
        // Example: mask 2047 keeps every field, rightButtonProgress included, so the result equals
        // the source. Mask 1983 (2047 minus 64) keeps everything else but sets rightButtonProgress
        // to false.
        return new UserProfileState(newUser, newBgShapeType, newIsLoading, newPhotoCount, newBackButtonVisible, newMiddleButtonProgress, newRightButtonProgress, newAvatarProgress, newAvatarPendingBitmap, newLocale, newAvatarWidthPx);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserProfileState)) {
            return false;
        }
        UserProfileState userProfileState = (UserProfileState) obj;
        // Shape is compared by reference with ==, and the other fields through areEqual or
        // primitive ==. The chain stops at the first mismatch, in constructor order.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.user, userProfileState.user) && this.bgShapeType == userProfileState.bgShapeType && this.isLoading == userProfileState.isLoading && this.photoCount == userProfileState.photoCount && this.backButtonVisible == userProfileState.backButtonVisible && this.middleButtonProgress == userProfileState.middleButtonProgress && this.rightButtonProgress == userProfileState.rightButtonProgress && this.avatarProgress == userProfileState.avatarProgress && kotlin.jvm.internal.Intrinsics.areEqual(this.avatarPendingBitmap, userProfileState.avatarPendingBitmap) && kotlin.jvm.internal.Intrinsics.areEqual(this.locale, userProfileState.locale) && this.avatarWidthPx == userProfileState.avatarWidthPx;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in constructor order, with booleans counted as 1 or 0. Example:
        // with a user hash of 1 and a shape hash of 2, iHashCode is (2 + 31) * 31 = 1023. Equal
        // states get equal hashes, because both methods use the same eleven fields and
        // same-reference shapes share a hash.
        int iHashCode = (this.bgShapeType.hashCode() + (this.user.hashCode() * 31)) * 31;
        int i = this.isLoading ? 1 : 0;
        int i2 = (((iHashCode + i) * 31) + this.photoCount) * 31;
        int i3 = this.backButtonVisible ? 1 : 0;
        int i4 = (i2 + i3) * 31;
        int i5 = this.middleButtonProgress ? 1 : 0;
        int i6 = (i4 + i5) * 31;
        int i7 = this.rightButtonProgress ? 1 : 0;
        int i8 = (i6 + i7) * 31;
        int i9 = (i8 + (this.avatarProgress ? 1 : 0)) * 31;
        String str = this.avatarPendingBitmap;
        return ((this.locale.hashCode() + ((i9 + (str == null ? 0 : str.hashCode())) * 31)) * 31) + this.avatarWidthPx;
    }

    @Override
    public final String toString() {
        // Lists the fields as name=value in constructor order, starting with
        // "UserProfileState(user=". A null avatarPendingBitmap is appended as the text null.
        StringBuilder sbU = new StringBuilder("UserProfileState(user=");
        sbU.append(this.user);
        sbU.append(", bgShapeType=");
        sbU.append(this.bgShapeType);
        sbU.append(", isLoading=");
        sbU.append(this.isLoading);
        sbU.append(", photoCount=");
        sbU.append(this.photoCount);
        sbU.append(", backButtonVisible=");
        sbU.append(this.backButtonVisible);
        sbU.append(", middleButtonProgress=");
        sbU.append(this.middleButtonProgress);
        sbU.append(", rightButtonProgress=");
        sbU.append(this.rightButtonProgress);
        sbU.append(", avatarProgress=");
        sbU.append(this.avatarProgress);
        sbU.append(", avatarPendingBitmap=");
        sbU.append(this.avatarPendingBitmap);
        sbU.append(", locale=");
        sbU.append(this.locale);
        sbU.append(", avatarWidthPx=");
        return androidx.compose.material3.d.m(sbU, this.avatarWidthPx, ")");
    }
}
