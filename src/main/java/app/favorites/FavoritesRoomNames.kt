package app.favorites

// The names the favorites use cases give to the repositories, DAO and Room tasks they share with
// the rest of the data layer.
typealias FavoritesRepository = repository.FavoritesRepository
typealias UserRepository = repository.UserRepository
typealias FavoritesRepositoryImpl = app.data2.ConversationDaoAdapter
typealias UserRepositoryImpl = app.data2.UserRoomRepository
typealias FavoritesDaoImpl = app.chat.FavoritesDaoImpl
typealias FavoriteEntity = db.FavoriteDb
typealias RoomCallable = app.data.QueryTask
typealias FavoriteDaoCallable = app.chat.DeleteByRequestAndTargetCallable
