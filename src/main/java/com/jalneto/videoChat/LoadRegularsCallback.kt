/*
 * Loads the explicit-word patterns from a server response. The response JSON is parsed into
 * ExplicitWordsData, and its data field is decrypted with RC4.decryptData using
 * GlobalConstants.encryption.key. The decrypted JSON is then read as a string array and installed
 * in the ExplicitWordsDataSource singleton. A null response or a null data field leaves the
 * existing patterns in place.
 */
package com.jalneto.videoChat

import com.evneren.GlobalConstants
import com.pelveZa.videochat.ExplicitWordsData
import com.jalneto.videoChat.utils.ExplicitWordsDataSource
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.network.NetworkException
import com.utils.cryptography.RC4

internal object LoadRegularsCallback : (String?, NetworkException?, Boolean) -> Unit {
    override fun invoke(res: String?, exception: NetworkException?, isCanceled: Boolean) {
        res?.let {
            val explicitWordsData: ExplicitWordsData? = Gson().fromJson(
                it,
                ExplicitWordsData::class.java
            )
            explicitWordsData?.data?.let { encryptedRegulars ->
                val json = RC4.decryptData(
                    encryptedRegulars,
                    GlobalConstants.encryption.key
                )
                val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
                // RegularsTypeToken supplies the Array<String> type for Gson, so the result comes
                // back as an array of strings.
                val regulars = gson.fromJson(json, RegularsTypeToken().type) as Array<String>?

                ExplicitWordsDataSource.INSTANCE.setupExplicitWordRegulars(regulars!!)
            }
        }
    }
}
