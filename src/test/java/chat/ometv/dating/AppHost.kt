package chat.ometv.dating

import android.app.Activity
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
import android.content.ContentProvider
import androidx.emoji2.text.EmojiCompat
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * What the device gives the app before its first screen: the backend stand-in on a free port,
 * Firebase started from the app's settings (as its init provider does), and remote config holding
 * API_URLS for the stand-in, as the config host would hand it out.
 */
object AppHost {
    fun start(): String {
        // The JVM has no default handler for uncaught exceptions, and Crashlytics exits when there
        // is none; print them instead. (Firebase Sessions' bound service gives Robolectric no binder,
        // so its lifecycle messages fail on a Firebase thread.)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: $e") }
        StubServer.stop()
        val base = StubServer.start(0)
        // The content providers of the manifest, which Android starts with the process, before
        // Application.onCreate; Robolectric has run onCreate already, so the EmojiCompat that it set
        // up is dropped to leave the startup initializer's instance first, as on a device.
        val app = RuntimeEnvironment.getApplication()
        EmojiCompat.reset(null)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        for (provider in info.providers.orEmpty()) {
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("API_URLS" to StubServer.apiUrls()))
        while (!defaults.isComplete) idle(50)
        return base
    }

    /** Runs the main looper (and what it posts) for the given time, letting background work land. */
    fun idle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The texts a user sees: TextViews and Compose text nodes that are shown. */
    fun visibleTexts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) collect(v.semanticsOwner.rootSemanticsNode, out)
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

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
