package app.data2

import app.repository.PremiumRepository
import app.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow

class UserStateHolder(
    val userRepository: UserRepository,
) : PremiumRepository {
    val state = MutableStateFlow<Boolean>(false)
}
