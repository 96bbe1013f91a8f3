package com.jalneto.videoChat

import android.Manifest
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The video chat tab as a signed-in user with the chat permissions granted (unless `granted` is
 * false) opens it (`settings`: what the test sets at the freshly started stand-in first).
 */
object VideoChatScreen {
    fun open(token: String, granted: Boolean = true, settings: () -> Unit = {}): MainActivity {
        newProcess()
        AppHost.start()
        settings()
        AppHost.signIn(token)
        if (granted) grantChatPermissions()
        // As openMain, keeping the controller for the user leaving and coming back.
        controller = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.idle(2000)
        return controller!!.get()
    }

    /** The user allows the camera, microphone and phone state. */
    fun grantChatPermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)

    /** The MainActivity that open() started. */
    var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** A new process: the flags and video chat data an earlier run left in this JVM are gone. */
    fun newProcess() {
        app.network.AppGlobals.isPaused = false
        app.network.AppGlobals.isChecking = false
        app.network.AppGlobals.isReady = false
        com.pelveZa.videochat.VideoChatUser.videoChatData = com.pelveZa.videochat.VideoChatData()
    }

    /**
     * The device camera's preview frames (NV21) for `millis`: a uniform dark picture, or a bright
     * block on dark (a face to the face-detection stand-in).
     */
    @Suppress("DEPRECATION")
    fun cameraFrames(fragment: VideoChatFragment, millis: Long, face: Boolean) {
        fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val capturer = field(fragment.output.streamManager(), "capturer") as com.jalneto.videoChat.webrtc.device.VideoCapturerWithDeviceName
        val camera = field(capturer.videoCapturer!!, "camera") as android.hardware.Camera
        val size = camera.parameters.previewSize
        val data = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        for (row in 0 until size.height) for (col in 0 until size.width) {
            val inBlock = face && row in size.height / 4..size.height * 3 / 4 && col in size.width / 3..size.width * 2 / 3
            data[row * size.width + col] = (if (inBlock) 220 else 16).toByte()
        }
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(camera).invokePreviewCallback(data)
            AppHost.idle(100)
        }
    }

    /** The ImageViews inside a view. */
    fun images(v: android.view.View): List<android.widget.ImageView> = when (v) {
        is android.widget.ImageView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { images(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun fragment(activity: MainActivity): VideoChatFragment =
        activity.root(R.id.videochat_nav_host_id).top() as VideoChatFragment

    /**
     * The app paired with the peer as a user gets there: the peer waits, the user swipes to the next
     * page, and the two exchange descriptions until "connection established" shows. Returns BGD.
     */
    fun pair(activity: MainActivity, peer: VideoChatPeer): com.google.gson.JsonObject {
        val welcome = activity.getString(R.string.videochat_welcome_message)
        waitForTexts(activity) { t -> t.any { welcome in it } }
        peer.send("NXT{}")
        fragment(activity).swipeCube(toNext = true)
        val begin = peer.await("BGD")
        peer.await("WRD")
        val established = activity.getString(R.string.connection_established)
        waitForTexts(activity) { t -> t.any { established in it } }
        return begin
    }

    /** The shown, enabled TextView with this text inside `view`. */
    fun shownText(view: android.view.View, text: String): android.widget.TextView {
        fun find(v: android.view.View): android.widget.TextView? = when {
            v is android.widget.TextView && v.text.toString() == text && v.isShown && v.isEnabled -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return checkNotNull(find(view)) { "no \"$text\" shown" }
    }

    /** Taps the shown, enabled TextView with this text inside `view`, as [touch] does. */
    fun tapText(view: android.view.View, text: String) = touch(shownText(view, text))

    /** A finger's tap at the middle of the view where the screen shows it ([AppHost.tap]). */
    fun touch(view: android.view.View) = AppHost.tap(view, idleMs = 300)

    /**
     * Runs the looper for `millis` while drawing frames as the display would: a ViewPager's settle
     * animation moves in computeScroll, which only drawing calls.
     */
    fun frames(activity: android.app.Activity, millis: Long) {
        val root = activity.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            AppHost.idle(20)
            root.draw(canvas)
        }
        bitmap.recycle()
    }

    /** Idles until the shown texts satisfy `done` (or 15 s pass); returns the last texts. */
    fun waitForTexts(activity: MainActivity, done: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 15000
        var texts = AppHost.visibleTexts(activity)
        while (System.currentTimeMillis() < end && !done(texts)) {
            AppHost.idle(300)
            texts = AppHost.visibleTexts(activity)
        }
        return texts
    }
}

/** A finger swipe across the cube: right to left goes to the next partner, left to right back. */
fun VideoChatFragment.swipeCube(toNext: Boolean) {
    val cube = cubeLayout.cube
    val y = cube.height / 2f
    val from = cube.width * (if (toNext) 0.85f else 0.15f)
    val to = cube.width * (if (toNext) 0.15f else 0.85f)
    val start = android.os.SystemClock.uptimeMillis()
    fun event(action: Int, i: Int, x: Float) = AppHost.touch(cube, action, x, y, start, start + i * 10L)
    event(android.view.MotionEvent.ACTION_DOWN, 0, from)
    for (i in 1..10) event(android.view.MotionEvent.ACTION_MOVE, i, from + (to - from) * i / 10f)
    event(android.view.MotionEvent.ACTION_UP, 11, to)
    VideoChatScreen.frames(requireActivity(), 1500)
}
