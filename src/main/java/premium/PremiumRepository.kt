package premium

typealias PremiumRepository = repository.PremiumRepository
