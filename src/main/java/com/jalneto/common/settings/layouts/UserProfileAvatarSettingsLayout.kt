package com.jalneto.common.settings.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import chat.ometv.dating.R

/**
 * The avatar row at the top of the edit-profile screen: the avatar with its VIP badge, a progress
 * bar over it while an avatar loads, and the "change profile photo" label.
 */
class UserProfileAvatarSettingsLayout : ConstraintLayout {

    lateinit var avatarImageView: ImageView
    lateinit var vipIconImageView: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var changeProfileTextView: TextView

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.layout_user_profile_avatar_settings, this)
        avatarImageView = findViewById(R.id.avatarImageView)
        vipIconImageView = findViewById(R.id.vipIconImageView)
        progressBar = findViewById(R.id.progressBar)
        changeProfileTextView = findViewById(R.id.changeProfileTextView)
    }
}
