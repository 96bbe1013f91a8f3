package com.utils

import chat.ometv.dating.R

enum class VideoChatSex(val serverType: Int, val string: String, val imageDrawable: Int) {
    FEMALE(2, "female", R.drawable.ic_userpic_female_v2),
    MALE(1, "male", R.drawable.ic_userpic_male_v2);

    companion object {
        // Unknown server types fall back to MALE
        fun init(type: Int): VideoChatSex {
            return when (type) {
                1 -> MALE
                2 -> FEMALE
                else -> MALE
            }
        }

        fun nextSexFor(sex: VideoChatSex): VideoChatSex {
            val sexes = values()
            val index = sexes.indexOf(sex)
            // Wraps around to the first value after the last one
            return if (index == sexes.size - 1) {
                sexes.first()
            } else {
                sexes[index + 1]
            }
        }
    }
}
