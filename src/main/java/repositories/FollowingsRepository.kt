package repositories

typealias FollowingsRepository = repository.FollowingsRepository
