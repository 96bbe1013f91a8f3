/*
 * Immutable UI state for the VIP screen: avatar, sex, the initially selected item, premium status,
 * text for premium time left and premium error, two benefit counts, the benefit items, free days
 * and price. copy$default builds a changed copy driven by a bit mask. equals, hashCode and
 * toString cover all twelve fields, so two states can be compared to detect a change.
 */
package app.vip;

import com.utils.SocialNetworkSex;

import java.util.ArrayList;
import java.util.List;

public final class VipFragmentState {
    public final String avatar;
    public final String followupUsersBenefitCount;
    public final int initialItem;
    public final boolean isPremium;
    public final String premiumError;
    public final boolean showAnimation;
    public final String premiumLeft;
    public final String sendMessagesBenefitCount;
    public final SocialNetworkSex sex;
    public final List<VipBenefitItem> vipBenefitItems;
    public final int daysFree;
    public final String price;

    public VipFragmentState(String avatar, SocialNetworkSex sex, int initialItem, boolean isPremium, String premiumLeft, boolean showAnimation, String premiumError, String sendMessagesBenefitCount, String followupUsersBenefitCount, List vipBenefitItems, int daysFree, String price) {
        // Each named field is passed with its name to d.q before anything is assigned; avatar,
        // premiumLeft and premiumError are not passed, and hashCode treats those three as
        // nullable.
        com.bumptech.glide.d.q(sex, "sex");
        com.bumptech.glide.d.q(sendMessagesBenefitCount, "sendMessagesBenefitCount");
        com.bumptech.glide.d.q(followupUsersBenefitCount, "followupUsersBenefitCount");
        com.bumptech.glide.d.q(vipBenefitItems, "vipBenefitItems");
        com.bumptech.glide.d.q(price, "price");
        this.avatar = avatar;
        this.sex = sex;
        this.initialItem = initialItem;
        this.isPremium = isPremium;
        this.premiumLeft = premiumLeft;
        this.showAnimation = showAnimation;
        this.premiumError = premiumError;
        this.sendMessagesBenefitCount = sendMessagesBenefitCount;
        this.followupUsersBenefitCount = followupUsersBenefitCount;
        this.vipBenefitItems = vipBenefitItems;
        this.daysFree = daysFree;
        this.price = price;
    }

