/*
 * Forwards info messages to the shared logging Logger object.
 */
package applog

import logging.Logger

object AppLogs {
    @JvmField
    val logger: Logger = Logger

    fun i(message: String) {
        logger.i(message)
    }
}
