package com.jalneto.socialNetwork

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentContainerView
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.google.gson.Gson
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.pelveZa.session.SessionUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.service.URLConfigModel
import com.utils.LocalBuss
import com.utils.RootFragment
import com.jalneto.socialNetwork.messages.conversation.ConversationFragmentCompose
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The routes into MainActivity that the login screen forwards: uri paths and notification extras. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityRoutingTest {
    @After fun stop() = StubServer.stop()

    /** The app started and signed in, with another user, Olga (alias olga_m), on the server. */
    private fun startWithOlga(token: String): SessionUserData {
        AppHost.start()
        AppHost.signIn(token)
        enableSocialTabs()
        val base = Gson().fromJson(StubServer.apiUrls(), URLConfigModel::class.java).socialURL
        val other = Gson().fromJson(AppHost.call("POST", base + "sessions/social/vk", null,
            mapOf("accessToken" to "other-token", "originId" to GlobalConstants.app.originId)), SessionUserData::class.java)
        AppHost.call("PUT", base + "users/${other.userId}", other.token, mapOf("user" to mapOf("firstName" to "Olga", "alias" to "olga_m")))
        return other
    }

    @Test fun uriPathsAndNotificationExtrasOpenTheirTabs() {
        val other = startWithOlga("routing-token")
        val app = GlobalConstants.app

        // A message notification opens the conversation with its sender on the messages tab
        // (first: screens opened before it stay resumed here and would take the request).
        val chat = openMain { putExtra("kViewControllerLinkType", "2"); putExtra("userId", other.userId.toString()) }
        assertEquals(R.id.messages_nav_host_id, chat.currentSelectedNavHostId)
        assertEquals(chat.messagesNavHostId, chat.currentSelectedNavHostId)
        assertEquals(other.userId, LocalBuss.selectedChat.value.selectedUser!!.data.id)
        assertTrue(chat.root(R.id.messages_nav_host_id).top() is ConversationFragmentCompose)

        assertEquals(app.searchTab, openMain { putExtra("uri_action_data", Uri.parse("https://site.example/search")) }.bottomNavBar.selectedTab)
        assertEquals(app.videochatTab, openMain { putExtra("uri_action_data", Uri.parse("https://site.example/#app")) }.bottomNavBar.selectedTab)

        // /id<digits> of another user: the search tab with that user's profile on top.
        val profile = openMain { putExtra("uri_action_data", Uri.parse("https://site.example/id${other.userId}")) }
        assertEquals(R.id.search_nav_host_id, profile.currentSelectedNavHostId)
        assertTrue(profile.root(R.id.search_nav_host_id).top() is UserProfileFragment)
        // An alias path (a cold start: the tab's root is not ready yet) opens that user's profile too.
        val byAlias = openMain { putExtra("uri_action_data", Uri.parse("https://site.example/olga_m")) }
        assertTrue(AppHost.visibleTexts(byAlias).any { it.startsWith("Olga") })
        // A plain numeric path is that user's id as it stands, and a one-letter path starts the activity.
        val byNumber = openMain { putExtra("uri_action_data", Uri.parse("https://site.example/${other.userId}")) }
        assertTrue(AppHost.visibleTexts(byNumber).any { it.startsWith("Olga") })
        assertFalse(openMain { putExtra("uri_action_data", Uri.parse("https://site.example/a")) }.isFinishing)

        // A profile notification (link type 1) opens its sender's profile the same way.
        val fromPush = openMain { putExtra("kViewControllerLinkType", "1"); putExtra("userId", other.userId.toString()) }
        assertTrue(fromPush.root(R.id.search_nav_host_id).top() is UserProfileFragment)
    }

    /** A profile route still opens when the activity is made again (a tablet turned): the restored tab root pushes it. */
    @Test fun aProfileRouteOpensAgainWhenTheActivityIsRecreated() {
        val other = startWithOlga("recreate-token")
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("uri_action_data", Uri.parse("https://site.example/id${other.userId}"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        AppHost.idle(2000)
        controller.recreate()
        AppHost.idle(2000)
        assertTrue(controller.get().root(R.id.search_nav_host_id).top() is UserProfileFragment)
        assertTrue(AppHost.visibleTexts(controller.get()).any { it.startsWith("Olga") })
        controller.pause().stop()
    }
}
