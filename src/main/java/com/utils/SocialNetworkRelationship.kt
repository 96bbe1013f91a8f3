/*
 * Maps a social network relationship id to the string resource shown for it.
 */
package com.utils

import chat.ometv.dating.R

class SocialNetworkRelationship {

    companion object {
        /**
         * Matching is exact and case-sensitive. Any id outside the eleven listed, including an
         * empty or differently spelled one, returns null, so callers must handle a missing label.
         */
        fun relationshipFor(id: String): Int? {

            return when (id) {
                "engaged" -> R.string.m_pomolvlien_zh_pomolvliena
                "single" -> R.string.biez_pary
                "its-complicated" -> R.string.vsie_slozhno
                "actively-searching" -> R.string.v_aktivnom_poiskie
                "divorced" -> R.string.v_razvodie
                "in-an-open-relationship" -> R.string.v_svobodnykh_otnoshieniiakh
                "married" -> R.string.v_brakie
                "in-a-relationship" -> R.string.v_otnoshieniiakh
                "widowed" -> R.string.m_vdoviets_zh_vdova
                "lives-apart" -> R.string.zhivet_porozn
                "in-love" -> R.string.m_vliublion_zh_vliubliena
                else -> null
            }
        }
    }
}
