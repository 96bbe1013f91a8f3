/*
 * Maps each VipDialogType ordinal to a small case number, 1 through 5 for NONE, FOLLOW, MESSAGE,
 * MESSAGE_ON_TABLET and SWITCH_CAMERA.
 */
package vip.dialog;

import com.jalneto.common.vip.layouts.VipDialogType;

/** Switch table for {@link VipDialogType}. */
public abstract class VipDialogTypeMapping {
    public static final int[] $SwitchMap$com$flows$common$vip$layouts$VipDialogType;

    static {
        int[] ordinals = new int[VipDialogType.values().length];
        // Each entry is guarded separately, so a constant missing at runtime is skipped and its
        // slot, like any unlisted constant's, stays 0.
        try {
            ordinals[VipDialogType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VipDialogType.FOLLOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VipDialogType.MESSAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VipDialogType.MESSAGE_ON_TABLET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VipDialogType.SWITCH_CAMERA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$flows$common$vip$layouts$VipDialogType = ordinals;
    }
}
