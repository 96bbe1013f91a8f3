/*
 * Keeps process-wide state for the signed-in user: profile data, premium flag and days left,
 * session and limits. Assigning data copies its premium and avatar flags, and each premium change
 * re-applies the premium limits. updateSession fetches sessions/me and stores the parsed session.
 * It then sets the expiry string, whose setter computes the days left and schedules another
 * updateSession at expiry, so refreshes chain. baseContext must be set before a future expiry is
 * assigned, since the setter reads it.
 */
package com.pelveZa.profile.socialNetworkUser

import android.content.Context

import androidx.compose.material3.d

import chat.ometv.dating.MainApplication

import com.pelveZa.SocialNetworkUserData
import com.pelveZa.UpdateCurrentUserRelationCountsViewModel
import com.pelveZa.mapToSocialNetworkUser
import com.pelveZa.session.SessionUser
import com.pelveZa.session.SessionUserData
import com.utils.SharedPreferencesManager

import app.network.HttpMethod
import app.network.UserApi

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.math.max

import org.joda.time.DateTime

object SocialNetworkCurrentUser {

    /**
     * A null assignment stores null but leaves isPremium, hasAvatar and limits as they were.
     */
    var data: SocialNetworkUserData? = null
        get() = field
        set(value) {
            field = value
            if (value != null) {
                isPremium = value.premium
                limits.setPremiumLimits(value.premium)
                hasAvatar = value.hasAvatar
            }
        }
    var hasAvatar = false
    var isPremium = false
        set(value) {
            field = value
            limits.setPremiumLimits(value)
        }

    /** The premium flag in the call form the limit gates use. */
    @JvmName("isPremiumNow")
    fun isPremium(): Boolean = isPremium
    var premiumDaysLeft = 0L
    var premiumExpiredTimeString: String? = null
        set(value) {
            field = value
            val premiumExpiredTimeString = value
            if (premiumExpiredTimeString != null) {
                // A malformed string makes DateTime.parse throw after the field has already been
                // stored.
                val expiredTime = DateTime.parse(premiumExpiredTimeString)
                if (expiredTime != null) {
                    val expiredTimeMilsec = expiredTime.toDate().time
                    val nowTimeMilsec = DateTime.now().toDate().time
                    val result = expiredTimeMilsec - nowTimeMilsec
                    // Conversion truncates: 36 hours left gives 1 day, and 5 hours gives 0, which
                    // the next branch raises to 1.
                    val daysLeft = TimeUnit.DAYS.convert(result, TimeUnit.MILLISECONDS)
                    var premiumDays = 0L
                    // An expiry now or in the past leaves premiumDaysLeft at 0 and schedules no
                    // refresh.
                    if (result > 0) {
                        startRefreshSessionAfter(result, baseContext)
                        // an active subscription always counts at least one day
                        premiumDays = max(daysLeft, 1L)
                    }
                    premiumDaysLeft = premiumDays
                }
            }
        }
    var sessionTimer: Timer? = null

    lateinit var baseContext: Context
    /**
     * Cancels any pending refresh first, so only the latest expiry triggers updateSession; the
     * task runs on the timer's background thread.
     */
    private fun startRefreshSessionAfter(value: Long, baseContext: Context) {
        sessionTimer?.cancel()
        sessionTimer?.purge()
        sessionTimer = Timer()
        if (value > 0) {
            sessionTimer?.schedule(object : TimerTask() {
                override fun run() {
                    updateSession(baseContext)
                }
            }, value)
        }
    }


    var session = SessionUser()
        get() = field
    var limits = SocialLimitsModel()
        get() = field
    var userViewModel = SocialNetworkCurrentUserViewModel()
        get() = field
    var updateCurrentUserRelationCountsViewModel = UpdateCurrentUserRelationCountsViewModel()

    fun getSocialUser(): SocialNetworkUser {
        // With no data yet, maps an empty SocialNetworkUserData instead of returning null.
        return (data ?: SocialNetworkUserData()).mapToSocialNetworkUser()
    }

    /**
     * The handler gets onSuccess with the raw response or onFailed with the error; if both are
     * null, it is not called.
     */
    fun updateSession(context: Context, handler: UpdateSessionHandler? = null) {
        UserApi().makeRequest(HttpMethod.GET, "sessions/me?v=4", { data, e, c ->
            if (data != null) {
                session.data = d.g(data, SessionUserData::class.java)
                // Assigning through the setter recomputes premiumDaysLeft and reschedules the next
                // refresh.
                session.data?.premiumSubscription?.expiresAt?.let {
                    premiumExpiredTimeString = it
                }
                session.data?.premiumSubscription?.isActive?.let {
                    isPremium = it
                    MainApplication.instance.updatePremium(it)
                }
                // The response is persisted only when the parsed session carries a token.
                if (session.data?.token != null) {
                    val sharedPreferences = SharedPreferencesManager(context)
                    sharedPreferences.storeSocialLoginString(data)

                }
                handler?.onSuccess(data)
            } else if (e != null) {
                handler?.onFailed(e)
            }
        })
    }
}
