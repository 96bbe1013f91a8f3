/*
 * Lets the user crop an image loaded from a file path, saves the crop as a PNG in the cache
 * directory and returns it to the fragment that opened this screen. newInstance puts the
 * navigation host id and file path into the arguments and registers the caller's result callback.
 * onCreateView inflates the layout once, shows the progress bar and disables the apply button.
 * onViewCreated loads the bitmap on the IO dispatcher, then on the main thread hides the progress
 * bar, enables apply and passes the bitmap to startCrop. Apply writes the crop file, sends a
 * BitmapCroppedEvent and navigates back.
 */
package com.jalneto.common.cropAvatar

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import chat.ometv.dating.R
import com.pelveZa.profile.CropAvatarParameters
import com.theartofdev.edmodo.cropper.CropImageView
import com.ui.SocialBorderedButtonLayout
import com.utils.BaseFragment
import com.utils.WindowUtils
import com.utils.extensions.loadBitmapSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CropAvatarFragment : BaseFragment() {

    private lateinit var cropperView: CropImageView

    private lateinit var cancelCropButton: SocialBorderedButtonLayout
    lateinit var applyCropButton: SocialBorderedButtonLayout
    lateinit var progressBar: ProgressBar
    private var filePath = ""
    private var originalBitmap: Bitmap? = null
    private lateinit var rootView: View
    /**
     * Nothing shown changes this, so startCrop always locks the crop frame to a 1:1 ratio.
     */
    private var isSquare = true
    companion object {
        private const val EXTRA_FILE_PATH = "EXTRA_FILE_PATH"
        fun newInstance(
            requestingFragment:BaseFragment,
            filePath: String, navHostId: Int, onResult: (Any) -> Unit
        ): CropAvatarFragment {
            // Arguments are set before getInitialArguments, because requireArguments throws when
            // no arguments exist.
            return CropAvatarFragment().apply {
                arguments = bundleOf("EXTRA_NAVHOST_ID" to navHostId, EXTRA_FILE_PATH to filePath)
                getInitialArguments()
                requestingFragment.registerResultCallback(this@apply, onResult)
            }
        }
    }

    override fun manageSystemUi(configuration: Configuration) {
        WindowUtils.showSystemUI(requireActivity())
        WindowUtils.setNavigationIconsLight(requireActivity(), true)
        WindowUtils.setStatusIconsLight(requireActivity(), true)
        WindowUtils.setNavigationWhiteIfButtonedOrOld(requireActivity(),
            false
        )
    }



    override var shouldShowBottomNavBar = false

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstance: Bundle?
    ): View {
        getInitialArguments()
        // Returning the cached rootView skips re-inflating and keeps the listeners already set,
        // while getInitialArguments still runs on every call.
        if(::rootView.isInitialized) {
            return rootView
        }
        super.onCreate(savedInstance)
        val view = View.inflate(requireContext(), R.layout.fragment_crop_avatar, null)
        rootView = view
        instantiateUIComponents()
        setupButtonListener()
        // Apply stays disabled until the bitmap is loaded, so the click handler cannot read a crop
        // from an empty cropper.
        progressBar.visibility = View.VISIBLE
        applyCropButton.isEnabled = false
        return view
    }


    private fun startCrop(originalBitmap: Bitmap) {


        // With a 1:1 ratio, the crop rectangle's width equals its height, which is why the
        // parameters store only rect.height() as size.
        if (isSquare) {
            cropperView.mCropOverlayView.setAspectRatioX(1)
            cropperView.mCropOverlayView.setAspectRatioY(1)
            cropperView.setFixedAspectRatio(true)
            cropperView.setFixedAspectRatio(true)
        }
        cropperView.setImageBitmap(originalBitmap)
        this.originalBitmap = originalBitmap
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        // Load the bitmap off the main thread, then hand it to the cropper on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = loadBitmapSync(filePath, requireContext())
            // If loading returns null, nothing runs on the main thread, so the progress bar stays
            // visible and apply stays disabled.
            bitmap?.also {
                withContext(Dispatchers.Main) {
                    progressBar.visibility = View.INVISIBLE
                    applyCropButton.isEnabled = true
                    startCrop(bitmap)
                }
            }

        }

    }

    private fun instantiateUIComponents() {
        cropperView = rootView.findViewById(R.id.cropperView)
        progressBar = rootView.findViewById(R.id.croppedAvatarProgressBar)
        applyCropButton = rootView.findViewById(R.id.applyCropButton)
        cancelCropButton = rootView.findViewById(R.id.cancelCropButton)
    }

    private fun setupButtonListener() {
        applyCropButton.setOnClickListener {
            // The crop rectangle's left and top edges become x and y. For example, a 300 by 300
            // rectangle starting at (40, 120) gives x=40, y=120, size=300.
            val croppedBitmap = cropperView.croppedImage
            val rect = cropperView.cropRect
            val parameters = CropAvatarParameters().apply {
                x = rect.left
                y = rect.top
                size = rect.height()
            }

            // The file name never changes, so each successful apply overwrites the previous
            // cropped image.
            val picFile =
                File(
                    requireContext().cacheDir, "croppedAvatar.png"
                )

            // An IOException is logged, and no result is sent.
            try {
                FileOutputStream(picFile).use { out ->
                    // PNG is a lossless format, the compression factor (100) is ignored
                    if (!croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw IOException()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return@setOnClickListener
            }
            cropperView.imageUri
            // The result carries the crop parameters, the path of the new PNG and the original
            // path. handleBack runs only after the result is set.
            setResult(BitmapCroppedEvent(parameters, picFile.absolutePath, filePath))
            handleBack()
        }
        cancelCropButton.setOnClickListener {
            handleBack()
        }
    }

    /**
     * Reads the values that newInstance stored. It runs both at creation and in onCreateView, so
     * filePath is set before onViewCreated loads the image.
     */
    override fun getInitialArguments() {
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")
        filePath = requireArguments().getString(EXTRA_FILE_PATH,"")
    }

}
