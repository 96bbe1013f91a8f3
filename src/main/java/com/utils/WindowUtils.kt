/*
 * Controls system bar visibility, navigation bar colour and bar icon appearance for an activity
 * through WindowInsetsControllerCompat. Each call fetches a controller for the activity's window
 * and decor view. Colour and icon changes apply only when
 * AndroidVersionChecker.isApplySafeAreaPadding() is true, so otherwise those calls do nothing. The
 * hide calls and showSystemUI each set a systemBarsBehavior, so whichever runs last decides how
 * hidden bars can come back.
 */
package com.utils

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import chat.ometv.dating.R

object WindowUtils {
    private var uiState = UiState.ALL
    private var currentIsLight = false

    /**
     * Both bars stay hidden, but swiping from a screen edge brings them back briefly as transient
     * bars. They hide again on their own.
     */
    fun hideAllSystemUI(activity: ComponentActivity) {
        val insetsControllerCompat =
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        insetsControllerCompat.apply {
            hide(WindowInsetsCompat.Type.statusBars())
            hide(WindowInsetsCompat.Type.navigationBars())

            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        }
    }

    /**
     * Shows the navigation bar explicitly, so calling this after hideAllSystemUI brings it back
     * while the status bar stays hidden.
     */
    fun hideStatusBar(activity: ComponentActivity) {
        val insetsControllerCompat =
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        insetsControllerCompat.apply {
            hide(WindowInsetsCompat.Type.statusBars())
            show(WindowInsetsCompat.Type.navigationBars())

            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        }
    }

    /**
     * Makes the navigation bar white only when requested and the device uses 3-button
     * navigation, transparent otherwise
     */
    fun setNavigationWhiteIfButtonedOrOld(activity: ComponentActivity, isWhite: Boolean) {
        val window = activity.window
        // When this check fails, the window's navigation bar colour is left as it was.
        if (AndroidVersionChecker.isApplySafeAreaPadding()) {
            window.navigationBarColor = if (isWhite) {
                if (isThreeButtonNavigation(activity)) {
                    ContextCompat.getColor(activity, R.color.whiteColor)
                } else {
                    ContextCompat.getColor(activity, R.color.transparent)
                }
            } else {
                ContextCompat.getColor(activity, R.color.transparent)
            }
        }
    }

    /**
     * The flag is inverted. light = true sets isAppearanceLightNavigationBars to false, which
     * gives light icons meant for a dark background.
     */
    fun setNavigationIconsLight(activity: ComponentActivity, light: Boolean) {
        if (AndroidVersionChecker.isApplySafeAreaPadding()) {
            val insetsControllerCompat =
                WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            insetsControllerCompat.isAppearanceLightNavigationBars = !light
        }
    }

    /**
     * getIdentifier returns 0 when the framework resource does not exist, and that case also
     * counts as three-button navigation. Otherwise the mode value 0 means three-button, while 1
     * (two-button) or 2 (gesture) returns false.
     */
    fun isThreeButtonNavigation(context: Context): Boolean {
        val resources = context.resources
        val id =
            resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
        return id == 0 || resources.getInteger(id) == 0
    }

    /**
     * Same inversion as setNavigationIconsLight, applied to the status bar icons.
     */
    fun setStatusIconsLight(activity: ComponentActivity, light: Boolean) {
        if (AndroidVersionChecker.isApplySafeAreaPadding()) {
            val insetsControllerCompat =
                WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            insetsControllerCompat.isAppearanceLightStatusBars = !light
        }
    }

    /**
     * Restores both bars and resets the behavior to BEHAVIOR_DEFAULT, undoing the swipe-transient
     * mode set by the hide methods.
     */
    fun showSystemUI(activity: ComponentActivity) {
        val insetsControllerCompat =
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        insetsControllerCompat.apply {
            show(WindowInsetsCompat.Type.statusBars())
            show(WindowInsetsCompat.Type.navigationBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        }
    }

    /**
     * ALL is the initial value of uiState.
     */
    enum class UiState {
        ALL, HIDDEN, NAVBAR
    }
}
