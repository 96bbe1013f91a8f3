package logging

typealias AppLogs = applog.AppLogs
