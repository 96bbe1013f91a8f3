/*
 * Handles translation-worker results for one chat message, and every callback is posted to the UI
 * thread. Each callback sets translationState, to 1 when translated, 2 while waiting and 3 when
 * not translated. It then refreshes the chat adapter row by message id. Translated and
 * not-translated outcomes also send the message, while waiting sends nothing.
 */
package com.jalneto.videoChat

import com.pelveZa.videochat.ui.ChatMessageModel
import com.jalneto.videoChat.videoChatWorkers.TranslationWorker
import com.utils.ThreadUtils

class TranslationHandler(
    private val messageModel: ChatMessageModel,
    private val interactor: VideoChatInteractor
) :
    TranslationWorker.Handler {

    override fun translated(text: String) {
        ThreadUtils.runOnUiThread {
            markTranslated(messageModel, text, interactor)
        }
    }

    override fun notTranslated() {
        ThreadUtils.runOnUiThread { markNotTranslated(messageModel, interactor) }
    }

    override fun translationInWaitingState() {
        ThreadUtils.runOnUiThread {
            markTranslationWaiting(
                messageModel,
                interactor
            )
        }
    }

    fun markTranslationWaiting(
        messageModel: ChatMessageModel,
        interactor: VideoChatInteractor
    ) {
        messageModel.translationState = 2
        interactor.output.onNotifyChatAdapter(messageModel.idMessage)
    }

    fun markNotTranslated(
        messageModel: ChatMessageModel,
        interactor: VideoChatInteractor
    ) {
        messageModel.translationState = 3
        // The original text alone is sent, so the message still goes out when translation fails.
        interactor.send(messageModel.messageText)
        interactor.output.onNotifyChatAdapter(messageModel.idMessage)
    }

    private fun markTranslated(
        messageModel: ChatMessageModel,
        text: String,
        interactor: VideoChatInteractor
    ) {
        messageModel.translationState = 1
        messageModel.messageTextTranslated = text
        // The original and its translation are joined by a newline, so "hi" and "hola" are sent as
        // "hi\nhola".
        interactor.send(messageModel.messageText.toString() + '\n' + text)
        interactor.output.onNotifyChatAdapter(messageModel.idMessage)
    }
}
