package com.jalneto.common.usersList

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import chat.ometv.dating.AppHost

/** The clickable Compose nodes shown in the activity, with the texts and descriptions merged into each. */
fun clickables(activity: Activity): List<Pair<String, SemanticsNode>> = clickables(activity.window.decorView)

/** The clickable Compose nodes shown under a window's root view (a dialog's, say). */
fun clickables(root: View): List<Pair<String, SemanticsNode>> {
    val out = mutableListOf<Pair<String, SemanticsNode>>()
    fun collect(node: SemanticsNode) {
        if (node.config.getOrNull(SemanticsActions.OnClick) != null) {
            val label = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString("|")
            out += label to node
        }
        node.children.forEach { collect(it) }
    }
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is ViewRootForTest) {
            v.measureAndLayoutForTest()
            collect(v.semanticsOwner.rootSemanticsNode)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** Taps the last shown Compose node whose merged label contains the text, as a user would. */
fun tapText(activity: Activity, text: String, idleMs: Long = 2000) = tapText(activity.window.decorView, text, idleMs)

fun tapText(root: View, text: String, idleMs: Long = 2000) {
    val node = clickables(root).lastOrNull { text in it.first }?.second
        ?: error("no clickable '$text' in ${clickables(root).map { it.first }}")
    node.config[SemanticsActions.OnClick].action?.invoke()
    AppHost.idle(idleMs)
}

/** Taps the shown view holding the text (a TextView, or the nearest clickable parent of it), as a user would. */
fun tapView(activity: Activity, text: String, idleMs: Long = 2000) {
    var found: View? = null
    fun walk(v: View) {
        if (found != null || v.visibility != View.VISIBLE) return
        if (v is android.widget.TextView && text in v.text.toString()) found = v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    var target: View = found ?: error("no view shows '$text'")
    while (!target.isClickable && target.parent is View) target = target.parent as View
    target.performClick()
    AppHost.idle(idleMs)
}

/** A finger's tap on the Compose node where the screen shows it; its middle must show more than one colour (an icon or text). */
fun tapShown(activity: Activity, node: SemanticsNode) {
    val bounds = node.boundsInWindow
    check(AppHost.colours(activity.window.decorView, bounds.deflate(bounds.width / 4).toAndroidRect()).size > 1) { "nothing shows at $bounds" }
    AppHost.tapAt(activity.window.decorView, bounds.center.x, bounds.center.y)
}

/**
 * Pulls the list down from its top with a finger, as a user pulls to refresh. The refresh starts
 * at the end of the spinner's move, which the host reports only while it draws the screen
 * (ShadowView.setUseRealDrawTraversals before the activity starts).
 */
fun pull(activity: Activity, list: View) {
    val at = IntArray(2).also { list.getLocationInWindow(it) }
    val x = at[0] + list.width / 2f
    val start = android.os.SystemClock.uptimeMillis()
    fun event(action: Int, i: Int) = AppHost.touch(activity.window.decorView, action, x, at[1] + 50f + i * 60f, start, start + i * 16L)
    event(android.view.MotionEvent.ACTION_DOWN, 0)
    for (i in 1..20) event(android.view.MotionEvent.ACTION_MOVE, i)
    event(android.view.MotionEvent.ACTION_UP, 20)
}

/** Uses up today's follows of the user with the token at the stand-in, on another user. */
fun useUpFollows(token: String, myId: Long, otherId: Long) {
    val url = AppHost.socialUrl() + "users/$otherId/subscribers/$myId"
    while (runCatching { AppHost.call("POST", url, token, emptyMap<String, Any>()) }.isSuccess) AppHost.call("DELETE", url, token, null)
}

/**
 * Ends the activity as the system would at the end of a test (its broadcast receivers and
 * listeners detach in onDestroy), so none of it answers the next test's events.
 */
fun destroy(activity: Activity?) {
    if (activity == null || activity.isDestroyed) return
    // Shown errors hide themselves after a few seconds from a timer; they go within this test.
    AppHost.idle(3500)
    val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
    instrumentation.runOnMainSync {
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnStop(activity)
        instrumentation.callActivityOnDestroy(activity)
    }
}
