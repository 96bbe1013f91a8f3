/*
 * Holds a video frame response mapped by Gson from its serialized names; every field may be null
 * except the reported images, which default to the string "[]".
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class VideoFrameResponseData(
    @SerializedName("FaceData")
    var rectFaces: List<HashMap<String, Int>>? = null,

    @SerializedName("FaceDataError")
    var faceDetectionError: Int? = null,

    @SerializedName("Pic")
    var base64Image: String? = null,

    @SerializedName("Quotes")
    var encodedQuotes: String? = null,

    @SerializedName("ReportPics")
    var bas64ReportedImages: String = "[]"
)
