/*
 * Checks the camera permission, launches the system camera to write a full-size JPEG into an
 * app-specific file shared through a FileProvider, and on success passes that file's path to a
 * BitmapViewModel slot chosen by the Type extra before finishing. Control runs from onCreate to
 * checkPermissionsOrShowCamera, then either straight to showCamera or through a permission request
 * answered in onRequestPermissionsResult; a trip to the app settings screen is re-checked in
 * onResume. isPermissionProcessActive keeps checks from overlapping. currentPhotoPath is kept in
 * the instance state so a recreated activity can still find the captured file in onActivityResult.
 */
package com.jalneto.common.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import chat.ometv.dating.R
import com.pelveZa.camera.BitmapViewModel
import com.utils.BitmapUtils
import com.utils.PermissionManager
import com.utils.PermissionResult
import com.utils.extensions.setupViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import com.utils.PermissionDeniedDialog

class CameraActivity : AppCompatActivity() {
    /**
     * Matched in onActivityResult to recognise the camera's reply.
     */
    private val cameraRequestCode = 100
    /**
     * Bundle key that keeps the temp file path across recreation while the camera app is in front.
     */
    private val photoPathKey = "photoPath"

    private val permissionManager: PermissionManager = PermissionManager()
    private val cameraPermission = Manifest.permission.CAMERA
    /**
     * Set when a check starts and cleared only in the permission-result callbacks, so repeated
     * calls, such as from onResume, don't stack requests.
     */
    private var isPermissionProcessActive = false
    /**
     * Set when the user is sent to the app settings screen, so onResume runs the permission check
     * again on return.
     */
    private var isRequireUpdateAfterPermissionGrantedFromPopup = false


    private lateinit var cameraImageView: ImageView

    /**
     * Assigned either in showCamera or from the saved path in onCreate, and onActivityResult reads
     * it, so a result that arrives before either assignment would throw.
     */
    private lateinit var photoFile: File
    private var currentPhotoPath: String? = null

    /**
     * Assigned only when the "type" extra is present; without it, the checks in onActivityResult
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var type: Type

    enum class Type {
        GALLERY,
        AVATAR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        extractType()
        instantiateUIComponent()
        // A saved path means the camera was already launched; wait for its result.
        val savedPhotoPath = savedInstanceState?.getString(photoPathKey)
        if (savedPhotoPath != null) {
            currentPhotoPath = savedPhotoPath
            photoFile = File(savedPhotoPath)
        } else {
            checkPermissionsOrShowCamera()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Non-null only after createImageFile ran, which means the camera was launched.
        currentPhotoPath?.let { outState.putString(photoPathKey, it) }
    }

    private fun extractType() {
        (intent.getSerializableExtra("type") as Type?)?.let {
            type = it
        }
    }

    private fun instantiateUIComponent() {
        cameraImageView = findViewById(R.id.cameraImageView)
    }

    private fun checkPermissionsOrShowCamera() {
        if (isPermissionProcessActive) {
            return
        }

        isPermissionProcessActive = true

        // Before API 23 the camera permission is granted at install time, so the camera opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionsToCheck = arrayOf(cameraPermission)

            val isGranted = permissionManager.hasPermissions(baseContext, permissionsToCheck)

            if (!isGranted) {
                permissionManager.requestPermissions(this, permissionsToCheck)
            } else {
                showCamera()
            }
        } else {
            showCamera()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Three outcomes: a denied string shows a dialog that either opens settings or finishes, a
        // denied flag in deviceState finishes, and anything else opens the camera.
        permissionManager.handleOnRequestPermissionsResult(this, permissions, grantResults, object : PermissionManager.Handler {
            override fun result(result: PermissionResult) {
                result.deniedString?.let {
                    PermissionDeniedDialog.show(this@CameraActivity, it,
                        {
                            di, _ ->
                                isPermissionProcessActive = false

                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // A "package" URI that points the settings screen at this app's
                                // details page.
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)

                                isRequireUpdateAfterPermissionGrantedFromPopup = true
                        },
                        {
                            di, _ ->
                                isPermissionProcessActive = false
                                finish()
                        })
                } ?:run {
                    isPermissionProcessActive = false

                    if (result.deviceState.externalStorageDenied || result.deviceState.cameraDenied) {
                        finish()
                    } else {
                        showCamera()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Re-check after the user comes back from the app settings screen
        if (isRequireUpdateAfterPermissionGrantedFromPopup) {
            checkPermissionsOrShowCamera()
        }
    }

    private fun showCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE, and the activity
        // then closes.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoURI: Uri
            try {
                photoFile = createImageFile()
                val authority = "$packageName.fileprovider"

                // getUriForFile throws IllegalArgumentException when no provider with this
                // authority covers the file; the catch below then finishes.
                photoURI = FileProvider.getUriForFile(this, authority, photoFile)
                // EXTRA_OUTPUT makes the camera write the full-size image into photoFile instead
                // of returning a thumbnail in data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, cameraRequestCode)
            } catch (ex: Exception) {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // createTempFile adds random digits after this prefix and the ".jpg" suffix, giving names
        // like JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg.
        val imageFileName = "JPEG_" + timeStamp + "_"
        val imageFile = File.createTempFile(
            imageFileName,
            ".jpg",
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        // Recorded so that onSaveInstanceState can keep it.
        currentPhotoPath = imageFile.absolutePath
        return imageFile
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            val photoFilePath = photoFile.absolutePath
            // A null decode, from an empty or unreadable file, ends the activity without passing
            // anything on.
            val bitmap: Bitmap = BitmapFactory.decodeFile(photoFilePath) ?: run {
                finish()
                return
            }

            // Only whether this result is null decides publishing; the file path, not the bitmap,
            // goes to the view model.
            val result = BitmapUtils.checkOrientationOf(bitmap, photoFilePath)

            result?.let {
                if (type == Type.AVATAR) {
                    this.setupViewModel(BitmapViewModel()).setAvatarBitmapValue(photoFilePath)
                } else if (type == Type.GALLERY) {
                    this.setupViewModel(BitmapViewModel()).setGalleryBitmapValue(photoFilePath)
                }
            }

            // Finishes whether or not the path was published.
            finish()
        } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
    }
}
