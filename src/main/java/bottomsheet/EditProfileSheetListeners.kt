package bottomsheet

/** The edit-profile screen's delete-account sheet. */
interface DensitySizeListener {
    fun onDeleteProfile()
}

/** The edit-profile screen's avatar sheet. */
interface TopStartVisibilityLambda {
    fun onEditAvatar()
    fun onRemovePhoto()
    fun onSelectPhoto()
    fun onTakePicture()
}
