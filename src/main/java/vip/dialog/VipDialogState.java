/*
 * Immutable display data for the VIP dialog: an initial item index, two benefit count texts, a
 * free-days count and a price text, with equality, hashing and printing over all five fields.
 */
package vip.dialog;

import androidx.annotation.NonNull;

public final class VipDialogState {
    public final int initialItem;
    @NonNull
    public final String sendMessagesBenefitCount;
    @NonNull
    public final String followupUsersBenefitCount;
    public final int daysFree;
    @NonNull
    public final String price;

    /**
     * Parameter order differs from field order: sendMessagesBenefitCount comes before initialItem,
     * so check call sites when editing.
     */
    public VipDialogState(@NonNull String sendMessagesBenefitCount, int initialItem, @NonNull String followupUsersBenefitCount, int daysFree, @NonNull String price) {
        com.bumptech.glide.d.q(sendMessagesBenefitCount, "sendMessagesBenefitCount");
        com.bumptech.glide.d.q(followupUsersBenefitCount, "followupUsersBenefitCount");
        com.bumptech.glide.d.q(price, "price");
        this.initialItem = initialItem;
        this.sendMessagesBenefitCount = sendMessagesBenefitCount;
        this.followupUsersBenefitCount = followupUsersBenefitCount;
        this.daysFree = daysFree;
        this.price = price;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VipDialogState that)) {
            return false;
        }
        int initialItem = that.initialItem;
        return this.initialItem == initialItem && com.bumptech.glide.d.g(sendMessagesBenefitCount, that.sendMessagesBenefitCount) && com.bumptech.glide.d.g(followupUsersBenefitCount, that.followupUsersBenefitCount) && daysFree == that.daysFree && com.bumptech.glide.d.g(price, that.price);
    }

    @Override
    public int hashCode() {
        // Reads the same five fields that equals compares, so changing one set of fields means
        // changing the other too.
        return price.hashCode() + (androidx.compose.animation.a_2.h(followupUsersBenefitCount, androidx.compose.animation.a_2.h(sendMessagesBenefitCount, initialItem * 31, 31), 31) + daysFree) * 31;
    }

    @NonNull
    public String toString() {
        // The builder stops at "price="; the price and the closing parenthesis are passed on to
        // finish the text.
        StringBuilder n = new StringBuilder("VipDialogState(initialItem=").append(initialItem).append(", sendMessagesBenefitCount=").append(sendMessagesBenefitCount).append(", followupUsersBenefitCount=").append(followupUsersBenefitCount).append(", daysFree=").append(daysFree).append(", price=");
        return androidx.compose.material3.d.o(n, price, ")");
    }
}
