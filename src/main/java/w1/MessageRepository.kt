package w1

typealias MessageRepository = repository.MessageRepository
