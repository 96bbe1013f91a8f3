package repositories

typealias PremiumRepository = repository.PremiumRepository
