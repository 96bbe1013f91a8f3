package repositories

typealias FollowersRepository = repository.FollowersRepository
