package repository

/**
 * The chat_rooms table. Implemented by app.data2.UserCacheWriter.
 */
interface ChatRoomRepository
