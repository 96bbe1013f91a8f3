/*
 * Holds four mutable check flags, all false by default; isNeedCheck summarises them and reset
 * clears them.
 */
package com.service

data class VideochatUserRequireFieldsModel(
    var isRequireCheckVPN               : Boolean = false,
    var isRequireCheckGeoLocation       : Boolean = false,
    var isRequireCheckSex               : Boolean = false,
    var isRequireCheckAge               : Boolean = false
) {

    /**
     * Recomputed on every read; true while any flag is set, e.g. only isRequireCheckAge set gives
     * true.
     */
    val isNeedCheck: Boolean
        get() = (
                this.isRequireCheckVPN ||
                this.isRequireCheckAge ||
                this.isRequireCheckSex ||
                this.isRequireCheckGeoLocation
                )

    /**
     * Restores the constructor defaults, so isNeedCheck then reads false.
     */
    fun reset() {
        isRequireCheckVPN = false
        isRequireCheckGeoLocation = false
        isRequireCheckSex = false
        isRequireCheckAge = false
    }

}
