package chat;

/**
 * Room DAO for the favorites table. Its implementation is app.chat.FavoritesDaoImpl; callers reach the
 * statements and adapters through that class.
 */
public interface FavoritesDao {
}
