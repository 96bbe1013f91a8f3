package app.favorites

import repository.FollowersRepository
import repository.FollowingsRepository

/** Holds the followers and followings repositories whose Room tables the users lists observe. */
class SubscribeRelatedUsersUseCase(
    val relatedUsersDao: FollowersRepository,
    val followingsAdapter: FollowingsRepository
)
