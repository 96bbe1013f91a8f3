/*
 * Flow collector handling one of three kinds of emitted value, chosen by kind: VIP popup actions,
 * VIP screen events or bottom padding for a view. obj holds the receiver for that kind, so the
 * pair must match or the casts in emit throw ClassCastException.
 */
package vip.dialog;

import androidx.annotation.NonNull;

import com.ui.KeyboardInsetPadding;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import app.vip.BackClicked;
import app.vip.EmptyState;
import app.vip.PagerSyncEffect;
import app.vip.VipEvent;
import app.vip.VipPurchaseClick;

public final class ActionCollector implements FlowCollector {
    /**
     * 0 selects popup actions, 1 selects VipEvent, any other value treats emissions as bottom
     * padding.
     */
    public final int kind;

    public final Object obj;

    public ActionCollector(Object obj, int kind) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public final Object emit(@NonNull Object object, @NonNull Continuation continuation) {
        Unit result = Unit.INSTANCE;
        switch (kind) {
            case 0 -> {
                SwipeEventLambda action = (SwipeEventLambda) object;
                // Only ClosePopUp acts, dismissing the dialog; Empty and UnlockVip pass with no
                // effect.
                if (com.bumptech.glide.d.g(action, ClosePopUp.INSTANCE)) {
                    ((VipDialogFragment) obj).dismiss();
                } else if (com.bumptech.glide.d.g(action, Empty.INSTANCE)) {
                } else if (com.bumptech.glide.d.g(action, UnlockVip.INSTANCE)) {
                }
            }
            case 1 -> {
                VipEvent action = (VipEvent) object;
                // PagerSyncEffect calls handleBack and BackClicked pops the parent fragment
                // manager's back stack; EmptyState and VipPurchaseClick do nothing.
                if (com.bumptech.glide.d.g(action, EmptyState.INSTANCE)) {
                } else if (com.bumptech.glide.d.g(action, VipPurchaseClick.INSTANCE)) {
                } else if (com.bumptech.glide.d.g(action, PagerSyncEffect.INSTANCE)) {
                    ((app.vip.VipDialogFragment) obj).handleBack();
                } else if (com.bumptech.glide.d.g(action, BackClicked.INSTANCE)) {
                    ((app.vip.VipDialogFragment) obj).getParentFragmentManager().popBackStack();
                }
            }
            default -> {
                int paddingBottom = ((Number) object).intValue();
                KeyboardInsetPadding view = (KeyboardInsetPadding) obj;
                int initialPaddingBottom = 0;
                // Left, top and right padding are forced to 0; emitting 120 leaves padding (0, 0,
                // 0, 120).
                view.setPadding(0, initialPaddingBottom, 0, paddingBottom);
            }
        }
        // Every branch completes with the same Unit, including values that are ignored.
        return result;
    }
}
