/*
 * Lets the user pick images from the device's shared image store in a four-column grid: either one
 * image, which then goes to avatar cropping, or several images up to a configured limit. Creating
 * the view checks the read permission first, and only once it is granted does fetchImagesModels
 * fill imagesModels, a list the adapter shares and that is changed in place. In multiple mode,
 * taps in the grid toggle each model's isSelected flag and selectedImagesIndices together, and the
 * size of that list drives the Preview and Done buttons. The result goes back through setResult to
 * the callback that newInstance registers on the requesting fragment, and the fragment then pops
 * itself.
 */
package com.jalneto.common.mediastoreBrowser

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.evneren.GlobalConstants
import com.pelveZa.mediaStore.MediaStoreImageModel
import com.pelveZa.profile.CropAvatarParameters
import com.jalneto.common.camera.CameraActivity
import com.jalneto.common.cropAvatar.CropAvatarFragment
import com.jalneto.common.cropAvatar.BitmapCroppedEvent
import com.jalneto.common.mediastoreBrowser.ui.MediaStoreItemDecoration
import com.ui.ActionBar
import com.ui.SocialBorderedButtonLayout
import com.utils.AndroidVersionChecker
import com.utils.BaseFragment
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.PermissionManager
import com.utils.PermissionResult
import com.utils.extensions.forcePopWithDefinedAnimation
import com.utils.extensions.pushBottomNavigationWithFadeAnimation
import com.utils.extensions.toPx
import com.utils.PermissionDeniedDialog

/**
 * Passes itself to the adapter as its click listener, so every grid tap comes back into this
 * fragment.
 */
class MediaStoreFragment : BaseFragment(), MediaStoreAdapter.OnClickListener {
    enum class SelectionType { ONE, MULTIPLE }
    /**
     * Must be set by the caller before the view is created, because setupUI and setupRecyclerView
     * read it and newInstance does not set it; an unset value throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectionType: SelectionType
    /**
     * Kept after the first inflation, so a later onCreateView returns the same view with its list
     * and selection instead of rebuilding it.
     */
    private var rootView: View? = null
    private lateinit var actionBar: ActionBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var previewButton: Button
    private lateinit var doneButton: SocialBorderedButtonLayout
    private lateinit var bottomMenuFrameLayout: FrameLayout
    private lateinit var adapter: MediaStoreAdapter
    /**
     * Shared by reference with the adapter; fetchImagesModels clears and refills this same list so
     * the adapter sees the new rows.
     */
    private var imagesModels: MutableList<MediaStoreImageModel> = arrayListOf()
    private val permissionManager = PermissionManager()
    /**
     * Indices into imagesModels in the order they were selected; its size sets the Done counter
     * and whether Preview and Done are enabled.
     */
    private var selectedImagesIndices = arrayListOf<Int>()
    /**
     * Blocks a second permission check from starting while one is still pending; only the result
     * callback and the dialog buttons set it back to false.
     */
    private var isPermissionProcessActive = false
    override var shouldShowBottomNavBar = false
    /**
     * Set once the user is sent to the app settings screen, so that onResume checks the permission
     * again on return.
     */
    private var isRequireUpdateAfterPermissionGrantedFromPopup = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every call, even when the cached view is returned, so navHostId always comes
        // from the current arguments.
        getInitialArguments()
        rootView?.let {
            return it
        }

