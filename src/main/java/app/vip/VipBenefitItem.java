/*
 * Value object for one benefit row, holding an image resource id, a title and a subtitle. It has
 * field-by-field equality, a hash built with multiplier 31 and a readable toString.
 */
package app.vip;

public final class VipBenefitItem {
    public final int imageRes;
    public final String subtitle;
    public final String title;

    public VipBenefitItem(int imageRes, String title, String subtitle) {
        this.imageRes = imageRes;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VipBenefitItem)) {
            return false;
        }
        VipBenefitItem other = (VipBenefitItem) obj;
        // The image id is compared first, as an int; the two strings are then compared with the
        // helper d.g.
        if (this.imageRes != other.imageRes) {
            return false;
        }
        if (!com.bumptech.glide.d.g(this.title, other.title)) {
            return false;
        }
        if (!com.bumptech.glide.d.g(this.subtitle, other.subtitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The helper folds title into imageRes * 31 with multiplier 31; subtitle then adds its
        // hash, or 0 when it is null.
        int titleHash = androidx.compose.animation.a_2.h(this.title, this.imageRes * 31, 31);
        String subtitle = this.subtitle;
        return titleHash + (subtitle == null ? 0 : subtitle.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VipBenefitItem(imageRes=");
        sb.append(this.imageRes);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        return androidx.compose.material3.d.o(sb, this.subtitle, ")");
    }
}
