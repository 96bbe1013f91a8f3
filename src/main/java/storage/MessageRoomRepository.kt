package storage

typealias MessageRoomRepository = app.data2.MessageRoomRepository
