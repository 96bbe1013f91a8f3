/*
 * Describes each sex three ways: a numeric index, a lowercase wire string (null for UNDEFINED),
 * and drawable and string resource ids. The companion turns strings into values, cycles through
 * values in declaration order, and resolves avatar drawables and localized names. Everything
 * outside the declared strings collapses to UNDEFINED.
 */
package com.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import chat.ometv.dating.R
import android.content.res.Resources

enum class SocialNetworkSex(val index: Int,
                            val string: String?,
                            val drawable: Int,
                            val localizedStringId: Int) {
    UNDEFINED(0, null,
        R.drawable.a_icon_input_gender_any,
        R.string.liuboi),

    FEMALE(1, "female",
        R.drawable.ic_userpic_female_v2,
        R.string.zhienskii_number_number_poisk),

    MALE(2, "male",
        R.drawable.ic_userpic_male_v2,
        R.string.muzhskoi_number_number_poisk);


    companion object {
        /**
         * Matching is exact and case-sensitive. Null, an empty string or something like "Female"
         * matches neither "female" nor "male", so it returns UNDEFINED.
         */
        fun getSex(string: String?): SocialNetworkSex {
            if (string == FEMALE.string) return FEMALE
            if (string == MALE.string) return MALE
            return UNDEFINED
        }

        fun editProfileSexes(): List<SocialNetworkSex> {
            return listOf(MALE, FEMALE)
        }

        /**
         * Follows declaration order UNDEFINED → FEMALE → MALE → UNDEFINED. For MALE the index is
         * 2, which equals size - 1, so the cycle restarts at UNDEFINED.
         */
        fun nextSexFor(sex: SocialNetworkSex): SocialNetworkSex {
            val sexes = values()
            val index = sexes.indexOf(sex)
            // Wraps around to the first value after the last one
            return if (index == sexes.size - 1) {
                sexes.first()
            } else {
                sexes[index + 1]
            }
        }

        /**
         * UNDEFINED shares the male placeholder avatar, so only FEMALE gets a different drawable.
         */
        fun userWithoutAvatarDrawable(sex: SocialNetworkSex, context: Context): Drawable? {
            return when (sex) {
                UNDEFINED, MALE -> ContextCompat.getDrawable(context,
                    R.drawable.a_avatar_male_search)
                FEMALE -> ContextCompat.getDrawable(context,
                    R.drawable.a_avatar_female_search)
            }
        }

        /**
         * Resolves the same string ids stored in each entry's localizedStringId, so the two must
         * be kept in sync.
         */
        fun localizedNameFor(sex: SocialNetworkSex, resources: Resources): String {
            return when (sex) {
                UNDEFINED -> resources.getString(R.string.liuboi)
                FEMALE -> resources.getString(R.string.zhienskii_number_number_poisk)
                MALE -> resources.getString(R.string.muzhskoi_number_number_poisk)
            }
        }
    }

}