    /** Copies {@code state}; each set bit of {@code mask} keeps the state's own value for that field. */
    public static VipFragmentState copy$default(VipFragmentState state, boolean isPremium, String premiumLeft, boolean showAnimation, String sendMessagesBenefitCount, String followupUsersBenefitCount, ArrayList vipBenefitItems, int daysFree, String price, int mask) {
        String noValue = null;
        // There are no parameters for avatar, sex, initialItem or premiumError, so bits 1, 2, 4
        // and 64 choose between the state's value and a fixed null or 0; with those bits clear,
        // the copy gets null or 0 for those fields.
        String newAvatar = (mask & 1) != 0 ? state.avatar : null;
        SocialNetworkSex newSex = (mask & 2) != 0 ? state.sex : null;
        int newInitialItem = (mask & 4) != 0 ? state.initialItem : 0;
        // From bit 8 up to bit 2048, each bit picks between the state's field and the matching
        // argument; mask 4087 (all twelve bits except 8) keeps every field except isPremium, which
        // comes from the argument.
        boolean newIsPremium = (mask & 8) != 0 ? state.isPremium : isPremium;
        String newPremiumLeft = (mask & 16) != 0 ? state.premiumLeft : premiumLeft;
        boolean newShowAnimation = (mask & 32) != 0 ? state.showAnimation : showAnimation;
        String newPremiumError = (mask & 64) != 0 ? state.premiumError : noValue;
        String newSendMessages = (mask & 128) != 0 ? state.sendMessagesBenefitCount : sendMessagesBenefitCount;
        String newFollowupUsers = (mask & 256) != 0 ? state.followupUsersBenefitCount : followupUsersBenefitCount;
        List newBenefitItems = (mask & 512) != 0 ? state.vipBenefitItems : vipBenefitItems;
        int newDaysFree = (mask & 1024) != 0 ? state.daysFree : daysFree;
        String newPrice = (mask & 2048) != 0 ? state.price : price;
        // Dereferences state, so a null state fails here even when no mask bit read from it.
        state.getClass();
        // The chosen values go through the same named checks as the constructor before the new
        // state is built.
        com.bumptech.glide.d.q(newSex, "sex");
        com.bumptech.glide.d.q(newSendMessages, "sendMessagesBenefitCount");
        com.bumptech.glide.d.q(newFollowupUsers, "followupUsersBenefitCount");
        com.bumptech.glide.d.q(newBenefitItems, "vipBenefitItems");
        com.bumptech.glide.d.q(newPrice, "price");
        return new VipFragmentState(newAvatar, newSex, newInitialItem, newIsPremium, newPremiumLeft, newShowAnimation, newPremiumError, newSendMessages, newFollowupUsers, newBenefitItems, newDaysFree, newPrice);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VipFragmentState)) {
            return false;
        }
        VipFragmentState vipFragmentState = (VipFragmentState) other;
        // Fields are checked in constructor order; sex, initialItem, isPremium, showAnimation and
        // daysFree use !=, while text fields and the list go through d.g.
        if (!com.bumptech.glide.d.g(this.avatar, vipFragmentState.avatar)) {
            return false;
        }
        if (this.sex != vipFragmentState.sex) {
            return false;
        }
        if (this.initialItem != vipFragmentState.initialItem) {
            return false;
        }
        if (this.isPremium != vipFragmentState.isPremium) {
            return false;
        }
        if (!com.bumptech.glide.d.g(this.premiumLeft, vipFragmentState.premiumLeft)) {
            return false;
        }
        if (this.showAnimation != vipFragmentState.showAnimation) {
            return false;
        }
        if (!com.bumptech.glide.d.g(this.premiumError, vipFragmentState.premiumError)) {
            return false;
        }
        if (!com.bumptech.glide.d.g(this.sendMessagesBenefitCount, vipFragmentState.sendMessagesBenefitCount)) {
            return false;
        }
        if (!com.bumptech.glide.d.g(this.followupUsersBenefitCount, vipFragmentState.followupUsersBenefitCount)) {
            return false;
        }
        if (!com.bumptech.glide.d.g(this.vipBenefitItems, vipFragmentState.vipBenefitItems)) {
            return false;
        }
        if (this.daysFree != vipFragmentState.daysFree) {
            return false;
        }
        if (!com.bumptech.glide.d.g(this.price, vipFragmentState.price)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String avatar = this.avatar;
        // The hash starts from avatar's hash (0 if null) * 31 and adds sex's hash; every later
        // field is added and then multiplied by 31. With a null avatar and sex hash h, initialItem
        // 2 and isPremium true, this line gives 31h, and the next line gives ((31h + 2) * 31 + 1)
        // * 31.
        int sexHash = (this.sex.hashCode() + ((avatar == null ? 0 : avatar.hashCode()) * 31)) * 31;
        // Booleans count as 1 or 0; sex, the two counts, the list and price are hashed without
        // null checks.
        int premiumHash = (((sexHash + this.initialItem) * 31) + (this.isPremium ? 1 : 0)) * 31;
        String premiumLeft = this.premiumLeft;
        int premiumLeftHash = (premiumHash + (premiumLeft == null ? 0 : premiumLeft.hashCode())) * 31;
        int animationHash = (premiumLeftHash + (this.showAnimation ? 1 : 0)) * 31;
        String premiumError = this.premiumError;
        int errorHash = (animationHash + (premiumError != null ? premiumError.hashCode() : 0)) * 31;
        int sendMessagesHash = androidx.compose.animation.a_2.h(this.sendMessagesBenefitCount, errorHash, 31);
        int followupHash = androidx.compose.animation.a_2.h(this.followupUsersBenefitCount, sendMessagesHash, 31);
        // The last step folds in the benefit items, then daysFree, then adds price's hash with no
        // trailing multiply.
        return this.price.hashCode() + ((((this.vipBenefitItems.hashCode() + followupHash) * 31) + this.daysFree) * 31);
    }

    @Override
    public final String toString() {
        // Prints all twelve fields in constructor order, in name=value form.
        StringBuilder sb = new StringBuilder("VipFragmentState(avatar=");
        sb.append(this.avatar);
        sb.append(", sex=");
        sb.append(this.sex);
        sb.append(", initialItem=");
        sb.append(this.initialItem);
        sb.append(", isPremium=");
        sb.append(this.isPremium);
        sb.append(", premiumLeft=");
        sb.append(this.premiumLeft);
        sb.append(", showAnimation=");
        sb.append(this.showAnimation);
        sb.append(", premiumError=");
        sb.append(this.premiumError);
        sb.append(", sendMessagesBenefitCount=");
        sb.append(this.sendMessagesBenefitCount);
        sb.append(", followupUsersBenefitCount=");
        sb.append(this.followupUsersBenefitCount);
        sb.append(", vipBenefitItems=");
        sb.append(this.vipBenefitItems);
        sb.append(", daysFree=");
        sb.append(this.daysFree);
        sb.append(", price=");
        return androidx.compose.material3.d.o(sb, this.price, ")");
    }
}
