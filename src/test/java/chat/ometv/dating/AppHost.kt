package chat.ometv.dating

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import app.data2.ChatSocketClient
import com.evneren.GlobalConstants
import com.google.gson.Gson
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.session.SessionUserData
import com.service.URLConfigModel
import com.service.FirebaseFetchType
import com.service.FirebaseRemoteConfigService
import com.utils.SharedPreferencesManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.content.ContentProvider
import androidx.emoji2.text.EmojiCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.utils.LocalNotificationCenter
import androidx.emoji2.bundled.BundledEmojiCompatConfig
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.time.Duration
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.awaitCancellation
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * What the device gives the app before its first screen: the backend stand-in on a free port,
 * Firebase started from the app's settings (as its init provider does), and remote config holding
 * API_URLS for the stand-in, as the config host would hand it out.
 */
object AppHost {
    private val resumed = mutableSetOf<Activity>()

    @OptIn(InternalComposeUiApi::class)
    fun start(): String {
        // Endless animations (the shimmer of an avatar still loading) would keep the main looper
        // busy forever under Robolectric's paused clock; they wait instead, as Compose's own test
        // rule makes them do.
        WindowRecomposerPolicy.setFactory { view ->
            view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
            })
        }
        // The JVM has no default handler for uncaught exceptions, and Crashlytics exits when there
        // is none; print them instead. (Firebase Sessions' bound service gives Robolectric no binder,
        // so its lifecycle messages fail on a Firebase thread.)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: $e") }
        // Robolectric starts each test's clock anew, near zero, while the app's statics stay loaded;
        // the push guard's last time (from an earlier test, or 0 against a clock that has not yet
        // passed the guard's threshold) would drop the first pushes of this one.
        Class.forName("com.utils.extensions.FragmentKt").getDeclaredField("lastPushedFragmentTime")
            .apply { isAccessible = true }.setLong(null, -GlobalConstants.ui.animationDurationThreshold)
        // Compose's main-thread dispatcher is a static too: if an earlier test ended while its
        // dispatch was queued, Robolectric's looper reset dropped it and the dispatcher waits for it
        // forever (nothing recomposes). It is started again, as a new process would have it.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as CoroutineDispatcher
        fun flag(name: String) = ui.javaClass.getDeclaredField(name).apply { isAccessible = true }
        if (flag("scheduledTrampolineDispatch").getBoolean(ui) || flag("scheduledFrameDispatch").getBoolean(ui)) {
            flag("scheduledTrampolineDispatch").setBoolean(ui, false)
            flag("scheduledFrameDispatch").setBoolean(ui, false)
            ui.dispatch(EmptyCoroutineContext, Runnable {})
        }
        // Screens of earlier tests stay resumed, and their collectors would take this test's
        // app-wide requests: they go to the background, as on a device.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        resumed.toList().forEach { runCatching { instrumentation.callActivityOnPause(it); instrumentation.callActivityOnStop(it) } }
        resumed.clear()
        StubServer.stop()
        val base = StubServer.start(0)
        // The content providers of the manifest, which Android starts with the process, before
        // Application.onCreate; Robolectric has run onCreate already, so the EmojiCompat that it set
        // up is dropped to leave the startup initializer's instance first, as on a device.
        val app = RuntimeEnvironment.getApplication()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { resumed += activity }
            override fun onActivityPaused(activity: Activity) { resumed -= activity }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The app's local broadcasts go through one LocalBroadcastManager per process, on which
        // earlier tests' screens are still registered (their receivers take and fail on this
        // test's errors): this test gets its own, as a new process would.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        LocalNotificationCenter.initLocalBroadcastManager(app)
        // Its error timers, too, are the new process's: none pending.
        (LocalNotificationCenter::class.java.getDeclaredField("delayedTasksMap").apply { isAccessible = true }
            .get(LocalNotificationCenter) as MutableMap<*, *>).clear()
        EmojiCompat.reset(null)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        for (provider in info.providers.orEmpty()) {
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        // androidx.startup remembers across the tests of one JVM that its initializers ran, and skips
        // them; the app's own init (Application.onCreate) stands in for EmojiCompat's then.
        if (!EmojiCompat.isConfigured()) EmojiCompat.init(BundledEmojiCompatConfig(app))
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("API_URLS" to StubServer.apiUrls()))
        while (!defaults.isComplete) idle(50)
        // The launcher's first step (LoginFragment): the cached config applied, so the addresses
        // point at the stand-in for screens a test opens directly.
        FirebaseRemoteConfigService.fetchConfig(null, SharedPreferencesManager(app), FirebaseFetchType.CACHE)
        return base
    }

    /**
     * A user signed in as the login screen leaves one (LoginInteractor's success path): a session
     * from the stand-in for a social account, stored and put in SocialNetworkCurrentUser, the chat
     * socket connected, the profile filled in (`profile`: the stand-in's user fields, e.g.
     * firstName, sex, birthYear) and fetched as the current user. Returns the session.
     */
    fun signIn(accessToken: String, profile: Map<String, Any> = mapOf("firstName" to "Ann", "sex" to "female",
        "birthDay" to 1, "birthMonth" to 1, "birthYear" to 2000, "country" to "DE")): SessionUserData {
        val (session, reply) = createUser(accessToken, profile)
        SocialNetworkCurrentUser.session.data = session
        SharedPreferencesManager(RuntimeEnvironment.getApplication()).storeSocialLoginString(reply)
        (MainApplication.instance.socketMessagesRepository as ChatSocketClient).connect(session.token!!)
        val user = Gson().fromJson(call("GET", socialUrl() + "users/${session.userId}", session.token, null), SocialNetworkUserData::class.java)
        SocialNetworkCurrentUser.data = user
        SocialNetworkCurrentUser.hasAvatar = user.hasAvatar
        return session
    }

    /**
     * A user of the stand-in made through its REST routes alone, as another user's app makes one:
     * a session for the social account, then the profile filled in. Returns the session and the
     * server's raw session reply.
     */
    fun createUser(accessToken: String, profile: Map<String, Any>): Pair<SessionUserData, String> {
        val reply = call("POST", socialUrl() + "sessions/social/vk", null, mapOf("accessToken" to accessToken, "originId" to GlobalConstants.app.originId))
        val session = Gson().fromJson(reply, SessionUserData::class.java)
        call("PUT", socialUrl() + "users/${session.userId}", session.token, mapOf("user" to profile))
        return session to reply
    }

    /** The stand-in's REST base (socialURL of its API_URLS). */
    fun socialUrl(): String = Gson().fromJson(StubServer.apiUrls(), URLConfigModel::class.java).socialURL

    /** A REST call to the stand-in as another client (e.g. a second user) makes it. */
    fun call(method: String, url: String, token: String?, body: Any?): String {
        val request = Request.Builder().url(url)
            .method(method, body?.let { Gson().toJson(it).toRequestBody("application/json".toMediaType()) })
        token?.let { request.header("X-Api-Key", it) }
        OkHttpClient().newCall(request.build()).execute().use { response ->
            val text = response.body!!.string()
            check(response.isSuccessful) { "$method $url: ${response.code} $text" }
            return text
        }
    }

    /**
     * Runs the main looper (and what it posts) for the given time, letting background work land:
     * at least that long on the wall clock and on the looper's clock (a busy machine gives fewer
     * rounds in the same wall time).
     */
    fun idle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        var looperTime = 0L
        while (System.currentTimeMillis() < end || looperTime < millis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            looperTime += 50
            Thread.sleep(20)
        }
    }

    /** The texts a user sees: TextViews and Compose text nodes that are shown. */
    fun visibleTexts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) {
                // Lays out what the last recomposition changed (a frame would, before drawing).
                v.measureAndLayoutForTest()
                collect(v.semanticsOwner.rootSemanticsNode, out)
            }
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /** One touch event of a finger's gesture that went down at [downTime], sent to [view] at a point of it (pixels). */
    fun touch(view: View, action: Int, x: Float, y: Float, downTime: Long, eventTime: Long = downTime) {
        val event = android.view.MotionEvent.obtain(downTime, eventTime, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** A finger's tap at a point of the window (pixels from its top left), sent to the window as touch events. */
    fun tapAt(root: View, x: Float, y: Float, idleMs: Long = 1500) {
        val time = android.os.SystemClock.uptimeMillis()
        for ((action, later) in listOf(android.view.MotionEvent.ACTION_DOWN to 0L, android.view.MotionEvent.ACTION_UP to 50L)) {
            touch(root, action, x, y, time, time + later)
        }
        idle(idleMs)
    }

    /** A finger's tap where the screen, as laid out, shows the view (at the given fractions of its width and height). */
    fun tap(view: View, fx: Float = 0.5f, fy: Float = 0.5f, idleMs: Long = 1500) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        tapAt(view.rootView, at[0] + view.width * fx, at[1] + view.height * fy, idleMs)
    }

    /** The colours the screen shows (drawn as [screenshot] draws it) in an area of the window of [root]. */
    fun colours(root: View, area: android.graphics.Rect): Set<Int> {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return (area.left.coerceAtLeast(0) until area.right.coerceAtMost(root.width)).flatMap { x ->
            (area.top.coerceAtLeast(0) until area.bottom.coerceAtMost(root.height)).map { y -> bitmap.getPixel(x, y) } }.toSet()
    }

    /** The colours the screen shows where it shows the view. */
    fun colours(view: View): Set<Int> {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return colours(view.rootView, android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height))
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