        val view = inflater.inflate(R.layout.fragment_media_store, container, false)
        rootView = view
        view.isFocusableInTouchMode = true
        instantiateUIComponents(view)
        setupUI()
        setupRecyclerView()
        setupButtonsListeners()
        // This is the only path here that leads to loading images, and it loads them only after
        // the permission is known to be held.
        checkReadExternalStoragePermission()
        return view
    }

    override fun getInitialArguments() {
        // Throws if the fragment has no arguments; the key must match the one written in
        // newInstance.
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")
    }

    private fun instantiateUIComponents(rootView: View) {
        actionBar = rootView.findViewById(R.id.mediaStoreActionBar)
        recyclerView = rootView.findViewById(R.id.photosRecyclerView)
        bottomMenuFrameLayout = rootView.findViewById(R.id.bottomMenuFrameLayout)
        previewButton = rootView.findViewById(R.id.previewButton)
        doneButton = rootView.findViewById(R.id.doneButton)
    }

    private fun setupUI() {
        previewButton.text = resources.getText(R.string.prosmotr)
        setupBottomButtonsAvailability()
        updateDoneButtonCounter()

        when (selectionType) {
            // A single pick goes straight to cropping on tap, so the Preview and Done bar is
            // hidden.
            SelectionType.ONE -> bottomMenuFrameLayout.visibility = View.GONE
            else -> {}
        }
    }

    private fun setupRecyclerView() {
        recyclerView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            clipToPadding = false
            setHasFixedSize(true)
        }
        // The adapter receives the live imagesModels list, which stays empty until
        // fetchImagesModels fills it.
        adapter = MediaStoreAdapter(imagesModels, this, selectionType, this)
        recyclerView.adapter = adapter
        val layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView.layoutManager = layoutManager
        // Spacing for the four-column grid, given as 6 dp and converted to pixels for the current
        // screen density.
        val itemDecoration = MediaStoreItemDecoration(4, 6.toPx)
        recyclerView.addItemDecoration(itemDecoration)
        adapter.notifyDataSetChanged()
    }

    private fun setupButtonsListeners() {
        actionBar.backButton.setOnClickListener { handleBack() }
        previewButton.setOnClickListener { onPreviewButtonClick(it) }
        doneButton.setOnClickListener {
            onAddSelectedImages()
        }
    }

    private fun onPreviewButtonClick(view: View) {
        val mode = PhotoPreviewFragment.SelectionMode.PREVIEW
        // first() throws on an empty list; this code runs only when the Preview button is enabled,
        // which needs at least one selection.
        val firstIndex = selectedImagesIndices.first()
        // Selected images come in grid order, while selectedImagesIndices stays in selection
        // order.
        val selectedImages = imagesModels.filter { it.isSelected }
        val onEvent: (Any?) -> Unit = { handlePreviewResult(it as PhotoPreviewEvent) }
        val photoPreviewFragment = PhotoPreviewFragment.newInstance(
            this,
            R.id.child_fragment_container,
            mode,
            firstIndex,
            selectedImages,
            selectedImagesIndices,
            onEvent
        )
        photoPreviewFragment.isAutoBackBottomNavigationAnimationEnabled = false
        pushBottomNavigationWithFadeAnimation(photoPreviewFragment)
    }

    private fun checkReadExternalStoragePermission() {
        if (isPermissionProcessActive) return
        isPermissionProcessActive = true
        // Below API 33, reading images needs READ_EXTERNAL_STORAGE; from API 33 on,
        // READ_MEDIA_IMAGES replaces it.
        var permission: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (AndroidVersionChecker.is33OrHigher()) {
            permission = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }
        if (!permissionManager.hasPermissions(requireContext(), permission)) {
            permissionManager.requestPermissions(this, permission)
        } else {
            fetchImagesModels()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        permissionManager.handleOnRequestPermissionsResult(
            requireActivity(),
            permissions,
            grantResults,
            object : PermissionManager.Handler {
                override fun result(result: PermissionResult) {
                    // A non-null deniedString means the permission was refused; the guard flag
                    // stays set until the user picks one of the dialog's buttons.
                    if (result.deniedString != null) {
                        result.deniedString?.let { deniedString ->
                            // Denied-permission dialog: open the app settings or leave the screen
                            PermissionDeniedDialog.show(
                                requireContext(),
                                deniedString,
                                DialogInterface.OnClickListener { _, _ ->
                                    isPermissionProcessActive = false
                                    val intent = Intent().apply {
                                        // Opens this app's details page in the system settings,
                                        // found through a package URI built from the package name.
                                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        data = Uri.fromParts(
                                            "package",
                                            requireActivity().packageName,
                                            null
                                        )
                                    }

                                    startActivity(intent)
                                    // Makes onResume run the permission check again when the user
                                    // comes back from settings.
                                    isRequireUpdateAfterPermissionGrantedFromPopup = true
                                },
                                DialogInterface.OnClickListener { _, _ ->
                                    isPermissionProcessActive = false
                                    handleBack()
                                }
                            )
                        }
                    } else {
                        isPermissionProcessActive = false
                        // There is no denial text, but storage is still reported as denied, so the
                        // screen closes without loading anything.
                        if (result.deviceState.externalStorageDenied) {
                            handleBack()
                        } else {
                            fetchImagesModels()
                        }
                    }
                }
            })
    }

    /**
     * Lint warns that getColumnIndex can return -1; DATA is the only projected column, so it is
     * present in every row here.
     */
    @SuppressLint("Range")
    internal fun fetchImagesModels() {
        // Clears the list in place rather than assigning a new one, which keeps the adapter's
        // reference to the same list.
        imagesModels.clear()
        val projection: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
        // Newest images come first, so index 0 of imagesModels is the most recently added image.
        val sort = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        val cursor: Cursor? = requireActivity().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            sort
        )

        cursor?.let {
            while (it.moveToNext()) {
                val columnIndex: Int = it.getColumnIndex(MediaStore.Images.Media.DATA)
                // The DATA column holds a file path, which becomes the model's imagePath; Glide
                // later loads it, and it is also returned as the result.
                val imagePath: String = it.getString(columnIndex)
                val imageModel = MediaStoreImageModel(imagePath = imagePath)
                imagesModels.add(imageModel)
            }
        }

        // A null cursor leaves the list empty and the grid blank.
        cursor?.close()
        adapter.notifyDataSetChanged()
    }

    companion object {
        fun newInstance(
            requestingFragment: BaseFragment,
            navHostId: Int,
            onResult: (MediaStoreEvent) -> Unit
        ): MediaStoreFragment {
            val fragment = MediaStoreFragment()
            val args = bundleOf(
                Pair(
                    "EXTRA_NAVHOST_ID", navHostId
                )
            )
            fragment.apply {
                arguments = args
                // Reads navHostId at once, so it is set before the fragment is attached.
                getInitialArguments()
            }
            // Connects this fragment's setResult calls to onResult on the requesting fragment.
            requestingFragment.registerResultCallback(fragment, onResult)
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks again after the user returns from settings; if the permission is now held, the
        // check loads the images.
        if (isRequireUpdateAfterPermissionGrantedFromPopup) {
            checkReadExternalStoragePermission()
        }
    }

    override fun onClickImage(position: Int, bitmap: String) {
        // In single mode the tapped image goes to cropping; the crop result is cast to
        // BitmapCroppedEvent, so any other event type throws ClassCastException.
        if (selectionType == SelectionType.ONE) {
            pushBottomNavigationWithFadeAnimation(
                CropAvatarFragment.newInstance(
                    this,
                    bitmap,
                    R.id.child_fragment_container
                ) { cropAvatarEvent -> cropAvatarEvent as BitmapCroppedEvent
                    this@MediaStoreFragment.bitmapCropped(
                        cropAvatarEvent.cropAvatarParameters,
                        cropAvatarEvent.croppedBitmap,
                        cropAvatarEvent.originalBitmap
                    )
                }
            )
        } else if (selectionType == SelectionType.MULTIPLE) {
            // In multiple mode the preview opens on the tapped image with the whole list, so the
            // user can page through all images, not only the selected ones.
            val photoPreviewFragment = PhotoPreviewFragment.newInstance(
                this,
                R.id.child_fragment_container,
                PhotoPreviewFragment.SelectionMode.ALL,
                position,
                imagesModels,
                selectedImagesIndices
            ) { handlePreviewResult(it as PhotoPreviewEvent) }
            photoPreviewFragment.isAutoBackBottomNavigationAnimationEnabled = false
            pushBottomNavigationWithFadeAnimation(photoPreviewFragment)
        }
    }

    override fun onClickSelectImage(position: Int) {
        val model = imagesModels[position]

        if (model.isSelected) {
            model.isSelected = false
            // Removes the value position, not the element at that index, because Kotlin's remove
            // on a MutableList<Int> takes an element.
            selectedImagesIndices.remove(position)
        } else {
            val maxImages = GlobalConstants.app.maxSelectedImagesCount

            // With a limit of 10 and 10 images already chosen, an eleventh tap posts the error
            // below and returns before any refresh.
            if (selectedImagesIndices.size < maxImages) {
                model.isSelected = true
                // Starts loading this image into Glide's cache as soon as it is selected.
                preloadToCache(position)
                selectedImagesIndices.add(position)
            } else {
                // The localized text contains a count placeholder, which is replaced with the
                // limit.
                val message = resources.getString(R.string.select_a_maximum_of_n_photos)
                    .replace(
                        GlobalConstants.stringLocalizationPlaceholder.count,
                        maxImages.toString()
                    )
                val error =
                    Exception(message)
                LocalNotificationCenter.postError(
                    NotificationError.SELECTED_IMAGES_COUNT_LIMIT,
                    error,
                    true,
                    false
                )
                return
            }
        }

        // Adapter rows are one ahead of imagesModels, so the image at index 0 is adapter row 1.
        updateRecyclerViewAt(position + 1)
        setupBottomButtonsAvailability()
        updateDoneButtonCounter()
    }

    override fun onClickAddPhoto() {
        val activity = requireActivity()
        val intent = Intent(activity, CameraActivity::class.java).apply {
            // Opens the camera screen with its gallery type; nothing here waits for a result from
            // it.
            putExtra("type", CameraActivity.Type.GALLERY)
        }
        activity.startActivity(intent)
    }

    private fun preloadToCache(position: Int) {
        val model = imagesModels[position]

        val url = model.imagePath
        // downloadOnly().submit() fetches the file into Glide's cache without a view target and
        // without blocking this thread.
        Glide.with(this)
            .downloadOnly()
            .load(url)
            .submit()
    }

    private fun setupBottomButtonsAvailability() {
        val buttonsAvailability = selectedImagesIndices.isNotEmpty()
        previewButton.apply {
            // When nothing is selected, Preview is drawn half transparent and disabled; Done is
            // disabled the same way but keeps its alpha.
            alpha = if (buttonsAvailability) 1F else 0.5F
            isEnabled = buttonsAvailability
        }
        doneButton.isEnabled = buttonsAvailability
    }

    private fun updateDoneButtonCounter() {
        doneButton.text = (resources.getText(R.string.gotovo))
        // Shows the selection count on the Done button, for example 3 after three images are
        // picked.
        doneButton.count = selectedImagesIndices.size
    }

    private fun updateRecyclerViewAt(position: Int) {
        adapter.notifyItemChanged(position)
    }

    private fun onAddSelectedImages() {
        // Paths come back in list order, newest first, not in the order the images were selected.
        val selectedItems = imagesModels.filter { it.isSelected }
        val imagesPaths = selectedItems.map { it.imagePath }
        setResult(MediaStoreEvent.AddSelectedImages(imagesPaths))
        forcePopWithDefinedAnimation()
    }

    fun onClickDoneButton(previewSelectedImages: List<MediaStoreImageModel>) {
        // Replaces the list with the preview's models, so the isSelected flags set there decide
        // which paths are returned.
        imagesModels = previewSelectedImages.toMutableList()
        onAddSelectedImages()
    }

    private fun handlePreviewResult(event: PhotoPreviewEvent) {
        // Both preview screens report through this handler; their events are cast to
        // PhotoPreviewEvent at the call sites before arriving here.
        when (event) {
            is PhotoPreviewEvent.ClickDoneButton -> {
                onClickDoneButton(event.previewSelectedImages)
            }

            is PhotoPreviewEvent.ClickSelectButton -> {
                onClickSelectButton(event.position)
            }
        }
    }

    fun onClickSelectButton(position: Int) {
        val model = imagesModels[position]
        // This method never writes isSelected; it reads the flag as the preview left it to tell a
        // deselection from a selection, and keeps only the index list in step.
        if (selectedImagesIndices.contains(position) && !model.isSelected) {
            selectedImagesIndices.remove(position)
        } else {
            val maxImages = GlobalConstants.app.maxSelectedImagesCount
            // At the limit the index is simply not added, unlike the grid path, which posts an
            // error.
            if (selectedImagesIndices.size < maxImages) {
                preloadToCache(position)
                selectedImagesIndices.add(position)
            }
        }

        updateRecyclerViewAt(position + 1)
        setupBottomButtonsAvailability()
        updateDoneButtonCounter()
    }

    fun bitmapCropped(
        cropAvatarParameters: CropAvatarParameters,
        croppedBitmap: String,
        originalBitmap: String
    ) {
        // The single-pick result carries the crop parameters plus the cropped and original image
        // strings, and the fragment then closes.
        setResult(MediaStoreEvent.Send(cropAvatarParameters, croppedBitmap, originalBitmap))
        forcePopWithDefinedAnimation()
    }

}
