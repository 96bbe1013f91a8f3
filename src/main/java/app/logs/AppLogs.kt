/*
 * Makes applog.AppLogs usable from the app.logs package under the same name.
 */
package app.logs

typealias AppLogs = applog.AppLogs
