package androidx.navigation;

import android.view.View;

import com.jalneto.videoChat.ui.InputFieldWithButtons;
import com.jalneto.videoChat.ui.areYouThereView.AreYouThereLayout;
import com.jalneto.videoChat.ui.chat.ChatListRecyclerAdapter;

/**
 * One click listener for several views; kind picks the action taken on target:
 * 10 sends the input of an InputFieldWithButtons, 11 confirms an AreYouThereLayout,
 * 13 reports abuse through a chat list OnItemClickListener, 16 is the send button of a
 * ConversationMessageInputLayout.
 */
public final class ViewClickRouter implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public ViewClickRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 10:
                InputFieldWithButtons.onSendButtonClicked((InputFieldWithButtons) target, view);
                break;
            case 11:
                AreYouThereLayout.onOkClicked((AreYouThereLayout) target, view);
                break;
            case 13:
                ((ChatListRecyclerAdapter.OnItemClickListener) target).reportAbuseTapped();
                break;
            default:
                // 16: ConversationMessageInputLayout keeps no InputLayoutInterface (its getter
                // returns null), so its send click has no receiver.
                break;
        }
    }
}
