/*
 * Gson model of the CreatedAt, Hmac, InitalAddr and UserId fields, all non-null strings,
 * implementing IntSerializable.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class RegistrationData(
    @SerializedName("CreatedAt")
    val createdAt: String,
    @SerializedName("Hmac")
    val hmac: String,
    @SerializedName("InitalAddr")
    val initalAddr: String,
    @SerializedName("UserId")
    val userId: String
) : IntSerializable
