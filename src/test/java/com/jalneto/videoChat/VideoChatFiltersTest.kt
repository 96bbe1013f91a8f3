package com.jalneto.videoChat

import android.hardware.Camera
import android.view.View
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalneto.common.usersList.tapText
import com.jalneto.socialNetwork.MainActivity
import com.service.FirebaseFetchType
import com.service.FirebaseRemoteConfigService
import com.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import stubserver.StubServer

/**
 * The sex button cycles and is kept across a restart (the partner sees it in BGD); the
 * camera switch works while remote config leaves it free and opens the VIP offer once a rule makes
 * it VIP-only for the user's country; the country button's picker sends FIL, so a partner from
 * another country is no longer matched.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoChatFiltersTest {
    private var peer: VideoChatPeer? = null

    @After fun stop() {
        peer?.close()
        StubServer.stop()
    }

    private fun camera(index: Int, facing: Int) = ShadowCamera.addCameraInfo(index, Camera.CameraInfo().apply { this.facing = facing })

    @Test fun sexCountryAndCameraFilters() {
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK)
        camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT)
        val first = VideoChatScreen.open("vk-token-filters")
        val welcome = first.getString(R.string.videochat_welcome_message)
        VideoChatScreen.waitForTexts(first) { t -> t.any { welcome in it } }
        // MALE -> FEMALE.
        VideoChatScreen.touch(VideoChatScreen.fragment(first).cubeLayout.sexButton)
        AppHost.idle(500)

        // The app starts again (a new process) and keeps the choice.
        VideoChatScreen.controller!!.pause().stop().destroy()
        VideoChatScreen.newProcess()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle(2000)
        VideoChatScreen.waitForTexts(activity) { t -> t.any { welcome in it } }
        val fragment = VideoChatScreen.fragment(activity)
        val sexIcon = VideoChatScreen.images(fragment.cubeLayout.sexButton).single { it.isShown }.drawable
        assertEquals(R.drawable.ic_userpic_female_v2, shadowOf(sexIcon).createdFromResId)

        // No camera rule: the switch is free; the front camera becomes the back one.
        val streams = fragment.output.streamManager()
        assertTrue(streams.isMirroredCamera)
        fragment.cubeLayout.bottomView.switchCameraButton.performClick()
        AppHost.idle(1000)
        assertFalse(streams.isMirroredCamera)
        assertEquals(View.GONE, fragment.view!!.findViewById<View>(R.id.localCameraProgressBar).visibility)

        // The config host makes the switch VIP-only for every country: the VIP offer opens instead.
        val rule = "{\"rules\":[{\"conditions\":{\"originId\":3101,\"country\":\".*\",\"unbansMin\":0,\"version\":\"1-999999\"}," +
            "\"params\":{\"isSwitchCameraForOnlyVipUserEnabled\":true}}]}"
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("API_URLS" to StubServer.apiUrls(), "vipVideochatConditions" to rule))
        while (!defaults.isComplete) AppHost.idle(50)
        FirebaseRemoteConfigService.fetchConfig(null, SharedPreferencesManager(activity), FirebaseFetchType.CACHE)
        AppHost.idle(500)
        fragment.cubeLayout.bottomView.switchCameraButton.performClick()
        AppHost.idle(1000)
        assertNotNull(fragment.parentFragmentManager.findFragmentByTag("Vip proposal"))
        assertFalse(streams.isMirroredCamera)
        (fragment.parentFragmentManager.findFragmentByTag("Vip proposal") as androidx.fragment.app.DialogFragment).dismissNow()

        // The partner sees the kept sex.
        val peer = VideoChatPeer("vk-token-filters-partner").also { this.peer = it }
        assertEquals(2, VideoChatScreen.pair(activity, peer).get("Gender").asInt)
        fragment.swipeCube(toNext = false)
        peer.await("END")

        // Austria only: the peer (a US ticket) waits in vain.
        VideoChatScreen.touch(fragment.cubeLayout.countryButton)
        AppHost.idle(1500)
        tapText(activity, "Austria", 1500)
        peer.send("NXT{}")
        fragment.swipeCube(toNext = true)
        val paired = runCatching { peer.await("BGD", seconds = 4) }.isSuccess
        assertFalse("a partner from the US is matched despite the filter", paired)
        val searching = activity.getString(R.string.searching_the_partner)
        assertTrue(AppHost.visibleTexts(activity).any { searching in it })
    }
}
