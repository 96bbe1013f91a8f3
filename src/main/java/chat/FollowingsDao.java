package chat;

/**
 * Room DAO for the followings table. Its implementation is app.chat.FollowingsDaoImpl; callers reach the
 * statements and adapters through that class.
 */
public interface FollowingsDao {
}
