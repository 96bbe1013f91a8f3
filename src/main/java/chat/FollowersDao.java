package chat;

/**
 * Room DAO for the followers table. Its implementation is app.chat.FollowersDaoImpl; callers reach the
 * statements and adapters through that class.
 */
public interface FollowersDao {
}
