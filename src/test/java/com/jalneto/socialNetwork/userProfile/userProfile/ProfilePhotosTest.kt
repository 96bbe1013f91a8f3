/*
 * Covers the own profile's photo grid, whose position 0 is the add tile, so the item count is
 * always the photo count plus one. The first test picks two pictures in MediaStoreFragment,
 * uploads them, then deletes one from UserGalleryFragment's menu. The second test takes shots
 * through CameraActivity with a camera app registered in the package manager. It takes one shot
 * normally and another after the activity is rebuilt from saved state. Each step is checked twice:
 * photosCount read back from the server, and the grid adapter's itemCount.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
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
import com.jalneto.socialNetwork.userProfile.holderAt
import com.jalneto.socialNetwork.userProfile.pictureStore
import com.jalneto.common.camera.CameraActivity
import com.jalneto.socialNetwork.userProfile.jpeg
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The own profile's add tile: photos from the gallery or the camera are uploaded and join the grid; the gallery deletes one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProfilePhotosTest {
    @After fun stop() {
        StubServer.stop()
    }

    @Test fun photosPickedFromTheGalleryAreUploadedToTheGridAndTheGalleryDeletesOne() {
        AppHost.start()
        val me = AppHost.signIn("tok-me")
        // Three pictures, so that cells 1 through 3 exist and cell 3 can be picked.
        pictureStore(3)
        enableSocialTabs()
        val activity = openMain()
        val root = activity.root(R.id.user_profile_nav_host_id)
        val profile = root.top() as UserProfileFragment
        val grid = profile.requireView().findViewById<RecyclerView>(R.id.photosRecyclerView)

        // The add tile, then "Choose photos" in its sheet.
        AppHost.tap(holderAt(grid, 0))
        AppHost.idle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.midItemLayout).performClick()
        AppHost.idle(1500)
        val store = root.top() as MediaStoreFragment
        val cells = store.requireView().findViewById<RecyclerView>(R.id.photosRecyclerView)
        // Cell 0 takes a photo; the pictures follow.
        holderAt(cells, 1).findViewById<View>(R.id.selectImageView).performClick()
        // The second pick is cell 3, so two pictures with one between them are selected.
        holderAt(cells, 3).findViewById<View>(R.id.selectImageView).performClick()
        // Done sends the selection; the 3000 ms wait covers both uploads.
        store.requireView().findViewById<View>(R.id.doneButton).performClick()
        AppHost.idle(3000)

        val photos = Gson().fromJson(AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/photos", me.token, null), JsonObject::class.java)
        assertEquals(photos.toString(), 2, photos["photosCount"].asInt)
        assertTrue(root.top() is UserProfileFragment)
        // The add tile plus 2 photos gives 3 items.
        assertEquals(3, grid.adapter!!.itemCount)

        // A photo opens the gallery; its menu deletes it (own profile).
        AppHost.tap(holderAt(grid, 1))
        AppHost.idle(1500)
        val gallery = root.top() as UserGalleryFragment
        gallery.requireView().findViewById<View>(R.id.menuButton).performClick()
        AppHost.idle(500)
        // For the own profile, the top item of the gallery menu deletes the photo shown.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.topItemLayout).performClick()
        AppHost.idle(2000)
        val left = Gson().fromJson(AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/photos", me.token, null), JsonObject::class.java)
        assertEquals(left.toString(), 1, left["photosCount"].asInt)
        // The add tile plus 1 remaining photo gives 2 items.
        assertEquals(2, grid.adapter!!.itemCount)
    }

    @Test fun aPhotoTakenWithTheCameraIsUploadedToTheGrid() {
        AppHost.start()
        val me = AppHost.signIn("tok-me")
        val app = RuntimeEnvironment.getApplication()
        // The device has a camera app, and the user lets this app use the camera.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" } })
        // CAMERA is granted in advance, so no permission prompt stands between the tap and the
        // capture request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        enableSocialTabs()
        val activity = openMain()
        val profile = activity.root(R.id.user_profile_nav_host_id).top() as UserProfileFragment
        val grid = profile.requireView().findViewById<RecyclerView>(R.id.photosRecyclerView)

        // The add tile, then "Take a photo": the app's camera screen asks the camera app for a shot.
        AppHost.tap(holderAt(grid, 0))
        AppHost.idle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.topItemLayout).performClick()
        AppHost.idle(500)
        // Robolectric records started activities but does not launch them, so CameraActivity is
        // built from the intent the main activity started.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // CameraActivity in turn asks for ACTION_IMAGE_CAPTURE for a result; the test plays the
        // camera app.
        val capture = shadowOf(camera).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The camera app writes the shot where it was asked to.
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // A 90x70 JPEG is written to the EXTRA_OUTPUT uri through the content resolver, the way a
        // camera app writes it.
        app.contentResolver.openOutputStream(output)!!.use { it.write(jpeg(90, 70)) }
        // The result carries no data intent, so the upload must come from the file at the output
        // uri.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null)
        AppHost.idle(3000)

        assertTrue(camera.isFinishing)
        val photos = Gson().fromJson(AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/photos", me.token, null), JsonObject::class.java)
        assertEquals(photos.toString(), 1, photos["photosCount"].asInt)
        // The add tile plus 1 photo gives 2 items.
        assertEquals(2, grid.adapter!!.itemCount)

        // A second shot, with the app's process killed while the camera app is in front: the
        // camera screen comes back from its saved state and uploads the shot it asked for.
        AppHost.tap(holderAt(grid, 0))
        AppHost.idle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.topItemLayout).performClick()
        AppHost.idle(500)
        // The controller is kept so the activity's lifecycle can be driven by hand below.
        val controller = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val second = shadowOf(controller.get()).nextStartedActivityForResult.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(second)!!.use { it.write(jpeg(90, 70)) }
        // Pause, stop, saving the state into the Bundle, and destroy follow the order the system
        // uses when it kills the activity while another app is in front.
        val state = Bundle().also { controller.pause().stop().saveInstanceState(it).destroy() }
        // A new CameraActivity is built from the same intent and restored from that Bundle, so it
        // can only know the output uri through its saved state.
        val revived = Robolectric.buildActivity(CameraActivity::class.java, controller.intent).setup(state).get()
        // The revived activity never started the capture itself, so the result is delivered to it
        // directly rather than through receiveResult.
        shadowOf(revived).callOnActivityResult(100, Activity.RESULT_OK, null)
        AppHost.idle(3000)
        assertTrue(revived.isFinishing)
        val after = Gson().fromJson(AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/photos", me.token, null), JsonObject::class.java)
        // One photo from the first shot plus this one gives 2.
        assertEquals(after.toString(), 2, after["photosCount"].asInt)
    }
}
