package com.jalneto.socialNetwork.userProfile.userProfile

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.google.gson.JsonObject
import com.google.gson.Gson
import com.jalneto.common.mediastoreBrowser.MediaStoreFragment
import com.jalneto.socialNetwork.mainFlowCommon.ui.photoBrowser.UserGalleryFragment
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import com.jalneto.socialNetwork.userProfile.jpeg
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File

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

/** The own profile's add tile: photos picked from the gallery are uploaded and join the grid; the gallery deletes one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProfilePhotosTest {
    @After fun stop() = StubServer.stop()

    private fun holderAt(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test fun photosPickedFromTheGalleryAreUploadedToTheGridAndTheGalleryDeletesOne() {
        AppHost.start()
        val me = AppHost.signIn("tok-me")
        val app = RuntimeEnvironment.getApplication()
        val pictures = listOf(0xcc3333, 0x33cc33, 0x3333cc).mapIndexed { i, rgb ->
            File(app.cacheDir, "IMG_$i.jpg").apply { writeBytes(jpeg(80, 60, rgb)) }
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, PictureStore(pictures))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        enableSocialTabs()
        val activity = openMain()
        val root = activity.root(R.id.user_profile_nav_host_id)
        val profile = root.top() as UserProfileFragment
        val grid = profile.requireView().findViewById<RecyclerView>(R.id.photosRecyclerView)

        // The add tile, then "Choose photos" in its sheet.
        holderAt(grid, 0).performClick()
        AppHost.idle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.midItemLayout).performClick()
        AppHost.idle(1500)
        val store = root.top() as MediaStoreFragment
        val cells = store.requireView().findViewById<RecyclerView>(R.id.photosRecyclerView)
        // Cell 0 takes a photo; the pictures follow.
        holderAt(cells, 1).findViewById<View>(R.id.selectImageView).performClick()
        holderAt(cells, 3).findViewById<View>(R.id.selectImageView).performClick()
        store.requireView().findViewById<View>(R.id.doneButton).performClick()
        AppHost.idle(3000)

        val photos = Gson().fromJson(AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/photos", me.token, null), JsonObject::class.java)
        assertEquals(photos.toString(), 2, photos["photosCount"].asInt)
        assertTrue(root.top() is UserProfileFragment)
        assertEquals(3, grid.adapter!!.itemCount)

        // A photo opens the gallery; its menu deletes it (own profile).
        holderAt(grid, 1).performClick()
        AppHost.idle(1500)
        val gallery = root.top() as UserGalleryFragment
        gallery.requireView().findViewById<View>(R.id.menuButton).performClick()
        AppHost.idle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.topItemLayout).performClick()
        AppHost.idle(2000)
        val left = Gson().fromJson(AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/photos", me.token, null), JsonObject::class.java)
        assertEquals(left.toString(), 1, left["photosCount"].asInt)
        assertEquals(2, grid.adapter!!.itemCount)
    }
}
