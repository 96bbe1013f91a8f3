package com.jalneto.socialNetwork.messages

import chat.ometv.dating.AppHost
import com.google.gson.Gson
import com.google.gson.JsonObject
import androidx.fragment.app.FragmentActivity
import com.jalneto.login.LoginActivity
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
fun launcher(): FragmentActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
