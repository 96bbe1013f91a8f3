/*
 * Custom row view showing one VIP benefit as an image, a title and an optional subtitle. Each
 * constructor first inflates the layout and looks up the child views. The two constructors that
 * take attributes then read styled attributes to set the subtitle visibility, the texts and the
 * image. The title and subtitle properties write new values to the text views.
 */
package com.jalneto.common.vip.items

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import chat.ometv.dating.R

class VipBenefitItem : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        init(attrs)
    }

    /**
     * Built from code, so no attributes are read: the subtitle keeps the visibility the inflated
     * layout gives it.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    /* Views */
    private lateinit var imageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView

    /**
     * The backing field starts empty and is not updated by init, which writes attribute text
     * straight to the view, so reading title can differ from what is shown.
     */
    var title = ""
        set(value) {
            field = value
            titleTextView.text = value
        }

    var subtitle = ""
        set(value) {
            field = value
            subtitleTextView.text = value
        }

    /* Init */

    @SuppressLint("Recycle")
    private fun init(attrs: AttributeSet?) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.VipBenefitItem, 0, 0)

        // The subtitle is hidden unless the attribute is true, and GONE also frees its layout
        // space.
        val needShowSubtitle = arr.getBoolean(R.styleable.VipBenefitItem_needShowSubtitle, false)
        subtitleTextView.visibility = if (needShowSubtitle) VISIBLE else GONE

        // getString returns null when the attribute is absent, which leaves the text view empty.
        val title = arr.getString(R.styleable.VipBenefitItem_vipBenefitItemTitle)
        titleTextView.text = title

        val subtitle = arr.getString(R.styleable.VipBenefitItem_vipBenefitItemSubtitle)
        subtitleTextView.text = subtitle

        val image = arr.getDrawable(R.styleable.VipBenefitItem_vipBenefitItemImage)
        imageView.setImageDrawable(image)

        // Returns the array to the shared pool, so this must come after every read.
        arr.recycle()
    }

    /* View */

    private fun initView(context: Context) {
        // Inflating with this as the root attaches the layout's children to this view, so
        // findViewById can then find them. The lateinit views must be assigned before init or any
        // setter touches them.
        View.inflate(context, R.layout.item_vip_feature, this)
        instantiateUIComponents()
    }

    private fun instantiateUIComponents() {
        imageView = findViewById(R.id.benefitImageView)
        titleTextView = findViewById(R.id.itemTitleTextView)
        subtitleTextView = findViewById(R.id.itemSubtitleTextView)
    }

}
