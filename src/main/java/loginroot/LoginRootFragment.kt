package loginroot

import chat.ometv.dating.R
import com.jalneto.login.login.LoginFragment
import com.utils.RootFragment

/**
 * Root of the login flow; LoginActivity hosts it, and the login screen and the screens it pushes
 * live in child_fragment_container.
 */
class LoginRootFragment : RootFragment<LoginFragment>() {

    override fun initRootFragment(): LoginFragment {
        return LoginFragment.newInstance(R.id.child_fragment_container)
    }

    /**
     * The login flow has no tab, so LocalBuss keeps no top-fragment slot for it.
     */
    override fun recordTopFragment(name: String) {
    }
}
