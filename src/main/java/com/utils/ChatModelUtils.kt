package com.utils

import com.pelveZa.CountryModel
import com.pelveZa.videochat.ui.ChatMessageModel
import com.pelveZa.videochat.ui.SystemMessageType
import com.pelveZa.videochat.ui.UserType

/**
 * Builds the video chat messages and appends them to the shown list. A message's id is its
 * position in that list. The sender's icon (extra info) is shown only on the first message of a
 * run from the same sender.
 */
object ChatModelUtils {

    /**
     * The same limit the conversation list uses for its large emoji text.
     */
    private const val largeTextEmojiLimit = 4

    fun createSelfMessageModelWithString(
        text: String,
        messages: MutableList<ChatMessageModel>,
        countryModel: CountryModel,
        sex: VideoChatSex
    ): ChatMessageModel {
        return addMessage(text, messages, countryModel, UserType.CURRENT_USER, sex.serverType)
    }

    fun createUserMessageModelWithString(
        text: String,
        messages: MutableList<ChatMessageModel>,
        countryModel: CountryModel,
        sex: VideoChatSex
    ): ChatMessageModel {
        return addMessage(text, messages, countryModel, UserType.USER, sex.serverType)
    }

    /**
     * The country fills the `{flag}` placeholder of system texts.
     */
    fun createSysMessageText(
        text: String,
        messages: MutableList<ChatMessageModel>,
        countryModel: CountryModel,
        systemType: SystemMessageType
    ): ChatMessageModel {
        val model = addMessage(text, messages, countryModel, UserType.SYSTEM, 0)
        model.sysType = systemType
        return model
    }

    private fun addMessage(
        text: String,
        messages: MutableList<ChatMessageModel>,
        countryModel: CountryModel,
        userType: UserType,
        sex: Int
    ): ChatMessageModel {
        val model = ChatMessageModel()
        model.idMessage = messages.size
        model.messageText = text
        model.countryModel = countryModel
        model.userType = userType
        model.sex = sex
        model.isLargeText = userType != UserType.SYSTEM && EmojiUtils().isLargeText(text, largeTextEmojiLimit)
        model.showExtInfo = messages.lastOrNull()?.userType != userType
        messages.add(model)
        return model
    }
}
