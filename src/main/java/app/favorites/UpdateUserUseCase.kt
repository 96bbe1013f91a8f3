package app.favorites

import com.pelveZa.SocialNetworkUserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes changed user data into the stored users table. */
class UpdateUserUseCase(val userRepository: UserRepository) {

    // Room refuses writes on the main thread, so the write moves to IO.
    suspend fun updateUser(data: SocialNetworkUserData) = withContext(Dispatchers.IO) {
        userRepository.saveUserData(data)
    }
}
