package com.jalneto.socialNetwork.userProfile.editProfile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import chat.ometv.dating.R

/**
 * The rows of the edit-profile screen; EditProfileFragment keys its dataSource by them. Each row
 * has its title, its left icon and, where the row opens something (a picker or another screen),
 * the arrow on the right.
 */
enum class UserSettingType(
    @StringRes val LOCALIZED_NAME: Int,
    @DrawableRes val LEFT_IMAGE_ID: Int,
    @DrawableRes val RIGHT_IMAGE_ID: Int? = null,
) {
    AVATAR(R.string.izmienit_foto_profilia, R.drawable.ic_user_24),
    AGE(R.string.vozrast, R.drawable.ic_calendar_24, R.drawable.ic_arrow_forward_24),
    SEX(R.string.pol, R.drawable.a_icon_input_gender_any, R.drawable.ic_arrow_forward_24),
    COUNTRY(R.string.strana, R.drawable.emoji_1f30e_svg, R.drawable.ic_arrow_forward_24),
    CITY(R.string.gorod, R.drawable.a_icon_input_city),
    RELATIONSHIP_STATUS(R.string.siemieinoie_polozhieniie, R.drawable.ic_favorite_24, R.drawable.ic_arrow_forward_24),
    ABOUT_ME(R.string.o_siebie, R.drawable.ic_input_name_24),
    NICKNAME(R.string.prozvishchie, R.drawable.ic_input_name_24),
    FACEBOOK(R.string.sviazat_akkaunty, R.drawable.ic_link_loose_24),
    VK(R.string.sviazat_akkaunty, R.drawable.ic_link_loose_24),
    VIP_LOUNGE(R.string.vip_lounge, R.drawable.ic_vip_inactive_24, R.drawable.ic_arrow_forward_24),
    DELETE_PROFILE(R.string.udalit_akkaunt, R.drawable.ic_no),
}
