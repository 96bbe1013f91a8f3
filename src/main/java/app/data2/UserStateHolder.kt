/*
 * Holds the premium flag as a StateFlow that starts at false. updatePremium saves the flag on the
 * current user and then publishes it.
 */
package app.data2

import repository.PremiumRepository
import repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow

class UserStateHolder(
    val userRepository: UserRepository,
) : PremiumRepository {
    override val state = MutableStateFlow<Boolean>(false)

    suspend fun updatePremium(isActive: Boolean) = SetCurrentUserFlagCoroutine(this, isActive).run()
}
