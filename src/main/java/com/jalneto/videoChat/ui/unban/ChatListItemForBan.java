/*
 * List item that inflates the item_videochat_current_user_with_avatar layout into itself from each
 * constructor. It then looks up an avatar image and a text view and stores them through the
 * setters, so callers can fill them directly.
 */
package com.jalneto.videoChat.ui.unban;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import chat.ometv.dating.R;

import com.bumptech.glide.d;

@StabilityInferred(parameters = 0)
public final class ChatListItemForBan extends FrameLayout {
    public static final int $stable = 8;
    /**
     * Public, so they can also be assigned directly, bypassing the setters.
     */
    public ImageView avatar;
    public TextView textView;

    public ChatListItemForBan(Context context) {
        super(context);
        d.q(context, "context");
        initView();
    }

    public ChatListItemForBan(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        d.q(context, "context");
        initView();
    }

    public ChatListItemForBan(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        d.q(context, "context");
        initView();
    }

    /**
     * Returns the stored view. When none is stored, the call never returns normally, since throw
     * null follows.
     */
    public final ImageView getAvatar() {
        ImageView imageView = this.avatar;
        if (imageView != null) {
            return imageView;
        }
        d.e0("avatar");
        throw null;
    }

    public final void setAvatar(ImageView imageView) {
        d.q(imageView, "<set-?>");
        this.avatar = imageView;
    }

    public final TextView getTextView() {
        TextView textView = this.textView;
        if (textView != null) {
            return textView;
        }
        d.e0("textView");
        throw null;
    }

    public final void setTextView(TextView textView) {
        d.q(textView, "<set-?>");
        this.textView = textView;
    }

    /**
     * Inflating with this as root attaches the layout's views beneath this FrameLayout, which
     * findViewById then searches.
     */
    private final void initView() {
        inflate(getContext(), R.layout.item_videochat_current_user_with_avatar, this);
        instantiateUIComponents();
    }

    /**
     * The layout must contain avatarChatListItem as an ImageView and textViewChatListItem as a
     * TextView; any other view type makes the cast throw ClassCastException.
     */
    private final void instantiateUIComponents() {
        View findViewById = findViewById(R.id.avatarChatListItem);
        d.o(findViewById, "findViewById(...)");
        setAvatar((ImageView) findViewById);
        View findViewById2 = findViewById(R.id.textViewChatListItem);
        d.o(findViewById2, "findViewById(...)");
        setTextView((TextView) findViewById2);
    }
}
