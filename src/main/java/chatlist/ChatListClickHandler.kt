package chatlist

/** A tap on the chat list that no message row took. */
interface ChatListClickHandler {
    fun onClick()
}
