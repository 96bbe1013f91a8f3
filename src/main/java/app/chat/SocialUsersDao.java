package app.chat;

/**
 * Room DAO for the users table. Callers reach its statements and adapters through the
 * implementation class.
 */
public interface SocialUsersDao {
}
