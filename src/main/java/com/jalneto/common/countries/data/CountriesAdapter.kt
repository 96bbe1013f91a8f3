/*
 * Shows CountryModel objects as RecyclerView rows with a name, a flag and a star.
 * onCreateViewHolder inflates each row, and onBindViewHolder fills it from objects at the same
 * index and styles it by the selected flag. Clicks and long clicks on a row go to the
 * OnItemClickListener with the bound model. Because the adapter reads objects directly, a change
 * to that list only shows after a notify call.
 */
package com.jalneto.common.countries.data

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import chat.ometv.dating.R

import com.pelveZa.CountryModel
import com.utils.AndroidVersionChecker

import androidx.compose.ui.text.AnnotatedString

import java.util.ArrayList

class CountriesAdapter(
    val context: Context,
    val objects: ArrayList<CountryModel>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A viewType equal to this value makes onCreateViewHolder inflate layout_section instead of a
     * country row.
     */
    private val sectionType: Int = 1

    override fun getItemCount(): Int {
        return objects.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Any other holder type, such as SectionViewHolder, is left unbound.
        if (holder is CountryItemHolder) {
            val country = objects[position]

            // A null translated name clears the title text.
            holder.textView.text = country.translatedName?.let {
                AnnotatedString(it)
            } ?: ""

            // Finds the flag drawable by name at run time; getIdentifier returns 0 when no
            // drawable has that name.
            val resId = context.resources.getIdentifier(
                country.emojiFileName,
                "drawable",
                context.applicationContext.packageName
            )

            // getDrawable throws Resources.NotFoundException for an id of 0, so an unknown
            // emojiFileName falls back to the globe emoji drawable.
            val drawable = try {
                ContextCompat.getDrawable(context, resId)
            } catch (e: Exception) {
                ContextCompat.getDrawable(context, R.drawable.emoji_1f30e_svg)
            }

            holder.flagImageView.setImageDrawable(drawable)

            val font = ResourcesCompat.getFont(context, R.font.pt_sans_regular)
            val selectedFont = ResourcesCompat.getFont(context, R.font.pt_sans_bold)


            // Both branches set the font and the star, so a recycled row never keeps the previous
            // row's styling.
            if (country.selected) {
                holder.textView.typeface = selectedFont
                holder.startImageView.setImageResource(R.drawable.a_ic_icon_star_active)
            } else {
                holder.textView.typeface = font
                holder.startImageView.setImageResource(R.drawable.a_ic_icon_star_inactive)
            }


            // Listeners are set again on every bind, so a recycled row reports the model it now
            // shows.
            holder.bind(objects[position], listener)
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        if(viewType == sectionType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_section, parent, false)

            return SectionViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_country_list, parent, false)
            val holder = CountryItemHolder(view)

            val itemDecorationView = view.findViewById<View>(R.id.rippleEffect)
            val container = itemDecorationView as ConstraintLayout
            if (AndroidVersionChecker.isLollipopOrHigher()) {
                container.background = ContextCompat.getDrawable(context, R.drawable.ripple_green_rect_with_padding)
            }

            return holder
        }


    }

    inner class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view){
    }

    inner class CountryItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.countryTitle)
        val flagImageView = itemView.findViewById<ImageView>(R.id.countryFlagImageView)
        val startImageView = itemView.findViewById<ImageView>(R.id.starImageView)

        /**
         * The long-click handler returns true to consume the press, so the plain click does not
         * also fire.
         */
        fun bind(item: CountryModel, listener: OnItemClickListener) {
            itemView.setOnClickListener {
                listener.onItemClick(item)
            }
            itemView.setOnLongClickListener {
                listener.onLongItemClick(item)
                return@setOnLongClickListener true
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: CountryModel)
        fun onLongItemClick(item: CountryModel)
    }
}
