/*
 * Exercises the edit-profile screen reached through the profile tab's "Edit" button. Results are
 * checked on the server through AppHost.call rather than in the UI. The first test changes text
 * fields, both pickers, country and city, and visits the VIP dialog. It then leaves by the action
 * bar's back button and reads the user back to see which changes were stored. The other tests
 * cover the avatar sheet with picking and cropping, account deletion ending in LoginActivity, and
 * linking a Facebook login whose token then opens the same user's session. Each test calls
 * AppHost.start and signIn before openEditProfile.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import android.app.Activity
import android.content.Intent
import android.view.View
import com.evneren.GlobalConstants
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.google.gson.Gson
import com.jalneto.common.settings.layouts.EditTextLayout
import com.ui.ActionBar
import com.google.gson.JsonObject
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import com.jalneto.common.usersList.tapText
import com.jalneto.socialNetwork.userProfile.idleUntil
import com.jalneto.socialNetwork.userProfile.tapCompose
import com.jalneto.socialNetwork.userProfile.typeCompose
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.jalneto.common.cropAvatar.CropAvatarFragment
import com.jalneto.common.mediastoreBrowser.MediaStoreFragment
import com.jalneto.login.LoginActivity
import com.jalneto.socialNetwork.userProfile.holderAt
import com.jalneto.socialNetwork.userProfile.pictureStore
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import app.vip.VipDialogFragment

/** Edit profile from the profile tab: changed fields (picked country and city too) go up with PUT users/{me} on leaving; a too short nickname does not. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EditProfileFragmentTest {
    @After fun stop() {
        StubServer.stop()
    }

    @Test fun changedFieldsAreSavedOnLeavingAndAShortNicknameIsRefused() {
        AppHost.start()
        // These starting values are what the final asserts compare against: female, born 1 January
        // 2000, country DE.
        val me = AppHost.signIn("tok-me", mapOf("firstName" to "Maria", "sex" to "female", "birthDay" to 1, "birthMonth" to 1,
            "birthYear" to 2000, "country" to "DE"))
        // Bob, with city Berlin, is created before the city lookup further down, which waits for
        // Berlin to appear.
        AppHost.createUser("tok-bob", mapOf("firstName" to "Bobby", "city" to "Berlin"))
        enableSocialTabs()
        val activity = openMain()
        val root = activity.root(R.id.user_profile_nav_host_id)
        tapCompose(activity, "Edit")
        val edit = root.top() as EditProfileFragment
        val view = edit.requireView()

        view.findViewById<EditTextLayout>(R.id.aboutLayout).editText.setText("Likes hiking")
        // The last assert expects the server not to hold this three-letter nickname.
        view.findViewById<EditTextLayout>(R.id.nicknameLayout).editText.setText("abc")
        // The sex picker turned to the other value, as a user's swipe turns it.
        val picker = edit.sexPickerLayout.picker
        // With a two-value picker (min 0, max 1), value 1 wraps to 0 and value 0 becomes 1, so the
        // sex is always flipped.
        val next = if (picker.value == picker.maxValue) picker.minValue else picker.value + 1
        picker.value = next
        // NumberPicker.setValue does not notify its listener, so the shadow's listener is called
        // by hand, as a swipe would call it.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, picker.value, next)
        // The birthday turned one month later; the date picker counts months from zero.
        edit.birthdayPickerLayout.picker.updateDate(2000, 1, 1)
        // A country and a city picked in their pickers.
        view.findViewById<View>(R.id.countryLayout).performClick()
        AppHost.idle(1500)
        // The final assert expects country "al" after lowercasing.
        tapText(activity, "Albania")
        view.findViewById<View>(R.id.cityLayout).performClick()
        AppHost.idle(1500)
        typeCompose(activity, "Ber")
        // Waits for the lookup's reply, because tapCompose uses first(), which throws when no node
        // has the label yet.
        idleUntil { "Berlin" in AppHost.visibleTexts(activity) }
        tapCompose(activity, "Berlin")
        // VIP lounge: a non-premium user is offered VIP.
        view.findViewById<View>(R.id.vipLoungeLayout).performClick()
        AppHost.idle(1000)
        // The dialog is pushed onto the tab's own stack, so root.top() sees it.
        assertTrue(root.top().toString(), root.top() is VipDialogFragment)
        tapCompose(activity, "Back")
        assertTrue(root.top().toString(), root.top() is EditProfileFragment)

        // The changes are read from the server only after this back press, which is when they are
        // sent.
        view.findViewById<ActionBar>(R.id.actionBar).backButton.performClick()
        AppHost.idle(2000)
        assertTrue(root.top() is UserProfileFragment)
        val user = Gson().fromJson(AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}", me.token, null), JsonObject::class.java)
        assertEquals(user.toString(), "Likes hiking", user["about"].asString)
        assertEquals(user.toString(), "male", user["sex"].asString)
        // updateDate(2000, 1, 1) counts months from zero, so month 1 is February and is expected
        // to be stored as birthMonth 2 with day 1.
        assertEquals(user.toString(), listOf(1, 2, 2000), listOf("birthDay", "birthMonth", "birthYear").map { user[it].asInt })
        // The country is compared lowercased, so either case from the server passes. The city
        // Berlin is kept even though the country is now Albania.
        assertEquals(user.toString(), listOf("al", "Berlin"), listOf(user["country"].asString.lowercase(), user["city"].asString))
        // This passes when alias is absent, JSON null, or anything but "abc". The ?. chain turns a
        // missing or null alias into null, which differs from "abc".
        assertTrue(user.toString(), user["alias"]?.takeIf { !it.isJsonNull }?.asString != "abc")
    }

    /**
     * This shared opening for the last three tests does not start AppHost or sign in, so the
     * caller must do both first.
     */
    private fun openEditProfile(): Pair<com.jalneto.socialNetwork.MainActivity, EditProfileFragment> {
        enableSocialTabs()
        val activity = openMain()
        tapCompose(activity, "Edit")
        return activity to activity.root(R.id.user_profile_nav_host_id).top() as EditProfileFragment
    }

    @Test fun anAvatarChosenAndCroppedIsUploadedAndThenOffersEditAndDelete() {
        AppHost.start()
        val me = AppHost.signIn("tok-me")
        // Two pictures give the media browser rows to lay out; row 1 is tapped below.
        pictureStore(2)
        val (activity, edit) = openEditProfile()
        val root = activity.root(R.id.user_profile_nav_host_id)
        edit.requireView().findViewById<View>(R.id.avatarLayout).performClick()
        AppHost.idle(500)
        // In this sheet, the third item leads to MediaStoreFragment, as the cast below requires.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.thirdItemLayout).performClick()
        AppHost.idle(1500)
        // One picture tapped (ONE mode) opens the cropper; apply keeps its square.
        val store = root.top() as MediaStoreFragment
        // holderAt throws a null error if row 1 has not been laid out.
        holderAt(store.requireView().findViewById(R.id.photosRecyclerView), 1).findViewById<View>(R.id.mediastoreImageView).performClick()
        AppHost.idle(2000)
        val crop = root.top() as CropAvatarFragment
        crop.requireView().findViewById<View>(R.id.applyCropButton).performClick()
        // The longer wait covers the crop, the upload and the return to the edit screen.
        AppHost.idle(4000)

        assertTrue(root.top().toString(), root.top() is EditProfileFragment)
        val avatar = Gson().fromJson(AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/avatar", me.token, null), JsonObject::class.java)
        // The avatar read back from the server must carry a croppedAvatar field.
        assertTrue(avatar.toString(), avatar.has("croppedAvatar"))

        // A later visit: the avatar sheet offers "Edit thumbnail" and "Delete photo"; a delete hides them again.
        edit.requireView().findViewById<ActionBar>(R.id.actionBar).backButton.performClick()
        AppHost.idle(2000)
        tapCompose(activity, "Edit")
        val again = root.top() as EditProfileFragment
        // Each call opens the avatar sheet anew and returns the latest dialog, so each assert
        // reads a fresh sheet rather than the one already used.
        fun sheet() = again.requireView().findViewById<View>(R.id.avatarLayout).performClick().let { AppHost.idle(500); ShadowDialog.getLatestDialog() }
        val offered = sheet()
        // With an avatar stored, the first and fourth items are both shown.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.firstItemLayout, R.id.fourthItemLayout).map { offered.findViewById<View>(it).visibility })
        offered.findViewById<View>(R.id.fourthItemLayout).performClick()
        AppHost.idle(2000)
        // After the delete, a new sheet hides the fourth item again.
        assertEquals(View.GONE, sheet().findViewById<View>(R.id.fourthItemLayout).visibility)
    }

    @Test fun deletingTheAccountRemovesItAndSignsOut() {
        AppHost.start()
        val me = AppHost.signIn("tok-me")
        val (activity, edit) = openEditProfile()
        edit.requireView().findViewById<View>(R.id.deleteProfileLayout).performClick()
        AppHost.idle(500)
        // The top item of the confirmation dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.topItemLayout).performClick()
        AppHost.idle(3000)

        // A direct OkHttp call reads the status code itself. Any code of 400 or above counts as
        // the account being gone.
        val status = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(AppHost.socialUrl() + "users/${me.userId}")
            .header("X-Api-Key", me.token!!).build()).execute().use { it.code }
        assertTrue("GET after delete: $status", status >= 400)
        assertTrue(activity.isFinishing)
        // Signing out is shown by the activity finishing and LoginActivity being the next activity
        // started.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** Linking Facebook: the Facebook app's token goes to the server with the user's session, which links the account. */
    @Test fun linkingFacebookAddsTheAccountToTheSignedInUser() {
        AppHost.start()
        val me = AppHost.signIn("tok-me")
        val (activity, edit) = openEditProfile()
        edit.requireView().findViewById<View>(R.id.fbLayout).performClick()
        // The tap starts the Facebook SDK's login activity for a result. The test reads its
        // request and answers it itself instead of running that activity.
        val request = shadowOf(activity).nextStartedActivityForResult
        val loginRequest = request.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // The token is built for the request's own applicationId and permissions, so the SDK
        // accepts it as the answer to that request.
        val token = AccessToken("fb-token-me", loginRequest.applicationId, "2002", loginRequest.permissions,
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null)
        // The result goes under the extra key that the SDK's LoginFragment reads, with RESULT_OK.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(loginRequest, token)))
        AppHost.idle(3000)

        // The same Facebook account signing in elsewhere now opens this user's session.
        val session = Gson().fromJson(AppHost.call("POST", AppHost.socialUrl() + "sessions/social/fb", null,
            mapOf("accessToken" to "fb-token-me", "originId" to GlobalConstants.app.originId)), JsonObject::class.java)
        // A sign-in with the same Facebook token now yields this user's id, which proves the
        // account was linked.
        assertEquals(me.userId, session["user_id"].asLong)
    }
}
