/*
 * Undoes a favorite. It runs a Room DAO callable in a transaction for the row keyed by the target
 * user's id and the current user's safe id, then saves the user's data with isFavorite set to
 * false.
 */
package app.favorites

import androidx.room.CoroutinesRoom
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.safeId

class RemoveFavoriteUseCase(
    val favoritesRepository: FavoritesRepository,
    val userRepository: UserRepository
) {
    suspend fun removeFavorite(user: SocialNetworkUser) {
        val safeId = SocialNetworkCurrentUser.safeId()
        val repository = favoritesRepository as FavoritesRepositoryImpl
        val id = user.data.id
        val dao = repository.dao as FavoritesDaoImpl
        CoroutinesRoom.execute(dao.database, true, FavoriteDaoCallable(dao, id, safeId, 0))
        (userRepository as UserRepositoryImpl).saveUserData(user.data.copy(isFavorite = false))
    }
}
