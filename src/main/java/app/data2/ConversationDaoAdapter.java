/*
 * Holds a FavoritesDao for the FavoritesRepository contract and declares no methods of its own.
 */
package app.data2;

import chat.FavoritesDao;
import repository.FavoritesRepository;

public final class ConversationDaoAdapter implements FavoritesRepository {

    public final FavoritesDao dao;

    public ConversationDaoAdapter(FavoritesDao dao2) {
        this.dao = dao2;
    }
}
