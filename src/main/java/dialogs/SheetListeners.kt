package dialogs

/** Report or block chosen in the report sheet (see [showReportDialog]). */
interface ReportBlockListener {
    fun onClickBlock()
    fun onClickReport(reason: ReportReason)
}

/** The conversation screen's name for [ReportBlockListener]. */
typealias ReportUserCallBack = ReportBlockListener

/** The profile's add-photo sheet: camera or media picker. */
interface PhotoSourceListener {
    fun onSelectPhotos()
    fun onTakePicture()
}

/** The gallery's delete-photo sheet. */
interface DeletePhotoListener {
    fun onDeletePhoto()
}

/** The conversation's delete-message sheet. */
interface DeleteMessageListener {
    fun onClickDelete()
}
