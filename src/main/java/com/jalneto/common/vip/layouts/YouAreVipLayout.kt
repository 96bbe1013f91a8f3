/*
 * Screen section listing six VIP benefit rows, showing daily limits and remaining counts on the
 * first two rows, with a staggered entrance animation. Each constructor inflates the layout and
 * collects the rows in a fixed order, so list positions map to specific rows. The four count
 * properties substitute their value into a localized string and write it to the title or subtitle
 * of row 0 or row 1. animateAppearance hides every row and shifts it down, then fades the rows in
 * one after another, while show only makes them opaque.
 */
package com.jalneto.common.vip.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import chat.ometv.dating.R

import com.evneren.GlobalConstants
import com.jalneto.common.vip.items.VipBenefitItem
import com.utils.extensions.toPx

class YouAreVipLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /* Views */

    private var benefitItems: List<VipBenefitItem> = ArrayList()

    /* Properties */

    var messagesLeftCount = 0
        set(value) {
            field = value
            // Every occurrence of the placeholder is replaced with the decimal value, so 5 becomes
            // "5". Index 0 is the send-message item.
            benefitItems[0].subtitle = resources.getString(R.string.n_left_for_today).replace(GlobalConstants.stringLocalizationPlaceholder.count, "$value")
        }

    var dailyMessagesLimitCount = 0
        set(value) {
            field = value
            // Sets the send-message row title: for example, 30 puts "30" into the daily-limit
            // string.
            benefitItems[0].title = resources.getString(R.string.send_up_to_n_messages_daily).replace(GlobalConstants.stringLocalizationPlaceholder.count, "$value")
        }

    var followupLeftCount = 0
        set(value) {
            field = value
            // Uses the same remaining-count string as messagesLeftCount, written to the follow
            // row's subtitle instead.
            benefitItems[1].subtitle = resources.getString(R.string.n_left_for_today).replace(GlobalConstants.stringLocalizationPlaceholder.count, "$value")
        }

    var dailyFollowupLimitCount = 0
        set(value) {
            field = value
            // Index 1 is the follow item.
            benefitItems[1].title = resources.getString(R.string.follow_up_to_n_users_daily).replace(GlobalConstants.stringLocalizationPlaceholder.count, "$value")
        }

    /* Init */

    private fun initView(context: Context) {
        View.inflate(context, R.layout.layout_you_are_vip, this)
        instantiateUIComponents()
    }

    private fun instantiateUIComponents() {
        val sendMessageBenefitItem: VipBenefitItem = findViewById(R.id.sendMessageBenefitItem)
        val followBenefitItem: VipBenefitItem = findViewById(R.id.followBenefitItem)
        val topRankedBenefitItem: VipBenefitItem = findViewById(R.id.topRankedBenefitItem)
        val searchBenefitItem: VipBenefitItem = findViewById(R.id.searchBenefitItem)
        val favoritesBenefitItem: VipBenefitItem = findViewById(R.id.favoritesBenefitItem)
        val badgeBenefitItem: VipBenefitItem = findViewById(R.id.badgeBenefitItem)

        // Positions 0 and 1 are used by the count setters, and each row's position also sets its
        // animation delay.
        benefitItems = listOf(
                sendMessageBenefitItem,
                followBenefitItem,
                topRankedBenefitItem,
                searchBenefitItem,
                favoritesBenefitItem,
                badgeBenefitItem
        )
    }

    /* Animation */

    fun animateAppearance() {
        // The downward starting offset, from the toPx value of 20, that every row slides up from.
        val offset = 20.toPx

        // Resets every row before animating, so each call restarts from hidden. map is used only
        // for its side effects.
        benefitItems.map {
            it.alpha = 0f
            it.translationY = offset.toFloat()
        }

        benefitItems.forEachIndexed { index, item ->
            item.animate().apply {
                alpha(1f)
                translationY(0f)
                duration = 100
                interpolator = DecelerateInterpolator()
                // Row i waits 100·i ms, so the six rows start at 0, 100, …, 500 ms and the last
                // one finishes at 600 ms.
                startDelay = 100 * index.toLong()
            }.start()
        }
    }

    /**
     * Sets every row to full opacity without animating and leaves translation unchanged.
     */
    fun show() {
        benefitItems.map {
            it.alpha = 1f
        }
    }

}
