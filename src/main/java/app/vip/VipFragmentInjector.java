/*
 * Injection entry point for the component; InjectableFragment calls it once per instance on
 * attach.
 */
package app.vip;

public interface VipFragmentInjector {
    void injectVipFragment(VipDialogFragment fragment);
}
