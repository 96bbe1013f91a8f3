/*
 * Feeds a RecyclerView list of user rows from a list of SocialNetworkUser that the owner replaces
 * through objects. Each row shows the avatar, a name and age line, a country flag, a city and
 * country line and a premium badge, all taken from the user's data. Clicking a row passes the user
 * and the row view to the owner's listener. Country lookups go through CountriesDataSource with
 * the code upper-cased, using the fragment's context. Binding the last row tells the owner that
 * the end was reached, passing this adapter's search type, so a further page can be requested.
 */
package com.jalneto.socialNetwork.search.searchUsersDataSource

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.search.SearchType
import com.utils.StringUtils
import com.utils.extensions.setupAvatar
import java.util.ArrayList
import java.util.Locale

class SearchAdapter(
    val fragment: Fragment,
    val type: SearchType,
    private val listener: OnItemClickListener,
    private val onBottomReachedListener: OnBottomReachedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by the owner; nothing here calls a notify method, so the owner must do
     * so after assigning.
     */
    var objects: List<SocialNetworkUser> = ArrayList()

    class UserItemHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView) {
        val avatarImageView: ImageView = itemView.findViewById(R.id.avatarImageView)
        val nameAgeTextView: TextView = itemView.findViewById(R.id.nameAgeTextView)
        val flagImageView: ImageView = itemView.findViewById(R.id.flagImageView)
        val cityCountryTextView: TextView = itemView.findViewById(R.id.cityCountryTextView)
        val premiumImageView: ImageView = itemView.findViewById(R.id.searchItemPremiumIcon)

        fun bind(model: SocialNetworkUser, listener: OnItemClickListener) {
            // Set again on every bind, so a recycled row reports its current user rather than the
            // one it showed before.
            itemView.setOnClickListener {
                listener.onItemClick(model, itemView)
            }
        }
    }

    fun interface OnItemClickListener {
        fun onItemClick(user: SocialNetworkUser, view: View)
    }

    fun interface OnBottomReachedListener {
        fun onBottomReached(position: Int, type: SearchType)
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false)
        // requireContext throws if the fragment is not attached at the moment the holder is
        // created.
        return UserItemHolder(view, fragment.requireContext())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Fires whenever the last row is bound, possibly more than once for the same position; an
        // empty list never triggers it.
        if (position == objects.size - 1) {
            onBottomReachedListener.onBottomReached(position, type)
        }
        val model = objects[position]
        (holder as? UserItemHolder)?.let {
            it.bind(model, listener)

            model.data?.also { data ->
                // A load still pending for the row's previous user is cancelled with its picture.
                Glide.with(it.avatarImageView).clear(it.avatarImageView)
                // Emptied before the avatar is set up, so a user lacking a cropped avatar or sex
                // gets a blank image instead of the previous user's picture.
                it.avatarImageView.setImageDrawable(null)
                data.croppedAvatar?.let { avatar ->
                    data.sex?.let { gender ->
                        it.avatarImageView.setupAvatar(data.hasAvatar, avatar, gender, true)
                    }
                }

                // For example a user named Anna aged 25 is shown as "Anna, 25".
                it.nameAgeTextView.text = "${data.firstName}, ${data.age}"

                // Locale.ENGLISH keeps the upper-casing independent of the device language, so a
                // locale such as Turkish cannot turn "i" into a dotted capital and miss the
                // lookup.
                val flag = CountriesDataSource.socialCountryFlagDrawable(data.country?.uppercase(Locale.ENGLISH), fragment.requireContext())
                // The flag is cleared when the lookup finds no drawable.
                it.flagImageView.setImageDrawable(flag)

                val country = data.country?.uppercase(Locale.ENGLISH)?.let { country ->
                    CountriesDataSource.socialNetworkCountryModelBy(country, fragment.requireContext())
                }
                // The city/country line is only filled when the country code maps to a known model, otherwise it is cleared.
                if (country != null) {
                    it.cityCountryTextView.text = StringUtils.userCityCountryString(data.city, country.translatedName)
                } else {
                    it.cityCountryTextView.text = ""
                }

                if (data.premium) {
                    it.premiumImageView.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the icon's space, so rows line up whether or not the user is
                    // premium.
                    it.premiumImageView.visibility = View.INVISIBLE
                }
            }
        }
    }
}
