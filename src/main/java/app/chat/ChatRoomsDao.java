package app.chat;

/**
 * Room DAO for the chat_rooms table. Callers reach its statements and adapters through the
 * implementation class.
 */
public interface ChatRoomsDao {
}
