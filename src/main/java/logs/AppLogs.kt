package logs

typealias AppLogs = applog.AppLogs
