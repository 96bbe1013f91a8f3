package app.chat

// The names the transaction helpers give to the DAOs whose rows they replace.
typealias ChatDataSource = chat.FavoritesDao
typealias ChatRepository = chat.FollowersDao
typealias ChatRoomStore = chat.FollowingsDao
typealias ChatSyncTarget = ChatRoomsDao
