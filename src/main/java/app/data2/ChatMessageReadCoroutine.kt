package app.data2

import app.logs.AppLogs
import com.pelveZa.messages.MessageModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.utils.LocalBuss
import com.utils.extensions.isChatOpen

/**
 * Выбор ветки (чат открыт / нет), увеличение счётчика новых сообщений,
 * вызов [ChatSocketClient.markMessagesRead].
 */
class ChatMessageReadCoroutine(
    private val message: MessageModel,
    private val store: ChatSocketClient,
) {

    suspend fun run() {
        if (message.senderId != safeId(SocialNetworkCurrentUser)) {
            (store.socketFactory as MessageRoomRepository).markChatRead(message.senderId)
        }

        val isCurrentChat = LocalBuss.isChatOpen(message.senderId, store.analytics.getContext())
        if (!isCurrentChat) {
            (store.socketFactory as MessageRoomRepository).updateMessage(message)
            // Сохраняем в Room даже если чат закрыт

            val userDao = store.config as UserRoomRepository
            val curr = userDao.getUserById(safeId(SocialNetworkCurrentUser))
            curr?.let {
                val data = curr.data.copy(
                    newMessagesCount = curr.data.newMessagesCount + 1
                )
                AppLogs.logger.i("${data.newMessagesCount}")
                userDao.saveUserData(data)
            }

        } else {
            (store.socketFactory as MessageRoomRepository).updateMessage(message.copy(new = false))
            if (message.senderId != safeId(SocialNetworkCurrentUser)) {
                store.markMessagesRead.invoke(message.senderId, true)
            }
        }
    }
}
