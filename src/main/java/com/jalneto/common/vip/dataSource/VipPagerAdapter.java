/*
 * Shows a fixed set of VIP benefit pages in a RecyclerView, one page for each entry of the shared
 * list in VipPagerAdapterKt. onCreateViewHolder inflates the page layout and wraps it in a
 * VipItemHolder, which finds its three views once. onBindViewHolder then fills those views from
 * the entry at the bound position. The two counts passed to the constructor are the adapter's only
 * own state, and they are written into the benefit titles at positions 0, 1 and 6.
 */
package com.jalneto.common.vip.dataSource;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import chat.ometv.dating.R;

import com.bumptech.glide.d;
import com.evneren.GlobalConstants;

import text.regex.PlaceholderFormatKt;

@StabilityInferred(parameters = 0)
public final class VipPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int $stable = 0;
    private final int followupUsersBenefitCount;
    private final int sendMessagesBenefitCount;

    public VipPagerAdapter(int sendMessagesBenefitCount, int followupUsersBenefitCount) {
        this.sendMessagesBenefitCount = sendMessagesBenefitCount;
        this.followupUsersBenefitCount = followupUsersBenefitCount;
    }

    @Override
    public int getItemCount() {
        // With the list as built, this is 7, and it does not depend on the constructor arguments.
        return VipPagerAdapterKt.getVipAdapterData().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        d.q(holder, "holder");
        Resources res = holder.itemView.getContext().getResources();
        d.o(res, "getResources(...)");
        // All three values come from the same entry, and a position outside the list makes the
        // list lookup throw IndexOutOfBoundsException.
        int imageId = ((VipAdapterModel) VipPagerAdapterKt.getVipAdapterData().get(position)).getIconRes();
        int itemDesc = ((VipAdapterModel) VipPagerAdapterKt.getVipAdapterData().get(position)).getDescRes();
        int itemTitle = ((VipAdapterModel) VipPagerAdapterKt.getVipAdapterData().get(position)).getTitleRes();
        // Holders from onCreateViewHolder are always VipItemHolder, and any other holder is left
        // unbound.
        if (holder instanceof VipItemHolder) {
            VipItemHolder itemHolder = (VipItemHolder) holder;
            // The page-title view gets the entry's description string, not its title.
            itemHolder.getVipPageTitleTextView().setText(res.getString(itemDesc));
            itemHolder.getImageView().setImageResource(imageId);
            // Benefit titles with a count placeholder get the configured limit filled in
            switch (position) {
                // These cases depend on the list order: positions 0 and 6 hold the messaging entry
                // and position 1 the follow entry, so reordering the list puts the counts on the
                // wrong pages. These cases also replace the entry's own title with a template.
                case 0:
                    TextView messagesTitleView = itemHolder.getBenefitTitleTextView();
                    String messagesTemplate = res.getString(R.string.send_up_to_n_messages_daily);
                    d.o(messagesTemplate, "getString(...)");
                    // For example, with sendMessagesBenefitCount 50 the count placeholder in the
                    // template becomes the text "50".
                    messagesTitleView.setText(PlaceholderFormatKt.replace(messagesTemplate, GlobalConstants.Companion.getStringLocalizationPlaceholder().getCount(), String.valueOf(this.sendMessagesBenefitCount), false));
                    return;
                case 1:
                    TextView followTitleView = itemHolder.getBenefitTitleTextView();
                    String followTemplate = res.getString(R.string.follow_up_to_n_users_daily);
                    d.o(followTemplate, "getString(...)");
                    followTitleView.setText(PlaceholderFormatKt.replace(followTemplate, GlobalConstants.Companion.getStringLocalizationPlaceholder().getCount(), String.valueOf(this.followupUsersBenefitCount), false));
                    return;
                // Position 6 repeats the position 0 entry, so it gets the same template and count
                // as case 0.
                case 6:
                    TextView lastMessagesTitleView = itemHolder.getBenefitTitleTextView();
                    String lastMessagesTemplate = res.getString(R.string.send_up_to_n_messages_daily);
                    d.o(lastMessagesTemplate, "getString(...)");
                    lastMessagesTitleView.setText(PlaceholderFormatKt.replace(lastMessagesTemplate, GlobalConstants.Companion.getStringLocalizationPlaceholder().getCount(), String.valueOf(this.sendMessagesBenefitCount), false));
                    return;
                default:
                    // Positions 2 to 5 have no count and show the entry's title string as it is.
                    itemHolder.getBenefitTitleTextView().setText(res.getString(itemTitle));
                    return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        d.q(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the item view itself. The position
        // argument is not used, so every item gets this layout.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_page_vip, parent, false);
        d.m(rootView);
        return new VipItemHolder(rootView);
    }

    public static final class VipItemHolder extends RecyclerView.ViewHolder {
        private final TextView benefitTitleTextView;
        private final ImageView imageView;
        private final TextView vipPageTitleTextView;

        public VipItemHolder(View itemView) {
            super(itemView);
            d.q(itemView, "itemView");
            // If a view of another type sits behind one of these ids, its cast throws
            // ClassCastException when the holder is built.
            View teaserView = itemView.findViewById(R.id.vipTeaserImageView);
            d.o(teaserView, "findViewById(...)");
            this.imageView = (ImageView) teaserView;
            View titleView = itemView.findViewById(R.id.vipPageTitleTextView);
            d.o(titleView, "findViewById(...)");
            this.vipPageTitleTextView = (TextView) titleView;
            View benefitView = itemView.findViewById(R.id.benefitTitleTextView);
            d.o(benefitView, "findViewById(...)");
            this.benefitTitleTextView = (TextView) benefitView;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getVipPageTitleTextView() {
            return this.vipPageTitleTextView;
        }

        public final TextView getBenefitTitleTextView() {
            return this.benefitTitleTextView;
        }
    }
}
