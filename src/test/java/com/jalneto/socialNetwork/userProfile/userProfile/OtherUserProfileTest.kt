/*
 * Opens Bob's profile from the search tab as the signed-in user and checks that actions reach
 * StubServer. A follow must show up in Bob's subscribers, a photo complaint must be thanked, a
 * complaint the server refuses must not be, and a follow past the day's limit must bring up the
 * VIP dialog. openBobFromSearch sets the lateinit bob and me, so each test calls it after
 * AppHost.start and before reading either one. reportWithTheFirstReason drives the report sheet
 * for both complaint paths and returns the last alert's message.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.common.usersList.clickables
import com.jalneto.common.usersList.tapShown
import com.jalneto.common.usersList.tapView
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import com.jalneto.socialNetwork.mainFlowCommon.ui.photoBrowser.UserGalleryFragment
import com.jalneto.socialNetwork.userProfile.holderAt
import com.jalneto.socialNetwork.userProfile.tapCompose
import com.jalneto.socialNetwork.userProfile.uploadPhoto
import com.pelveZa.session.SessionUserData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import vip.dialog.VipDialogFragment

/** Another user's profile, opened from the search tab: header, photos, follow, a photo complaint, and the VIP gate on the daily limit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OtherUserProfileTest {
    @After fun stop() {
        StubServer.stop()
    }

    /**
     * These are set only in openBobFromSearch; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bob: SessionUserData
    private lateinit var me: SessionUserData

    private fun openBobFromSearch(): Pair<MainActivity, UserProfileFragment> {
        bob = AppHost.createUser("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE")).first
        // A single photo is uploaded, so the first test expects exactly one item in Bob's photo
        // grid.
        uploadPhoto(bob.userId, bob.token!!)
        me = AppHost.signIn("tok-me")
        enableSocialTabs()
        val activity = openMain()
        activity.bottomNavBar.tabs[GlobalConstants.app.searchTab]!!.clickView.performClick()
        AppHost.idle(2000)
        tapView(activity, "Bobby")
        // The profile is pushed onto the search tab's stack, not the profile tab's.
        return activity to activity.root(R.id.search_nav_host_id).top() as UserProfileFragment
    }

    /** In the report sheet just opened, Report and then the first reason; the message of the alert shown last. */
    private fun reportWithTheFirstReason(): CharSequence? {
        AppHost.idle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.topItemLayout).performClick()
        AppHost.idle(500)
        // The first entry of the reasons list is picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        AppHost.idle(2000)
        // The newest alert at this point is the reply to the complaint, so its message tells
        // thanks from refusal.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message
    }

    @Test fun searchTapOpensTheProfileAndFollowAndAPhotoComplaintReachTheServer() {
        AppHost.start()
        val (activity, profile) = openBobFromSearch()
        val texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Bobby" in it } && texts.any { it.equals("Message", true) })
        assertEquals(1, profile.requireView().findViewById<RecyclerView>(R.id.photosRecyclerView).adapter!!.itemCount)

        tapCompose(activity, "Follow")
        val subscribers = AppHost.call("GET", AppHost.socialUrl() + "users/${bob.userId}/subscribers", me.token, null)
        // The search looks for the compact JSON text "id":<my id>, so it relies on the server
        // writing no space after the colon.
        assertTrue(subscribers, "\"id\":${me.userId}" in subscribers)

        // Bob's photo reported from the gallery's menu with the first reason: the server takes it and the user is thanked.
        holderAt(profile.requireView().findViewById(R.id.photosRecyclerView), 0).performClick()
        AppHost.idle(1500)
        (activity.root(R.id.search_nav_host_id).top() as UserGalleryFragment).requireView().findViewById<View>(R.id.menuButton).performClick()
        assertEquals("Thank you for letting us know", reportWithTheFirstReason())
    }

    @Test fun aReportFromTheHeaderThatTheServerRefusesIsNotThanked() {
        AppHost.start()
        val (activity, _) = openBobFromSearch()
        // The day's 10 complaints used up by this user elsewhere.
        repeat(10) { AppHost.call("POST", AppHost.socialUrl() + "users/${bob.userId}/complaints", me.token, mapOf("reason" to "1")) }
        // The header's right button on another user's profile reports them, with the first reason.
        tapShown(activity, clickables(activity).filter { it.first == activity.getString(R.string.nazad) }.maxBy { it.second.boundsInWindow.left }.second)
        // Only requires that the message is not the thanks, whatever the refusal text is.
        assertNotEquals("Thank you for letting us know", reportWithTheFirstReason())
    }

    @Test fun followOverTheDailyLimitShowsTheVipDialogToNonPremiumUsers() {
        AppHost.start()
        val (activity, profile) = openBobFromSearch()
        // The day's 50 follows used up by this user elsewhere.
        repeat(50) { i ->
            val other = AppHost.createUser("tok-u$i", mapOf("firstName" to "U$i")).first
            // Each of 50 new users is followed through a direct POST, so the later tap in the app
            // is over the day's limit.
            AppHost.call("POST", AppHost.socialUrl() + "users/${other.userId}/subscribers/${me.token}", me.token, emptyMap<String, Any>())
        }
        tapCompose(activity, "Follow")
        // as? turns a missing fragment, or one of another type under that tag, into null, which
        // assertNotNull rejects.
        assertNotNull(profile.parentFragmentManager.findFragmentByTag("Vip proposal") as? VipDialogFragment)
    }
}
