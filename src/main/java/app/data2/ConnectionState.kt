package app.data2

/**
 * State of the chat socket connection held by ChatSocketClient.
 */
enum class ConnectionState {
    DISCONNECTED,
    PENDING,
    CONNECTED,
}
