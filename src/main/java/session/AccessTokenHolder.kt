package session

typealias AccessTokenHolder = auth.AccessTokenHolder
