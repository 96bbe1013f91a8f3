/*
 * VipDialogFragmentBase casts its generated component to this to inject itself.
 */
package vip.dialog;

public interface VipDialogComponent {
    void injectVipDialogFragment(VipDialogFragment fragment);
}
