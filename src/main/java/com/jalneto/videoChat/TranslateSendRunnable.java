/*
 * Applies a translation state change to one chat message as a Runnable. It builds a new
 * TranslationHandler from the stored model and interactor on each run.
 */
package com.jalneto.videoChat;

import com.pelveZa.videochat.ui.ChatMessageModel;

public final class TranslateSendRunnable implements Runnable {

    private final int actionId;

    private final ChatMessageModel model;

    private final VideoChatInteractor interactor;

    public TranslateSendRunnable(
            final ChatMessageModel model,
            final VideoChatInteractor interactor,
            final int actionId
    ) {
        this.actionId = actionId;
        this.model = model;
        this.interactor = interactor;
    }

    @Override
    public final void run() {
        // Id 0 marks the message as waiting for a translation, and any other id marks it as not
        // translated.
        switch (actionId) {
            case 0:
                new TranslationHandler(model, interactor).markTranslationWaiting(model, interactor);
                break;
            default:
                new TranslationHandler(model, interactor).markNotTranslated(model, interactor);
                break;
        }
    }
}
