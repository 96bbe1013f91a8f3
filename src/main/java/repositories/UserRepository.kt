package repositories

typealias UserRepository = repository.UserRepository
