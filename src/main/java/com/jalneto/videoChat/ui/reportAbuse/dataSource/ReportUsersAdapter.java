/*
 * RecyclerView adapter over a caller-supplied list of ReportedUserModel rows that keeps at most
 * one row selected. Each created holder gets a click listener built from this adapter and that
 * holder. onItemClick clears every selected flag, reports the tapped model to the Handler, marks
 * it selected and redraws all rows. Binding delegates to ReportUserHolder and then applies
 * horizontal padding.
 */
package com.jalneto.videoChat.ui.reportAbuse.dataSource;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.videochat.ui.ReportedUserModel;
import com.jalneto.socialNetwork.search.searchPhotosDataSource.ItemClickListener;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class ReportUsersAdapter extends RecyclerView.Adapter<ReportUserHolder> {
    public static final int $stable = 8;
    private int checkedPosition = 0;
    private final Handler handler;
    /**
     * Held by reference, not copied, so selected flags set here are visible to whoever owns the
     * list, and outside changes show up on the next notify.
     */
    private final ArrayList<ReportedUserModel> objects;

    public interface Handler {
        void onSelected(ReportedUserModel reportedUserModel);

        void onUnselected();
    }

    public static void onItemClick(ReportUsersAdapter reportUsersAdapter, ReportUserHolder reportUserHolder, View view) {
        Intrinsics.checkNotNullParameter(reportUsersAdapter, "this$0");
        Intrinsics.checkNotNullParameter(reportUserHolder, "$holder");
        // Taps are ignored when there is only one row or none, or when the holder has no adapter
        // position (-1, RecyclerView's NO_POSITION).
        if (reportUsersAdapter.objects.size() <= 1 || reportUserHolder.getBindingAdapterPosition() == -1) {
            return;
        }
        int size = reportUsersAdapter.objects.size();
        for (int i = 0; i < size; i++) {
            reportUsersAdapter.objects.get(i).setSelected(false);
        }
        Handler handler = reportUsersAdapter.handler;
        // The handler sees the model before its selected flag is set, while every flag in the list
        // is still false.
        ReportedUserModel reportedUserModel = reportUsersAdapter.objects.get(reportUserHolder.getBindingAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(reportedUserModel, "get(...)");
        handler.onSelected(reportedUserModel);
        reportUsersAdapter.checkedPosition = reportUserHolder.getBindingAdapterPosition();
        reportUsersAdapter.objects.get(reportUserHolder.getBindingAdapterPosition()).setSelected(true);
        // A full refresh redraws the previously selected row too, so its highlight is cleared.
        reportUsersAdapter.notifyDataSetChanged();
    }

    public ReportUsersAdapter(ArrayList<ReportedUserModel> arrayList, Handler handler) {
        Intrinsics.checkNotNullParameter(arrayList, "objects");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.objects = arrayList;
        this.handler = handler;
    }

    public final int getCheckedPosition() {
        return this.checkedPosition;
    }

    public final void setCheckedPosition(int i) {
        this.checkedPosition = i;
    }

    @Override
    public int getItemCount() {
        return this.objects.size();
    }

    @Override
    public ReportUserHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_report_abuse_item, viewGroup, false);
        Intrinsics.checkNotNull(view);
        ReportUserHolder holder = new ReportUserHolder(view);
        holder.setOnClickListener(new ItemClickListener(2, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ReportUserHolder reportUserHolder, int i) {
        Intrinsics.checkNotNullParameter(reportUserHolder, "holder");
        ReportedUserModel reportedUserModel = this.objects.get(i);
        Intrinsics.checkNotNullExpressionValue(reportedUserModel, "get(...)");
        reportUserHolder.bind(reportedUserModel);
        // getDimension returns pixels as a float and the cast truncates, e.g. 12.75 becomes 12.
        // Only left and right padding are set.
        int itemPadding = (int) reportUserHolder.itemView.getResources().getDimension(R.dimen.avatar_top_margin);
        reportUserHolder.getAvatarWithBottomImage().setPadding(itemPadding, 0, itemPadding, 0);
    }
}
