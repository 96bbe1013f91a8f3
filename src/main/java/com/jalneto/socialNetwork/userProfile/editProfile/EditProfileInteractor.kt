/*
 * Handles the edit-profile screen's server work: it turns a cached user record into the settings
 * items the presenter displays, and sends avatar, profile, deletion and social-login requests
 * whose results go back through the presenter callbacks. The avatar and deletion requests first
 * read the access token from AccessTokenHolder and send nothing when no token is held. Successful
 * responses update the shared SocialNetworkCurrentUser state before the presenter is told, so
 * screens reading that state see the new values. Full-user refreshes also emit a timestamp on
 * LocalBuss.currentUserUpdated. Social registration runs in a fixed order: drop the socket and
 * stored login, store the new session, reconnect, then fetch the user.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import auth.AccessTokenHolder
import auth.SocialLoginRoute
import data.SocketMessagesRepository
import app.data2.ChatSocketClient
import app.network.HttpMethod
import app.network.SecondaryApiService
import app.network.UserApi
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.profile.CropAvatarParameters
import com.pelveZa.profile.OriginalAvatarData
import com.pelveZa.profile.OriginalAvatarModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.session.SessionUserData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.network.NetworkException
import com.network.RequestException
import com.utils.JsonEncoder
import com.utils.LocalBuss
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.SharedPreferencesManager
import com.utils.SocialNetworkRelationship
import com.utils.SocialNetworkSex
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The socketMessagesRepository passed in must be a ChatSocketClient, because registerViaSocial
 * casts it to that type and the cast throws otherwise.
 */
