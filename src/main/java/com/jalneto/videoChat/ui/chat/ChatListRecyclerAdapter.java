/*
 * Binds a list of chat messages to RecyclerView rows. getItemViewType sorts each message into one
 * of five MessageType ids by sender and by whether extra info is shown. onCreateViewHolder
 * inflates the matching row layout into a ChatItemHolder. onBindViewHolder passes through update,
 * which writes the styled text, wires clicks to the OnItemClickListener through
 * ChatItemHolder.bind, limits the text width, and sets the icon and background by sender. The
 * message list is held by reference, so changes the caller makes appear on the next bind and need
 * the usual adapter notifications.
 */
package com.jalneto.videoChat.ui.chat;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.navigation.ViewClickRouter;
import androidx.recyclerview.widget.RecyclerView;

import chat.ometv.dating.R;

import kotlin.text.CharsKt;
import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.CountryModel;
import com.pelveZa.videochat.ui.ChatMessageModel;
import com.pelveZa.videochat.ui.SystemMessageType;
import com.pelveZa.videochat.ui.UserType;
import com.jalneto.socialNetwork.search.searchPhotosDataSource.ItemClickListener;
import com.jalneto.videoChat.utils.ChatMessageUtils;
import com.ui.BorderedButtonLayout;
import com.utils.AndroidVersionChecker;
import fonts.FontLoader;

import java.util.List;
import java.util.Locale;

