package repository

/**
 * The favorites table. Implemented by app.data2.ConversationDaoAdapter.
 */
interface FavoritesRepository