class EditProfileInteractor(output: EditProfilePresenter,
                            val context: Context,
                            private val socialNetworkManager: UserApi = UserApi(),
                            private val socketMessagesRepository: SocketMessagesRepository): EditProfileContracts.ActivityOutput {
    /**
     * Stored as the InteractorOutput contract, so only that interface's callbacks are reachable
     * from here.
     */
    val output: EditProfileContracts.InteractorOutput = output
    /**
     * Built from the same context; only registerViaSocial uses it, to clear old login records and
     * store the new one.
     */
    val sharedPreferencesManager: SharedPreferencesManager = SharedPreferencesManager(context)
    /**
     * A separate service from socialNetworkManager, used only for the social login call.
     */
    private val socialLoginManager = SecondaryApiService()
    /**
     * Sends request to User API to fetch current user's info
     */
    private fun fetchUpdatedUser() {
        // It reports through the loginViaSocialNetwork callbacks because its only caller is the
        // success path of registerViaSocial. The presenter therefore hears of success only once
        // the user record has also been loaded.
        socialNetworkManager.getUser(null, { string, networkException, _ ->
            if (networkException != null) {
                // The server code is appended to the localized message, so code 500 becomes
                // "<message> (500)".
                val errorMessage = "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${networkException.code})"
                val error = NetworkException(errorMessage, networkException.code)
                output.loginViaSocialNetworkFailure(error)
            } else string?.let {
                // The result is cast to a nullable type, so a null leaves data empty and skips the
                // hasAvatar copy below.
                SocialNetworkCurrentUser.data = androidx.compose.material3.d.g(string, SocialNetworkUserData::class.java) as SocialNetworkUserData?
                SocialNetworkCurrentUser.data?.let { socialUserData ->
                    SocialNetworkCurrentUser.hasAvatar = socialUserData.hasAvatar
                }
                // The callback is not a suspend function, so emission runs in a coroutine, and
                // each emission carries a fresh nanoTime value.
                GlobalScope.launch {
                    LocalBuss.currentUserUpdated.emit(System.nanoTime())
                }
                output.loginViaSocialNetworkSuccess(string)
            } ?: run {
                // A callback with neither an error nor a body still counts as a failure, using
                // code 0.
                output.loginViaSocialNetworkFailure(RequestException("ERROR! getUser null string message", 0))
            }
        }, true)
    }

    /**
     * Without a token nothing is sent and the presenter gets no callback.
     */
    override fun deleteAvatar() {
        AccessTokenHolder.getToken()?.let {accessToken ->
            socialNetworkManager.makeRequest(HttpMethod.DELETE, "users/${accessToken}/avatar", { result, networkRequestException, _ ->
                if (networkRequestException != null) {
                    val errorMessage = "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${networkRequestException.code})"
                    val error = NetworkException(errorMessage, networkRequestException.code)
                    // The avatar was left as shown, so the failure is only reported to the user.
                    LocalNotificationCenter.postError(NotificationError.SERVER, error)
                } else result?.let {
                    SocialNetworkCurrentUser.hasAvatar = false
                    // Both the flag and the cached cropped avatar are cleared, so views built from
                    // either agree that no avatar exists.
                    SocialNetworkCurrentUser.data = SocialNetworkCurrentUser.data?.copy(hasAvatar = false, croppedAvatar = null)
                    output.deleteAvatarSuccess(result)
                }
            })
        }
    }

    /**
     * The result and error arguments are ignored, so the logout follows any server answer.
     */
    override fun deleteProfile() {
        AccessTokenHolder.getToken()?.let {accessToken ->
            // Log out once the server has answered, whatever the outcome
            socialNetworkManager.makeRequest(HttpMethod.DELETE, "users/${accessToken}", { _, _, _ ->
                LocalNotificationCenter.postForceLogout()
            })
        }
    }

    override fun displayUserData(userData: SocialNetworkUserData) {
        // A date is built only when year, month and day are all present; otherwise AGE maps to
        // null.
        val dateOfBirth: Date? = if (userData.birthYear != null && userData.birthMonth != null && userData.birthDay != null) {
            // GregorianCalendar months are zero-based, so birthMonth 3 with year 1990 and day 15
            // becomes 15 March 1990.
            GregorianCalendar(userData.birthYear!!, userData.birthMonth!! - 1, userData.birthDay!!).time
        } else {
            null
        }

        val sex: SocialNetworkSex? = SocialNetworkSex.getSex(userData.sex)

        // The relations value is mapped to a string resource id and then resolved; a value with no
        // mapping gives null.
        val relationship: String? = userData.relations?.let {
            SocialNetworkRelationship.relationshipFor(it)?.let {
                context.getString(it)
            }
        }

        val country = userData.country?.let {
            // Locale.ENGLISH keeps the uppercasing independent of the device locale, so "tr"
            // always becomes "TR" before the lookup.
            CountriesDataSource.countryInfoByCountryCode(it.uppercase(Locale.ENGLISH), context)
        }


        // Kotlin's mapOf keeps insertion order, so a presenter iterating the map sees the items in
        // this order. AVATAR carries the whole record, and DELETE_PROFILE carries no value.
        val items = mapOf(
            UserSettingType.AVATAR to userData,
            UserSettingType.AGE to dateOfBirth,
            UserSettingType.SEX to sex,
            UserSettingType.COUNTRY to country,
            UserSettingType.CITY to userData.city,
            UserSettingType.RELATIONSHIP_STATUS to relationship,
            UserSettingType.ABOUT_ME to userData.about,
            UserSettingType.NICKNAME to userData.alias,
            UserSettingType.FACEBOOK to userData.fbId,
            UserSettingType.VK to userData.vkId,
            UserSettingType.VIP_LOUNGE to SocialNetworkCurrentUser.isPremium,
            UserSettingType.DELETE_PROFILE to null)

        output.populateItems(items)
    }

    override fun downloadOriginalAvatar(imageView: ImageView) {
        AccessTokenHolder.getToken()?.let { accessToken ->
            socialNetworkManager.makeRequest(HttpMethod.GET, "users/${accessToken}/avatar", { result, _, _ ->

                if (result != null) {
                    // The response body is parsed with Gson into the original-avatar data.
                    val originalAvatarResult = Gson().fromJson(result, OriginalAvatarData::class.java) as OriginalAvatarData
                    // Pre-fetch original avatar
                    Glide.with(context).downloadOnly().load(originalAvatarResult.avatar).submit()
                    // The model gets the parsed data, its original and cropped URLs, and null for
                    // its fourth field.
                    output.downloadOriginalAvatarSuccess(OriginalAvatarModel(originalAvatarResult, originalAvatarResult.avatar, originalAvatarResult.croppedAvatar, null))
                }
            })
        }
    }

    override fun registerViaSocial(parameters: Map<String, Any>, route: SocialLoginRoute) {
        socialLoginManager.loginViaSocial(parameters, route, { result, networkRequestException, _ ->
            if (networkRequestException != null) {
                val errorMessage = "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${networkRequestException.code})"
                val error = NetworkException(errorMessage, networkRequestException.code)
                output.loginViaSocialNetworkFailure(error)
                // Besides reporting to the presenter, the network failure is recorded in
                // Crashlytics.
                FirebaseCrashlytics.getInstance().recordException(networkRequestException)
            } else result?.let { resultString ->
                // Disconnect current socket session if any
                (socketMessagesRepository as ChatSocketClient).disconnect()

                // Both the stored login string and the stored user string are removed, leaving no
                // record of the previous account.
                sharedPreferencesManager.deleteRecordFor(sharedPreferencesManager.socialLoginStringKey)
                sharedPreferencesManager.deleteRecordFor(sharedPreferencesManager.userStringKey)
                // Delete the Firebase messaging token
                FirebaseMessaging.getInstance().deleteToken()
                SocialNetworkCurrentUser.session.data = Gson().fromJson(resultString, SessionUserData::class.java)
                // The raw response is persisted and the socket reconnected only when the parsed
                // session carries a token.
                SocialNetworkCurrentUser.session.data?.token?.let { token ->
                    sharedPreferencesManager.storeSocialLoginString(resultString)
                    (socketMessagesRepository as ChatSocketClient).connect(token)
                }
                // The expiry string is overwritten only when the response includes one; otherwise
                // the previous value stays.
                SocialNetworkCurrentUser.session.data?.premiumSubscription?.expiresAt?.let {
                    SocialNetworkCurrentUser.premiumExpiredTimeString = it
                }
                // The user fetch runs even when the session had no token, and its outcome decides
                // which callback the presenter gets.
                fetchUpdatedUser()
            } ?: run {
                output.loginViaSocialNetworkFailure(RequestException("ERROR! loginViaSocialNetwork null string message", 0))
            }
        })
    }

    /**
     * A non-null bitmap uploads a new image together with its crop parameters. A null bitmap sends
     * a PUT that re-crops the existing avatar, identified by originalImageUniqueId.
     */
    override fun uploadToServer(avatarBitmap: Bitmap?, cropAvatarParameters: CropAvatarParameters, originalImageUniqueId: Long) {

        // The crop parameters are encoded by JsonEncoder and sent in both branches.
        val croppedAvatarParametersDict = JsonEncoder.encodeObjectWithInts(cropAvatarParameters)

        // This map is passed only by the PUT branch below.
        val paramsDict = mapOf(
            "id" to originalImageUniqueId,
            "croppedAvatarParams" to croppedAvatarParametersDict)

        avatarBitmap?.let {
            AccessTokenHolder.getToken()?.let { accessToken ->
                socialNetworkManager.uploadAvatar("/${accessToken}", "/avatar", croppedAvatarParametersDict, avatarBitmap, { result, networkRequestException, _ ->
                    if (networkRequestException != null) {
                        val errorMessage = "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${networkRequestException.code})"
                        val error = NetworkException(errorMessage, networkRequestException.code)
                        output.uploadOrUpdateAvatarFailure(error)
                    } else result?.let { resultString ->
                        // Update current logged user's hasAvatar value
                        val uploadedAvatarResult = Gson().fromJson(resultString, OriginalAvatarData::class.java) as OriginalAvatarData
                        // After an upload, the flag and the cropped avatar URL from the response
                        // are written to the shared user state before the presenter hears of
                        // success.
                        SocialNetworkCurrentUser.hasAvatar = true
                        SocialNetworkCurrentUser.data = SocialNetworkCurrentUser.data?.copy(hasAvatar = true, croppedAvatar = uploadedAvatarResult.croppedAvatar)
                        output.uploadAvatarSuccess(uploadedAvatarResult)
                    } ?: run {
                        output.uploadOrUpdateAvatarFailure(RequestException("ERROR! uploadAvatar null string message", 0))
                    }
                })
            }
        } ?: run {
            AccessTokenHolder.getToken()?.let {accessToken ->
                socialNetworkManager.makeRequest(HttpMethod.PUT, "users/${accessToken}/avatar", { result, networkRequestException, _ ->
                    if (networkRequestException != null) {
                        val errorMessage = "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${networkRequestException.code})"
                        val error = NetworkException(errorMessage, networkRequestException.code)
                        output.uploadOrUpdateAvatarFailure(error)
                    } else result?.let {
                        // Update current logged user's hasAvatar value
                        val updatedCroppedAvatarResult = Gson().fromJson(result, OriginalAvatarData::class.java) as OriginalAvatarData
                        // The re-crop branch updates the shared state the same way as the upload
                        // branch.
                        SocialNetworkCurrentUser.hasAvatar = true
                        SocialNetworkCurrentUser.data = SocialNetworkCurrentUser.data?.copy(hasAvatar = true, croppedAvatar = updatedCroppedAvatarResult.croppedAvatar)
                        output.uploadAvatarSuccess(updatedCroppedAvatarResult)
                    } ?: run {
                        output.uploadOrUpdateAvatarFailure(RequestException("ERROR! updateCropForAvatar null string message", 0))
                    }
                }, params = paramsDict)
            }
        }
    }

    override fun uploadUpdatedUserData(changedDataMap: Map<String, Any>) {
        // Changed fields are nested under "user", so {"alias": "x"} is sent as {"user": {"alias":
        // "x"}}.
        val paramsDict = mapOf("user" to changedDataMap)

        socialNetworkManager.updateUser(paramsDict, { result, networkException, _ ->
            if (networkException != null) {
                val errorMessage = "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${networkException.code})"
                val error = NetworkException(errorMessage, networkException.code)
                output.uploadUserProfileSettingsFailure(error)
            } else result?.let {
                // The returned user replaces the cached one, as in fetchUpdatedUser, followed by
                // the same hasAvatar copy and bus emission.
                SocialNetworkCurrentUser.data = androidx.compose.material3.d.g(result, SocialNetworkUserData::class.java) as SocialNetworkUserData?
                SocialNetworkCurrentUser.data?.let { socialUserData ->
                    SocialNetworkCurrentUser.hasAvatar = socialUserData.hasAvatar
                }
                GlobalScope.launch {
                    LocalBuss.currentUserUpdated.emit(System.nanoTime())
                }
                // Warn if the server did not accept the requested alias
                if (changedDataMap.containsKey("alias") && changedDataMap["alias"] != SocialNetworkCurrentUser.data?.alias) {
                    LocalNotificationCenter.postError(NotificationError.SERVER_VALIDATION_OR_LIMITS, Exception(context.getString(R.string.dannoie_imia_polzovatielia_niedostupno)))
                }

                output.uploadUserProfileSettingsSuccess()
            } ?: run {
                // A callback with neither an error nor a body counts as a failure with code 0.
                output.uploadUserProfileSettingsFailure(RequestException("ERROR! uploadUserProfileSettings null string message", 0))
            }
        })
    }
}
