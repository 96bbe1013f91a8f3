package app.chat;

/**
 * Room DAO for the messages table. Callers reach its statements and adapters through the
 * implementation class.
 */
public interface MessageDao {
}
