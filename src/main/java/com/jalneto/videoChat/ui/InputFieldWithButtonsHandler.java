package com.jalneto.videoChat.ui;

/** What the chat input field reports: the send button with the typed text, and the translate switch. */
public interface InputFieldWithButtonsHandler {
    void sendButtonOnPressed(String text);

    void translationSwitchOnChange(boolean isChecked);
}
