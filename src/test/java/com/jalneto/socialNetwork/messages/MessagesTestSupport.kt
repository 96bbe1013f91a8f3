package com.jalneto.socialNetwork.messages

import com.jalneto.socialNetwork.userProfile.composeNodes
import chat.ometv.dating.AppHost
import com.google.gson.Gson
import com.google.gson.JsonObject
import androidx.fragment.app.FragmentActivity
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.jalneto.login.LoginActivity
import com.utils.LocalBuss
import com.jalneto.socialNetwork.messages.wrapper.SelectedChatState
import app.network.AppGlobals
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicReference
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.enableSocialTabs
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import com.valrebex.ui.rootfragments.RootMessagesFragment
import org.robolectric.Robolectric

/** A second user of the stand-in (signed in through the REST routes as another client). */
class OtherUser(val id: Long, val token: String) {
    private val base get() = AppHost.socialUrl()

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
        fun create(accessToken: String, firstName: String): OtherUser {
            val (session, _) = AppHost.createUser(accessToken, mapOf(
                "firstName" to firstName, "sex" to "male", "birthDay" to 2, "birthMonth" to 3, "birthYear" to 1995, "country" to "DE"))
            return OtherUser(session.userId, session.token!!)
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
fun launcher(): FragmentActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().also { opened += it }.get()

/** The activities a test opened, closed by [closeApp]. */
private val opened = mutableListOf<ActivityController<*>>()

/**
 * MainActivity started as the login screen starts it (see openMain), kept for [closeApp]: an
 * activity left running into the next test would still answer the chat requests of LocalBuss.
 */
fun startMain(extras: Intent.() -> Unit = {}): MainActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply(extras)
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    opened += controller
    AppHost.idle(2000)
    return controller.get()
}

/** The user leaves: every activity the test opened is closed, then the stand-ins stop. */
fun closeApp() {
    opened.forEach { runCatching { it.pause().stop().destroy() } }
    opened.clear()
    StubServer.stop()
}

/** Types [text] into the shown text field, as the keyboard does. */
fun typeText(activity: Activity, text: String) {
    val node = composeNodes(activity).last { it.config.contains(SemanticsActions.SetText) }
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** MainActivity as the login screen starts it, with the social tabs on, and its messages tab tapped. */
fun openMainOnMessages(): MainActivity {
    enableSocialTabs()
    val activity = startMain()
    activity.bottomNavBar.tabs[GlobalConstants.app.messagesTab]!!.clickView.performClick()
    AppHost.idle(3000)
    return activity
}

/**
 * The stand-ins started as AppHost.start does, with the app's process-wide chat state as a new
 * process has it: Robolectric runs the tests of one configuration in one class loader, so the
 * LocalBuss object (the open chat, the top screens) and AppGlobals.currentUrl keep what the
 * previous test left.
 */
fun startFresh() {
    @Suppress("UNCHECKED_CAST")
    val selectedChat = LocalBuss::class.java.getDeclaredField("_selectedChat").apply { isAccessible = true }
        .get(LocalBuss) as MutableStateFlow<SelectedChatState>
    // Screens of earlier tests still wait on these flows, and would open this test's chats.
    cancelCollectors(selectedChat)
    cancelCollectors(LocalBuss.chatOpenRequest)
    selectedChat.value = SelectedChatState()
    LocalBuss.chatOpenRequest.value = null
    LocalBuss.setSelectedRootFragment("")
    LocalBuss.setTopChatFragment("")
    AppGlobals.currentUrl = null
    AppHost.start()
}

/** Cancels the coroutines waiting on a StateFlow (each collector's own job). */
private fun cancelCollectors(flow: MutableStateFlow<*>) {
    val slots = Class.forName("kotlinx.coroutines.flow.internal.AbstractSharedFlow").getDeclaredField("slots")
        .apply { isAccessible = true }.get(flow) as Array<*>? ?: return
    for (slot in slots.filterNotNull()) {
        val state = slot.javaClass.getDeclaredField("_state").apply { isAccessible = true }.get(slot) as AtomicReference<*>
        (state.get() as? Continuation<*>)?.context?.get(Job)?.cancel()
    }
}
