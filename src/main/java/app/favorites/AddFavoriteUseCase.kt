/*
 * Marks a user as a favorite of the current user. It runs a Room DAO callable in a transaction
 * with a new FavoriteEntity, then saves the user's data with isFavorite set to true.
 */
package app.favorites

import androidx.room.CoroutinesRoom
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.safeId

class AddFavoriteUseCase(
    val favoritesRepository: FavoritesRepository,
    val userRepository: UserRepository
) {
    suspend fun addFavorite(user: SocialNetworkUser) {
        val data = user.data
        val safeId = SocialNetworkCurrentUser.safeId()
        val repository = favoritesRepository as FavoritesRepositoryImpl
        // The entity pairs the target user's id with the current user's safe id.
        val favorite = FavoriteEntity(data.id, safeId)
        val dao = repository.dao as FavoritesDaoImpl
        CoroutinesRoom.execute(dao.database, true, RoomCallable(5, dao, favorite))
        (userRepository as UserRepositoryImpl).saveUserData(user.data.copy(isFavorite = true))
    }
}
