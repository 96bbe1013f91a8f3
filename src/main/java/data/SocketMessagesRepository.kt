/*
 * Gives repository.SocketMessagesRepository a name in the data package.
 */
package data

typealias SocketMessagesRepository = repository.SocketMessagesRepository
