/*
 * Click listener that passes the stored fragment and the clicked view to one of three static
 * LoginFragment methods, picking the method by the action code.
 */
package com.jalneto.login.login;

import android.view.View;

public final /* synthetic */ class LoginClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; onClick switches on it.
     */
    public final /* synthetic */ int action;
    public final /* synthetic */ LoginFragment fragment;

    public /* synthetic */ LoginClickListener(LoginFragment loginFragment, int i) {
        this.action = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        LoginFragment loginFragment = this.fragment;
        switch (i) {
            case 0:
                LoginFragment.k(loginFragment, view);
                return;
            case 1:
                LoginFragment.g(loginFragment, view);
                return;
            // Every code other than 0 and 1 ends up here.
            default:
                LoginFragment.d(loginFragment, view);
                return;
        }
    }
}
