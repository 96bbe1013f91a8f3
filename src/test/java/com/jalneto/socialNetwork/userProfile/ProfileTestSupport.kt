package com.jalneto.socialNetwork.userProfile

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import chat.ometv.dating.AppHost
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** A plain JPEG of the given size and colour, as a camera would write one. */
fun jpeg(width: Int = 64, height: Int = 48, rgb: Int = 0x3366cc): ByteArray {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    image.graphics.apply { color = Color(rgb); fillRect(0, 0, width, height) }
    return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
}

/** A photo added to the user's gallery through the stand-in, as that user's app uploads one. */
fun uploadPhoto(userId: Long, token: String, image: ByteArray = jpeg()): String {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("photo", "photo.jpeg", image.toRequestBody("image/jpeg".toMediaType())).build()
    val request = Request.Builder().url(AppHost.socialUrl() + "users/$userId/photos").post(body).header("X-Api-Key", token).build()
    OkHttpClient().newCall(request).execute().use { response ->
        val text = response.body!!.string()
        check(response.isSuccessful) { "upload: ${response.code} $text" }
        return text
    }
}

/** The Compose nodes shown in the activity's windows (merged, as a user sees them). */
fun composeNodes(activity: Activity): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun collect(node: SemanticsNode) { out += node; node.children.forEach(::collect) }
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is ViewRootForTest) { v.measureAndLayoutForTest(); collect(v.semanticsOwner.rootSemanticsNode) }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out
}

/** Taps the Compose button whose text or description is [label] (case ignored), as a user's tap on it does. */
fun tapCompose(activity: Activity, label: String) {
    val node = composeNodes(activity).first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { it.equals(label, ignoreCase = true) }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    AppHost.idle(1500)
}

/** Types [text] into the shown Compose text field, as a user's typing does. */
fun typeCompose(activity: Activity, text: String) {
    val field = composeNodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
    field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
}

/** The device's picture store: the given files, newest first, under MediaStore.Images.Media.DATA. */
private class PictureStore(private val files: List<File>) : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { files.forEach { addRow(arrayOf(it.path)) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** [count] plain pictures in the device's picture store, readable by the app. */
fun pictureStore(count: Int): List<File> {
    val app = RuntimeEnvironment.getApplication()
    val pictures = (0 until count).map { i -> File(app.cacheDir, "IMG_$i.jpg").apply { writeBytes(jpeg(80, 60, 0x3366cc + i * 0x402010)) } }
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, PictureStore(pictures))
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    return pictures
}

/** The row at [position] of a list, as the screen lays it out. */
fun holderAt(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

/** Runs the main looper until [done] holds (network replies land) or [millis] pass. */
fun idleUntil(millis: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) AppHost.idle(200)
}
