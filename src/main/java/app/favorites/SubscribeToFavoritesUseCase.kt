package app.favorites

/** Holds the favorites repository whose Room table the favorites list subscribes to. */
class SubscribeToFavoritesUseCase(val repository: FavoritesRepository)
