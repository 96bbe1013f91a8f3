/*
 * Holds client, device and search settings that Gson reads and writes under the JSON keys in each
 * @SerializedName. Renaming a Kotlin property therefore leaves the wire format unchanged, while
 * editing a key string changes it.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so ExtraUserData() gives nulls, and zero for inBackground, gender
 * and searchMask.
 */
data class ExtraUserData(
    @SerializedName("versionCode")
    var versionCode: Int? = null,

    @SerializedName("videoDevices")
    var videoDevices: List<CameraDevices>? = null,

    @SerializedName("installer")
    var installer: String? = null,

    @SerializedName("inBackground")
    var inBackground: Int = 0,

    @SerializedName("package")
    var packageName: String? = null,

    @SerializedName("language")
    var language: String? = null,

    @SerializedName("chatLanguage")
    var chatLanguage: String? = null,

    @SerializedName("di")
    var deviceInfo: HashMap<String, Any>? = null,

    @SerializedName("tz")
    var tz: Int? = null,

    @SerializedName("Gender")
    var gender: Int = 0,

    @SerializedName("SearchMask")
    var searchMask: Int = 0,

    @SerializedName("vpn")
    var vpn: Int? = null
) : IntSerializable {
    /**
     * Describes one entry of videoDevices; every field defaults to null.
     */
    data class CameraDevices(
        @SerializedName("label")
        var label: String? = null,

        @SerializedName("position")
        var position: Int? = null,

        @SerializedName("isActive")
        var isActive: Boolean? = null
    )
}
