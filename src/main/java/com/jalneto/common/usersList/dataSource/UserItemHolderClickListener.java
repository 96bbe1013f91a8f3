/*
 * Routes a click on one of a user row's buttons to a static handler on
 * UsersListAdapter.UserItemHolder, passing along the holder, the user and the adapter listener
 * captured at construction. The final action code fixed at construction picks the handler: 0 goes
 * to favorite, 1 to the right button, and any other value to block.
 */
package com.jalneto.common.usersList.dataSource;

import android.view.View;

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;

public final class UserItemHolderClickListener implements View.OnClickListener {
    public final UsersListAdapter.UserItemHolder holder;
    public final UsersListAdapter.OnClickListener listener;
    public final SocialNetworkUser user;
    public final int action;

    /**
     * This constructor always sets action 0, so its clicks always reach the favorite handler. Its
     * parameter order (user before listener) differs from the four-argument constructor below.
     */
    public UserItemHolderClickListener(UsersListAdapter.UserItemHolder userItemHolder, SocialNetworkUser socialNetworkUser, UsersListAdapter.OnClickListener onClickListener) {
        this.action = 0;
        this.holder = userItemHolder;
        this.user = socialNetworkUser;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        // Fields are copied to locals once, so every branch passes the same holder, user and
        // listener.
        int i = this.action;
        UsersListAdapter.UserItemHolder userItemHolder = this.holder;
        UsersListAdapter.OnClickListener onClickListener = this.listener;
        SocialNetworkUser socialNetworkUser = this.user;
        // action selects which holder button callback handles the click
        switch (i) {
            case 0:
                UsersListAdapter.UserItemHolder.bindFavoriteButtonClick(userItemHolder, socialNetworkUser, onClickListener, view);
                return;
            case 1:
                UsersListAdapter.UserItemHolder.bindRightButtonClick(userItemHolder, socialNetworkUser, onClickListener, view);
                return;
            // Every value other than 0 and 1, for example 2 or -1, lands here and is handled as a
            // block-button click.
            default:
                UsersListAdapter.UserItemHolder.bindBlockButtonClick(userItemHolder, socialNetworkUser, onClickListener, view);
                return;
        }
    }

    /**
     * This constructor takes the listener before the user, the reverse of the three-argument one;
     * i is stored unchecked as the action code.
     */
    public UserItemHolderClickListener(UsersListAdapter.UserItemHolder userItemHolder, UsersListAdapter.OnClickListener onClickListener, SocialNetworkUser socialNetworkUser, int i) {
        this.action = i;
        this.holder = userItemHolder;
        this.listener = onClickListener;
        this.user = socialNetworkUser;
    }
}
