package database

/**
 * The Room write that stores one message row (kind 1 upserts it); the same callable as
 * app.chat.RelationUpsertCallable.
 */
typealias MessageInsertCallable = app.chat.RelationUpsertCallable
