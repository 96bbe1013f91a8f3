/*
 * Lists the dialog variants with integer codes; init maps 0 to 3 to their variants and every other
 * code, including 6, to NONE.
 */
package com.jalneto.common.vip.layouts

enum class VipDialogType(val value: Int) {
    NONE(0),
    FOLLOW(1),
    MESSAGE(2),
    MESSAGE_ON_TABLET(3),
    SWITCH_CAMERA(6);

    companion object {
        fun init(vipDialogType: Int): VipDialogType =
            when (vipDialogType) {
                0 -> NONE
                1 -> FOLLOW
                2 -> MESSAGE
                3 -> MESSAGE_ON_TABLET
                else -> NONE
            }
    }

}
