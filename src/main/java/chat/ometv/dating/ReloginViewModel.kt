package chat.ometv.dating

import androidx.lifecycle.ViewModel
import com.utils.SingleLiveEvent

/**
 * Asks the video chat to log in again (after an unban purchase). Like LogoutViewModel, the flag
 * is published through the event and then reset; the relogin itself is up to the observer.
 */
class ReloginViewModel : ViewModel() {
    var reloginEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun forceRelogin(isReloginEnabled: Boolean) {
        reloginEvent.value = isReloginEnabled
        reloginEvent.reset()
    }
}
