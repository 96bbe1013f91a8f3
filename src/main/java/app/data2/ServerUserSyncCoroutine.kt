/*
 * Applies one incoming chat message, given as JSON, to local storage. If the message is flagged
 * new, it first decrements the stored current user's newMessagesCount through UserRoomRepository.
 * It then inserts the message through MessageRoomRepository. Both repositories come from casts of
 * ChatSocketClient fields.
 */
package app.data2

import com.pelveZa.messages.MessageModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.google.gson.JsonObject

class ServerUserSyncCoroutine(
    private val json: JsonObject,
    private val store: ChatSocketClient,
) {

    suspend fun run() {
        // A missing "new" key makes get return null, and the call throws before anything is
        // written.
        val newMessage = json.get("new").asBoolean

        if (newMessage) {
            val userDao = store.config as UserRoomRepository
            val curr = userDao.getUserById(safeId(SocialNetworkCurrentUser))
            // With no stored current user, the count update is skipped but the message is still
            // inserted.
            curr?.let {
                val data = curr.data.copy(
                    newMessagesCount = curr.data.newMessagesCount - 1,
                )
                userDao.saveUserData(data)
            }
        }

        (store.socketFactory as MessageRoomRepository).insertMessage(
            MessageModel(
                json.get("id").asLong,
                "",
                newMessage,
                0L,
                json.get("senderId").asLong,
                0L,
            )
        )
    }
}
