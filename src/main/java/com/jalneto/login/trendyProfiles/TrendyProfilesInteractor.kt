/*
 * Fetches a batch of suggested profiles that fit the signed-in user, and posts a follow request
 * for the chosen ones. Both results go to an output interface. downloadTrendyProfiles turns the
 * current user's country, sex and age into search filters. It sends them through the UserApi and
 * fills usersModelsList from the JSON reply. That list is the shared state: it is cleared at the
 * start of every reply, handed to the output on success and returned as-is by getOriginalData.
 * followTrendyProfiles works separately and reports only through the output.
 */
package com.jalneto.login.trendyProfiles

import android.content.Context
import auth.AccessTokenHolder
import chat.ometv.dating.R
import com.pelveZa.profile.Users
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.UsersSearchModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.network.NetworkException
import com.network.ResponseException
import com.utils.JsonEncoder
import app.network.HttpMethod
import app.network.UserApi
import java.lang.reflect.Type

class TrendyProfilesInteractor(
    output: TrendyProfilesPresenter, context: Context, socialNetworkManager: UserApi = UserApi()
): TrendyProfilesContracts.ActivityOutput {

    val context: Context
    val output: TrendyProfilesContracts.InteractorOutput
    private val socialNetworkManager: UserApi
    /**
     * Filled only inside the getUsers callback. The same instance goes to the output and to
     * getOriginalData, so a later download changes what those callers already hold.
     */
    private val usersModelsList: MutableList<SocialNetworkUser>
    /**
     * The reflected type of Users is built once and reused by every Gson parse.
     */
    private val usersType: Type = object : TypeToken<Users?>() {}.type

    override fun downloadTrendyProfiles(limit: Int) {
        val usersSearchModel = UsersSearchModel()
        usersSearchModel.limit = limit

        val currentUserData = SocialNetworkCurrentUser.data
        currentUserData?.country?.let {
            usersSearchModel.country = it
        }
        // The search asks for the opposite sex: exactly "female" searches for "male", and any
        // other value searches for "female". A null sex leaves the model's own default.
        currentUserData?.sex?.let {
            val isFemale = it == "female"
            val sex = if (isFemale) "male" else "female"
            usersSearchModel.sex = sex
        }

        // The range is anchored on the user's own age. Searching for women gives age to age+5 (30
        // gives 30..35); otherwise it gives age-5 to age (30 gives 25..30). A user under 21 is set
        // to 18..20 whatever the sex. The branch reads the sex chosen above, so this block must
        // stay after it.
        currentUserData?.age?.let {
            val userAge = it.toInt()
            var minAge: Int
            var maxAge: Int
            if (usersSearchModel.sex == "female") {
                maxAge = userAge + 5
                minAge = userAge
            } else {
                maxAge = userAge
                minAge = userAge - 5
            }
            if (userAge < 21) {
                minAge = 18
                maxAge = 20
            }
            usersSearchModel.maxAge = maxAge
            usersSearchModel.minAge = minAge
        }

        val map: Map<String?, Any?> = JsonEncoder.encodeObjectWithInts(usersSearchModel)
        socialNetworkManager.getUsers(
            map, true
        ) { string, networkException, queueLimitReached ->
            usersModelsList.clear()
            // The list has just been cleared, so after any failure getOriginalData returns an
            // empty list. The error text is the localized message with the exception's code
            // appended in parentheses, e.g. "... (500)".
            if (networkException != null) {
                val code = networkException.code
                val failureText = (context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " (" + code + ")")
                output.updateTrendyProfilesFailure(NetworkException(failureText, code))
            } else {
                if (string != null) {
                    val users = Gson().fromJson<Users>(string, usersType)

                    for (user in users.users) {
                        // Every fetched profile starts out selected, which the adapter shows with
                        // the selected icon.
                        val userModel = SocialNetworkUser(user, null, selected = true)
                        usersModelsList.add(userModel)
                    }

                    // Passes the live list, not a copy.
                    output.updateTrendyProfilesSuccess(usersModelsList)
                } else {
                    output.updateTrendyProfilesFailure(ResponseException("ERROR! downloadTrendyProfiles null response message"))
                }
            }
        }
    }

    override fun getOriginalData(): MutableList<SocialNetworkUser> {
        return usersModelsList
    }

    override fun followTrendyProfiles(userIds: List<Long>) {
        val jsonMap: MutableMap<String, Any> = LinkedHashMap()
        jsonMap.put("target_ids", userIds)
        // Without a stored user id the request is skipped, and neither output callback fires.
        if (AccessTokenHolder.getUserId() != null) {
            socialNetworkManager.makeRequest(
                HttpMethod.POST, "users/" + AccessTokenHolder.getUserId() + "/featured_reverse_subscribers",
                { string, networkException, queueLimitReached ->
                    if (!queueLimitReached) {
                        // Replies flagged queueLimitReached are dropped without notice. Otherwise
                        // any networkException counts as failure, and no exception counts as
                        // success whatever the body.
                        if (networkException != null) {
                            val code = networkException.code
                            val failureText = (context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " (" + code + ")")
                            output.followUsersFailure(NetworkException(failureText, code))
                        } else {
                            output.followUsersSuccess()
                        }
                    }
                }, jsonMap
            )
        }
    }

    /**
     * Runs after the property initializers and assigns the constructor values; output is then used
     * only through the InteractorOutput contract.
     */
    init {
        usersModelsList = ArrayList()
        this.socialNetworkManager = socialNetworkManager
        this.context = context
        this.output = output
    }
}
