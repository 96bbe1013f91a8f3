/*
 * Holds a nullable page string and integer id, made Parcelable through kotlinx parcelize.
 */
package com.pelveZa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebInfoModel(
    var requestPage: String? = null,
    var stringId: Int? = null
) : Parcelable
