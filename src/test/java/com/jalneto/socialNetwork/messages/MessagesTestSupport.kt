package com.jalneto.socialNetwork.messages

import chat.ometv.dating.AppHost
import com.evneren.GlobalConstants
import com.google.gson.Gson
import com.google.gson.JsonObject
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import com.jalneto.login.LoginActivity
import com.valrebex.ui.rootfragments.RootMessagesFragment
import org.robolectric.Robolectric
import com.service.URLConfigModel
import stubserver.StubServer

/** A second user of the stand-in (signed in through the REST routes as another client). */
class OtherUser(val id: Long, val token: String) {
    private val base get() = socialBase()

    /** Sends [text] to [to] as this user, as the other user's app would. */
    fun send(to: Long, text: String): JsonObject = Gson().fromJson(
        AppHost.call("POST", base + "users/$id/interlocutors/$to/messages", token, mapOf("text" to text, "requestId" to "r-$text")),
        JsonObject::class.java
    )

    fun history(with: Long): JsonObject = Gson().fromJson(
        AppHost.call("GET", base + "users/$id/interlocutors/$with/messages?reverse=true&limit=50", token, null),
        JsonObject::class.java
    )

    companion object {
        fun socialBase(): String = Gson().fromJson(StubServer.apiUrls(), URLConfigModel::class.java).socialURL

        fun create(accessToken: String, firstName: String): OtherUser {
            val reply = Gson().fromJson(
                AppHost.call("POST", socialBase() + "sessions/social/vk", null,
                    mapOf("accessToken" to accessToken, "originId" to GlobalConstants.app.originId)),
                JsonObject::class.java
            )
            val user = OtherUser(reply.get("user_id").asLong, reply.get("token").asString)
            AppHost.call("PUT", socialBase() + "users/${user.id}", user.token, mapOf("user" to mapOf(
                "firstName" to firstName, "sex" to "male", "birthDay" to 2, "birthMonth" to 3, "birthYear" to 1995, "country" to "DE")))
            return user
        }
    }
}

/**
 * The messages tab as MainActivity holds it: its root fragment in a Hilt activity of the app, selected
 * as the bottom bar selects it. (MainActivity itself builds every tab's root at once, and the video
 * chat root does not start here yet.) The activity is [launcher], started before the sign-in.
 */
fun openMessagesTab(activity: FragmentActivity): RootMessagesFragment {
    val root = RootMessagesFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, root).commitNow()
    root.executeWhenInitFinished { root.onRootSelected() }
    AppHost.idle(5000)
    return root
}

/** The launcher, started before the user signs in (signed in, its start screen keeps animating). */
fun launcher(): FragmentActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

/** The Compose semantics nodes (merged, as a user's tap reaches them) of every shown Compose view. */
fun composeNodes(activity: Activity): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun collect(node: SemanticsNode) {
        out += node
        node.children.forEach(::collect)
    }
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is ViewRootForTest) {
            // Lays out what the last recomposition changed (a frame would, before drawing).
            v.measureAndLayoutForTest()
            collect(v.semanticsOwner.rootSemanticsNode)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out
}

fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Taps the clickable node showing [text]. */
fun tapText(activity: Activity, text: String) {
    val node = composeNodes(activity).first { it.config.contains(SemanticsActions.OnClick) && text in it.texts() }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the shown text field, as the keyboard does. */
fun typeText(activity: Activity, text: String) {
    val node = composeNodes(activity).last { it.config.contains(SemanticsActions.SetText) }
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** The texts shown, once Compose has laid out its latest content. */
fun shownTexts(activity: Activity): List<String> {
    composeNodes(activity)
    return AppHost.visibleTexts(activity)
}
