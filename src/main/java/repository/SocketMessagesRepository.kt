package repository

/**
 * The live chat socket. Implemented by app.data2.ChatSocketClient.
 */
interface SocketMessagesRepository {
    fun disconnect()
}
