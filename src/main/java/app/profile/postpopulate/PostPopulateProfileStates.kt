/*
 * Builds and edits the post-populate form state from Kotlin: a factory for the first state, a copy
 * that replaces only the listed fields, and read-only properties that the pages query. Copy passes
 * the request flags, the age list, the error fields and the fake flag through unchanged. The
 * JvmName makes Java see these functions as statics of PostPopulateProfileStates.
 */
@file:JvmName("PostPopulateProfileStates")

package app.profile.postpopulate

import com.utils.SocialNetworkSex

/**
 * The screen's starting state: every field requested, ages 18..100, nothing typed yet, page 0.
 */
fun PostPopulateProfileState(isNextEnabled: Boolean): PostPopulateProfileState =
    PostPopulateProfileState("", true, "", (18..100).map { it.toString() }, true, "", SocialNetworkSex.UNDEFINED,
        false, true, true, false, isNextEnabled, false, "", 0, false, false)

/**
 * A copy with the named fields replaced.
 */
fun PostPopulateProfileState.copy(
    name: String = this.name,
    age: String = this.age,
    email: String = this.email,
    sex: SocialNetworkSex = this.sex,
    isAgePickerVisible: Boolean = this.isAgePickerVisible,
    isNextEnabled: Boolean = this.isNextEnabled,
    page: Int = this.page,
    isKeyboardVisible: Boolean = this.isKeyboardVisible,
): PostPopulateProfileState = PostPopulateProfileState(name, shouldRequestName, age, ageList, shouldRequestAge, email, sex,
    isAgePickerVisible, shouldRequestSex, shouldRequestEmail, isEmailConfirmed, isNextEnabled, isError, errorText, page,
    isFakeState, isKeyboardVisible)

// The names the pages read.
val PostPopulateProfileState.showName: Boolean get() = shouldRequestName
val PostPopulateProfileState.showAge: Boolean get() = shouldRequestAge
val PostPopulateProfileState.showSex: Boolean get() = shouldRequestSex
/**
 * True only when the name alone is asked for: a requested name with age and sex not requested
 * gives true, and also requesting age gives false.
 */
val PostPopulateProfileState.isNameOnly: Boolean get() = shouldRequestName && !shouldRequestAge && !shouldRequestSex
val PostPopulateProfileState.isPickerVisible: Boolean get() = isAgePickerVisible
// A fake (preview) state shows the picker at once, without animation.
val PostPopulateProfileState.showPickerWithoutAnimation: Boolean get() = isFakeState
@Suppress("UNCHECKED_CAST")
val PostPopulateProfileState.ages: List<String> get() = ageList as List<String>
/**
 * Page 0 has no page before it, so the back arrow shows from page 1 on.
 */
val PostPopulateProfileState.canGoBack: Boolean get() = page > 0