@StabilityInferred(parameters = 0)
public final class ChatListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int $stable = 8;
    private final Context context;
    /**
     * Stored as given, not copied; getItemCount and every bind read it live.
     */
    private final List<ChatMessageModel> objects;
    private final OnItemClickListener listener;
    /**
     * Formats the CONNECTED and WELCOME system messages in createSpannableString.
     */
    private final ChatMessageUtils chatMessageUtils;

    public ChatListRecyclerAdapter(Context context, List<ChatMessageModel> objects, OnItemClickListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(objects, "objects");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.objects = objects;
        this.listener = listener;
        this.chatMessageUtils = new ChatMessageUtils();
    }

    public final Context getContext() {
        return this.context;
    }

    public int getItemCount() {
        return this.objects.size();
    }

    /**
     * CURRENT_USER and USER messages get their WITH_EXTRA variant when getShowExtInfo is true.
     * Every other user type, including SYSTEM, maps to SYSTEM. The labelled block only lets the
     * USER_WITH_EXTRA case skip the plain USER assignment.
     */
    public int getItemViewType(int position) {
        MessageType type = MessageType.INSTANCE;
        type.getCURRENT_USER();
        ChatMessageModel model = this.objects.get(position);
        int viewType;
        if (model.getUserType() == UserType.CURRENT_USER) {
            if (model.getShowExtInfo()) {
                viewType = type.getCURRENT_USER_WITH_EXTRA();
            } else {
                viewType = type.getCURRENT_USER();
            }
        } else {
            otherUser: {
                if (model.getUserType() == UserType.USER) {
                    if (model.getShowExtInfo()) {
                        viewType = type.getUSER_WITH_EXTRA();
                        break otherUser;
                    }

                    viewType = type.getUSER();
                } else {
                    viewType = type.getSYSTEM();
                }
            }
        }

        return viewType;

    }

    public final List<ChatMessageModel> getObjects() {
        return this.objects;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        this.update(holder, position);
    }

    /**
     * Compares viewType against the same MessageType ids that getItemViewType returns, and any id
     * that matches none inflates the system row. Every layout here must contain the three ids
     * ChatItemHolder looks up. The system layout must also contain chatReportAbuseButton, which
     * update reads.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        MessageType type = MessageType.INSTANCE;
        View view;
        if (viewType == type.getCURRENT_USER_WITH_EXTRA()) {
            view = inflater.inflate(R.layout.item_videochat_current_user_with_avatar, parent, false);
        } else if (viewType == type.getCURRENT_USER()) {
            view = inflater.inflate(R.layout.item_videochat_list, parent, false);
        } else if (viewType == type.getUSER_WITH_EXTRA()) {
            view = inflater.inflate(R.layout.item_videochat_list_user_with_avatar, parent, false);
        } else if (viewType == type.getUSER()) {
            view = inflater.inflate(R.layout.item_videochat_list_user, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_videochat_list_system, parent, false);
        }

        Intrinsics.checkNotNull(view);
        return new ChatItemHolder(view);
    }

    /**
     * CONNECTED and WELCOME system messages are formatted by ChatMessageUtils.parseMessage. Other
     * messages with a non-empty translation become the original, a newline, then the translation.
     * For "Hi" and "Ola" the string has length 6: chat_text_size covers 0 to 6, and
     * chat_text_size_bottom covers 2 to 6, the newline and the translation. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE. Any exception falls back to the plain message text.
     */
    private final SpannableString createSpannableString(ChatMessageModel item) {
        SpannableString spannableFirstText = new SpannableString(item.getMessageText());
        SpannableString spannableMessage;

        if (item.getUserType() == UserType.SYSTEM && (item.getSysType() == SystemMessageType.CONNECTED || item.getSysType() == SystemMessageType.WELCOME)) {
            spannableMessage = this.chatMessageUtils.parseMessage(item, this.context);
        } else {
            try {
                if (!Intrinsics.areEqual(item.getMessageTextTranslated(), "")) {
                    spannableMessage = new SpannableString(item.getMessageText() + "\n" + item.getMessageTextTranslated());
                    int mainTextSize = spannableMessage.length();
                    int translatedStartIndex = spannableFirstText.length();
                    spannableMessage.setSpan(new AbsoluteSizeSpan(this.context.getResources().getDimensionPixelSize(R.dimen.chat_text_size)), 0, mainTextSize, 33);
                    spannableMessage.setSpan(new AbsoluteSizeSpan(this.context.getResources().getDimensionPixelSize(R.dimen.chat_text_size_bottom)), translatedStartIndex, mainTextSize, 33);
                } else {
                    spannableMessage = spannableFirstText;
                }
            } catch (Exception ignored) {
                spannableMessage = spannableFirstText;
            }
        }

        return spannableMessage;
    }

    private final void runEnterAnimation(View view, ChatMessageModel item) {
        if (item.getFirstShow() && item.getUserType() != UserType.SYSTEM) {
            item.setFirstShow(false);
            view.setAlpha(0.0F);
            view.setTranslationY((float) this.context.getResources().getDimensionPixelSize(R.dimen.pt5));
            view.postDelayed(new DeferredViewAction(view, 0), 5L);
        }

    }

    public static void startEnterAnimation(View view) {
        slideIntoPlace(view);
    }

    private static final void slideIntoPlace(View view) {
        Intrinsics.checkNotNullParameter(view, "$view");
        view.setAlpha(1.0F);
        view.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(3.0F)).setDuration(30L).start();
    }

    /**
     * Holders of any other class are left untouched. The bind order is text, click wiring, width
     * limit, text size, then the icon and background for the sender. Each of these is set on every
     * bind because a recycled holder still carries the previous message's state.
     */
    private final void update(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChatItemHolder) {

            ChatMessageModel item = this.objects.get(position);
            ChatItemHolder itemHolder = (ChatItemHolder) holder;
            itemHolder.getTextView().setText(this.createSpannableString(item));
            itemHolder.bind(this.objects.get(position), this.listener);
            // The row's own width is 0 until it has been laid out (at the first bind), so the
            // limit comes from the screen's width, which the list fills. 1000 px gives 800.
            int containerWidth = this.context.getResources().getDisplayMetrics().widthPixels;
            itemHolder.getTextView().setMaxWidth((int) ((float) containerWidth * 0.8F));
            itemHolder.getTextView().measure(View.MeasureSpec.getSize((int) ((float) containerWidth * 0.8F)), 0);
            boolean hasText = false;

            // Size unit 2 is TypedValue.COMPLEX_UNIT_SP. Large-text messages get 24 sp and others
            // 14 sp, set on every bind so a recycled row does not keep the other size.
            if (item.isLargeText()) {
                ((ChatItemHolder) holder).getTextView().setTextSize(2, 24.0F);
            } else {
                ((ChatItemHolder) holder).getTextView().setTextSize(2, 14.0F);
            }

            // System rows show the app avatar and, from Lollipop on, a ripple background. The
            // report button is visible only on CONNECTED messages, which matches bind attaching
            // its click listener only for that type.
            if (item.getUserType() == UserType.SYSTEM) {
                itemHolder.getIconImageView().setImageResource(R.drawable.avatar_ometv);
                if (AndroidVersionChecker.INSTANCE.isLollipopOrHigher()) {
                    itemHolder.getBackground().setBackgroundResource(R.drawable.ripple_effect_chat_list_item);
                }

                FontLoader fontLoader = new FontLoader(this.context);

                View reportAbuseButton = holder.itemView.findViewById(R.id.chatReportAbuseButton);
                Intrinsics.checkNotNullExpressionValue(reportAbuseButton, "findViewById(...)");
                BorderedButtonLayout reportAbuseButtonLayout = (BorderedButtonLayout) reportAbuseButton;

                if (item.getSysType() == SystemMessageType.CONNECTED) {
                    reportAbuseButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    reportAbuseButtonLayout.setVisibility(View.GONE);
                }

                // The button's background, ripple and text are set again on each bind of a system
                // row.
                reportAbuseButtonLayout.setBackgroundResource(R.color.fullAlphaColor);
                reportAbuseButtonLayout.setupRippleEffect(true);
                String text = this.context.getString(R.string.report_abuse);

                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                // hasText guards charAt(0) and substring(1), which both need at least one
                // character; an empty string is passed on unchanged.
                if (text.length() > 0) {
                    hasText = true;
                }

                // Capitalize the first letter of the button text
                if (hasText) {
                    StringBuilder builder = new StringBuilder();
                    char firstChar = text.charAt(0);

                    String firstLetter;
                    // Only a lowercase first character is titlecased, using the default locale, so
                    // "report abuse" becomes "Report abuse". An uppercase or non-letter first
                    // character is kept as it is.
                    if (Character.isLowerCase(firstChar)) {

                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                        firstLetter = CharsKt.titlecase(firstChar, locale);
                    } else {
                        firstLetter = String.valueOf(firstChar);
                    }

                    String head = builder.append(firstLetter).toString();
                    String rest = text.substring(1);
                    Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");

                    text = head + rest;
                }

                reportAbuseButtonLayout.setupText((CharSequence) text);
                TextView reportAbuseTextView = reportAbuseButtonLayout.getTextView();
                reportAbuseTextView.setTypeface(fontLoader.typeface);

            } else {
                // Non-system rows get the plain fullAlphaColor background.
                itemHolder.getBackground().setBackgroundResource(R.color.fullAlphaColor);
            }

            if (item.getUserType() == UserType.CURRENT_USER) {
                // A getSex value of 2 picks the female icon; any other value, including 0, picks
                // the male one.
                itemHolder.getIconImageView().setImageResource(item.getSex() == 2 ? R.drawable.a_icon_input_gender_female : R.drawable.a_icon_input_gender_male);
            }

            if (item.getUserType() == UserType.USER) {
                try {
                    Resources resources = context.getResources();
                    CountryModel countryModel = item.getCountryModel();
                    // The flag drawable is looked up by the country's emoji file name; a null
                    // country model passes a null name. The icon is cleared first, so a
                    // swallowed exception leaves no icon from the recycled row.
                    ((ChatItemHolder) holder).getIconImageView().setImageDrawable(null);
                    int iconId = resources.getIdentifier(countryModel != null ? countryModel.getEmojiFileName() : null, "drawable", context.getApplicationContext().getPackageName());
                    ((ChatItemHolder) holder).getIconImageView().setImageResource(iconId);

                } catch (Exception ignored) {
                }
            }

        }
    }

    /**
     * Holds the text, icon and background views of one row. All three ids must be present in every
     * row layout, or construction fails the not-null check.
     */
    @StabilityInferred(parameters = 0)
    public static final class ChatItemHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private TextView textView;
        private AppCompatImageView iconImageView;
        private FrameLayout background;

        public ChatItemHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View textViewItem = itemView.findViewById(R.id.textViewChatListItem);
            Intrinsics.checkNotNullExpressionValue(textViewItem, "findViewById(...)");
            this.textView = (TextView) textViewItem;
            View avatarItem = itemView.findViewById(R.id.avatarChatListItem);
            Intrinsics.checkNotNullExpressionValue(avatarItem, "findViewById(...)");
            this.iconImageView = (AppCompatImageView) avatarItem;
            View backgroundItem = itemView.findViewById(R.id.background);
            Intrinsics.checkNotNullExpressionValue(backgroundItem, "findViewById(...)");
            this.background = (FrameLayout) backgroundItem;
        }

        /**
         * Runs on every bind, so the row's click listener is replaced with one for the current
         * item. The report button's listener, a ViewClickRouter built with the listener and code
         * 13, is attached only for CONNECTED messages. On other rows the button can keep an older
         * listener, but update hides it.
         */
        public final void bind(final ChatMessageModel item, final OnItemClickListener listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.itemView.setOnClickListener(new ItemClickListener(1, listener, item));
            BorderedButtonLayout reportAbuseButton;
            if (item.getSysType() == SystemMessageType.CONNECTED) {
                View buttonView = this.itemView.findViewById(R.id.chatReportAbuseButton);
                Intrinsics.checkNotNullExpressionValue(buttonView, "findViewById(...)");
                reportAbuseButton = (BorderedButtonLayout) buttonView;
                reportAbuseButton.setOnClickListener(new ViewClickRouter(listener, 13));
            }

        }

        public static void onReportAbuseClicked(OnItemClickListener listener, View view) {
            forwardReportAbuse(listener, view);
        }

        public static void onItemClicked(OnItemClickListener listener, ChatMessageModel model, View view) {
            forwardItemClick(listener, model, view);
        }

        /**
         * Passes the tapped row's message to the listener.
         */
        private static final void forwardItemClick(OnItemClickListener listener, ChatMessageModel item, View view) {
            Intrinsics.checkNotNullParameter(listener, "$listener");
            Intrinsics.checkNotNullParameter(item, "$item");
            listener.onItemClick(item);
        }

        /**
         * Reports a tap on the report-abuse button; no message is passed.
         */
        private static final void forwardReportAbuse(OnItemClickListener listener, View view) {
            Intrinsics.checkNotNullParameter(listener, "$listener");
            listener.reportAbuseTapped();
        }


        public final FrameLayout getBackground() {
            return this.background;
        }

        public final AppCompatImageView getIconImageView() {
            return this.iconImageView;
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final void setBackground(FrameLayout background) {
            Intrinsics.checkNotNullParameter(background, "<set-?>");
            this.background = background;
        }

        public final void setIconImageView(AppCompatImageView iconImageView) {
            Intrinsics.checkNotNullParameter(iconImageView, "<set-?>");
            this.iconImageView = iconImageView;
        }

        public final void setTextView(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.textView = textView;
        }
    }

    /**
     * Supplied by the adapter's owner. onItemClick receives the tapped row's message, and
     * reportAbuseTapped fires from the button on CONNECTED system rows.
     */
    public interface OnItemClickListener {
        void onItemClick(ChatMessageModel item);

        void reportAbuseTapped();
    }
}
