package w1

typealias SocketMessagesRepository = repository.SocketMessagesRepository
