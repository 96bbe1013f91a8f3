package reports

typealias ReportReason = dialogs.ReportReason
