/*
 * Lets one listener class serve four views of an AddUserDataFragment. Each view gets an instance
 * whose mode picks settings, create-profile, age-selection or background handling.
 */
package com.jalneto.login.addUserLayout;

import android.view.View;

// Routes a click to one of the fragment's handlers, chosen by mode
public final class AddUserDataClickListener implements View.OnClickListener {
    public final int mode;
    public final AddUserDataFragment fragment;

    public AddUserDataClickListener(AddUserDataFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        final AddUserDataFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                AddUserDataFragment.onSettingsClick$lambda$0(fragment, view);
                return;
            case 1:
                AddUserDataFragment.onCreateProfileClick$lambda$0(fragment, view);
                return;
            case 2:
                AddUserDataFragment.onSelectAgeLayoutClick$lambda$0(fragment, view);
                return;
            // Modes 0 to 2 are matched exactly, and any other value, not only 3, runs the
            // background handler.
            default:
                AddUserDataFragment.onBackgroundClick$lambda$0(fragment, view);
                return;
        }
    }
}
