/*
 * Forwards a click on a user row to either the item-click or the left-button handler on
 * UsersListAdapter.UserItemHolder, passing the listener and user captured at construction. Unlike
 * UserItemHolderClickListener, no holder is kept or passed.
 */
package com.jalneto.common.usersList.dataSource;

import android.view.View;

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;

public final class UserItemOnClickListener implements View.OnClickListener {
    public final UsersListAdapter.OnClickListener listener;
    public final SocialNetworkUser user;
    public final int action;

    /**
     * The action is final, so an instance built with 0 reports item clicks for its whole life, and
     * a separate instance with any other value is needed for the left button.
     */
    public UserItemOnClickListener(UsersListAdapter.OnClickListener onClickListener, SocialNetworkUser socialNetworkUser, int i) {
        this.action = i;
        this.listener = onClickListener;
        this.user = socialNetworkUser;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SocialNetworkUser socialNetworkUser = this.user;
        UsersListAdapter.OnClickListener onClickListener = this.listener;
        // action 0 handles the item itself, any other value the left button
        switch (i) {
            case 0:
                UsersListAdapter.UserItemHolder.bindItemClick(onClickListener, socialNetworkUser, view);
                return;
            default:
                UsersListAdapter.UserItemHolder.bindLeftButtonClick(onClickListener, socialNetworkUser, view);
                return;
        }
    }
}
