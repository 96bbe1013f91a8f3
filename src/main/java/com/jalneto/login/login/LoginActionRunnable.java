/*
 * Runnable that calls one of five static LoginFragment methods with the stored fragment, picking
 * the method by the action code given at construction.
 */
package com.jalneto.login.login;

public final /* synthetic */ class LoginActionRunnable implements Runnable {
    /**
     * Fixed at construction; run switches on it.
     */
    public final /* synthetic */ int action;
    public final /* synthetic */ LoginFragment fragment;

    public /* synthetic */ LoginActionRunnable(LoginFragment loginFragment, int i) {
        this.action = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        LoginFragment loginFragment = this.fragment;
        switch (i) {
            case 0:
                LoginFragment.m(loginFragment);
                return;
            case 1:
                LoginFragment.h(loginFragment);
                return;
            case 2:
                LoginFragment.e(loginFragment);
                return;
            case 3:
                LoginFragment.j(loginFragment);
                return;
            // Any code other than 0 to 3, negative values included, ends up here.
            default:
                LoginFragment.l(loginFragment);
                return;
        }
    }
}
