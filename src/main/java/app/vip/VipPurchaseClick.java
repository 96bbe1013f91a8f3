/*
 * Event with no fields, exposed through INSTANCE: equals accepts any VipPurchaseClick, hashCode is
 * one constant, and toString returns the class name.
 */
package app.vip;

public final class VipPurchaseClick extends VipEvent {
    public static final VipPurchaseClick INSTANCE = new VipPurchaseClick();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VipPurchaseClick)) {
            return false;
        }
        VipPurchaseClick vipPurchaseClick = (VipPurchaseClick) other;
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The constant stays consistent with equals, which considers all instances equal.
        return 986853473;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "VipPurchaseClick";
    }
}
