/*
 * Holds the state of a profile setup flow as Compose state and changes it in response to
 * PostPopulateEvent values. Each event replaces the state with an edited copy. Afterwards
 * isNextEnabled is recomputed from the page that results. Page 0 needs a name, an age and a chosen
 * sex. Page 1 needs an email, and any other page disables Next.
 */
package com.valrebex.ui.postpopulateprofile

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.utils.SocialNetworkSex
import app.profile.postpopulate.AgeSelected
import app.profile.postpopulate.DialogBackClicked
import app.profile.postpopulate.EmailChanged
import app.profile.postpopulate.HideAgePicker
import app.profile.postpopulate.KeyboardVisible
import app.profile.postpopulate.NameChanged
import app.profile.postpopulate.OnNextClicked
import app.profile.postpopulate.PostPopulateEvent
import app.profile.postpopulate.PostPopulateProfileState
import app.profile.postpopulate.SexSelected
import app.profile.postpopulate.ShowAgePicker
import app.profile.postpopulate.copy

class PostPopulateViewModel : ViewModel() {
    val state = mutableStateOf(PostPopulateProfileState(isNextEnabled = false))
    val uiState: State<PostPopulateProfileState> = state

    fun onEvent(event: PostPopulateEvent) {
        when (event) {
            // Next advances the page only while it is below 2, so the page stays within 0 to 2.
            OnNextClicked.INSTANCE ->
                if(state.value.page < 2)
                    state.value = state.value.copy(
                        page = state.value.page + 1
                    )
            is SexSelected ->
                state.value = state.value.copy(sex = event.sex)
            // Back steps down only while the page is above 0.
            DialogBackClicked.INSTANCE ->
                if(state.value.page > 0)
                    state.value = state.value.copy(page = state.value.page - 1)
            HideAgePicker.INSTANCE ->
                state.value = state.value.copy(isAgePickerVisible = false)
            is AgeSelected -> {
                state.value = state.value.copy(age = event.age)
            }
            is EmailChanged -> {
                state.value = state.value.copy(email = event.email)
            }
            is NameChanged -> {
                state.value = state.value.copy(name = event.name)
            }
            ShowAgePicker.INSTANCE -> state.value = state.value.copy(isAgePickerVisible = true)
            is KeyboardVisible -> state.value = state.value.copy(
                isKeyboardVisible = event.isVisible
            )
        }
        // This runs after every event, so the flag always matches the current page. For example,
        // on page 0 with name "Ann", age "30" and sex MALE it is true, but it turns false if the
        // name becomes blank.
        state.value = state.value.copy(
            isNextEnabled = when (uiState.value.page) {
                0 -> !uiState.value.name.isBlank()
                        && !uiState.value.age.isBlank()
                        && uiState.value.sex != SocialNetworkSex.UNDEFINED
                1 -> !uiState.value.email.isBlank()
                else -> false
            })
    }
}
