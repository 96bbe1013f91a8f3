/*
 * Hosts the login flow. onCreate turns off light-appearance system bars, fixes orientation on
 * phones, inflates the layout and adds a LoginRootFragment to the container. It then wires the
 * error snackbar and an observer for "errorMessage" notifications. Back presses and activity
 * results are forwarded to the root fragment and its LoginFragment, so both rely on
 * setupContainerFragment having run. onDestroy removes the observer that onCreate registered.
 */
package com.jalneto.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsControllerCompat
import chat.ometv.dating.R
import com.pelveZa.ui.ErrorModel
import com.jalneto.login.login.LoginFragment
import com.ui.errorSnackbar.ErrorSnackbarView
import com.utils.LocalAnalytics
import com.utils.LocalNotificationCenter
import com.utils.extensions.isTablet
import loginroot.LoginRootFragment

class LoginActivity : Hilt_LoginActivity() {

    private lateinit var mainView: View
    private lateinit var loginFragment: LoginRootFragment

    private lateinit var errorSnackBarView: ErrorSnackbarView

    private lateinit var errorMessageBroadcastReceiver: BroadcastReceiver

    /**
     * Enabled from creation; if the root fragment does not consume the back press, the activity
     * finishes.
     */
    private val onBackPressedListener = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!loginFragment.handleRootBack() ) {
                finish()
            }
        }
    }

    /**
     * Results go to the root's rootFragment; the cast throws ClassCastException if that fragment
     * is not a LoginFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (loginFragment.rootFragment as LoginFragment).handleOnActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LocalAnalytics.setShouldGatherLogs(true)

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE

        mainView = View.inflate(baseContext, R.layout.activity_login, null)

        setupAbilityToChangeScreenOrientation()
        setupContainerFragment()

        setContentView(mainView)

        // Runs after setContentView because findViewById needs the inflated layout to be attached
        // to the window.
        instantiateErrorSnackBarView()
        setupErrorBroadcastReceiver()

        onBackPressedDispatcher.addCallback(onBackPressedListener)
    }

    private fun instantiateErrorSnackBarView() {
        errorSnackBarView = findViewById(R.id.errorSnackBarView)
        errorSnackBarView.setOrange(false)
    }
    private fun setupAbilityToChangeScreenOrientation() {
        // When isTablet is false the screen is locked with NOSENSOR; on tablets orientation
        // follows the sensor.
        requestedOrientation = if (!resources.getBoolean(R.bool.isTablet)) ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        else ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    private fun setupContainerFragment() {
        loginFragment = LoginRootFragment()

        supportFragmentManager
            .beginTransaction()
            .add(R.id.root_fragment_container, loginFragment)
            .commit()

        // Once the container and then its login screen are ready, pass them the current configuration
        loginFragment.executeWhenInitFinished {
            val fragment = loginFragment
            val configuration = resources.configuration
            (fragment.rootFragment as LoginFragment)
                .executeWhenInitFinished { fragment.onConfigurationChanged(configuration) }
        }
    }

    private fun setupErrorBroadcastReceiver() {
        errorMessageBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // Only intents carrying a parcelable ErrorModel under "errorMessage" reach the
                // snackbar, and the model itself decides whether it auto-hides; any other intent
                // is ignored.
                if (intent != null) {
                    val errorMessage = intent.getParcelableExtra<ErrorModel>("errorMessage")
                    if (errorMessage != null) {
                        errorSnackBarView.showError(errorMessage, errorMessage.isWithAutoHide)
                    }
                }
            }
        }
        LocalNotificationCenter.addObserver("errorMessage", errorMessageBroadcastReceiver)
    }


    override fun onDestroy() {
        super.onDestroy()

        // Pairs with addObserver in setupErrorBroadcastReceiver, so the notification center keeps
        // no receiver for a destroyed activity.
        LocalNotificationCenter.removeObserver(errorMessageBroadcastReceiver)

        finish()
    }
}
