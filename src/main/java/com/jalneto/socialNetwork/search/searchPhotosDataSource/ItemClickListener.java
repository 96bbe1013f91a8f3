package com.jalneto.socialNetwork.search.searchPhotosDataSource;

import android.view.View;

import com.jalneto.videoChat.ui.chat.ChatListRecyclerAdapter;
import com.jalneto.videoChat.ui.reportAbuse.dataSource.ReportUserHolder;
import com.jalneto.videoChat.ui.reportAbuse.dataSource.ReportUsersAdapter;
import com.pelveZa.videochat.ui.ChatMessageModel;
import com.ui.bottomnavbar.BottomNavBar;

import navigation.NavBarTab;

/**
 * One click listener for several lists, chosen by kind: 1 a video-chat message row (target the
 * row listener, item the message), 2 a report-abuse row (target the adapter, item the holder),
 * 8 a bottom-bar tab (target the bar, item the tab).
 */
public final class ItemClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;
    private final Object item;

    public ItemClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ChatListRecyclerAdapter.ChatItemHolder.onItemClicked((ChatListRecyclerAdapter.OnItemClickListener) target, (ChatMessageModel) item, view);
                break;
            case 2:
                ReportUsersAdapter.onItemClick((ReportUsersAdapter) target, (ReportUserHolder) item, view);
                break;
            case 8:
                // Selecting the tab that is already selected reports a second tap to the bar's listener.
                ((BottomNavBar) target).selectTab(((NavBarTab) item).kind);
                break;
            default:
                break;
        }
    }
}
