/*
 * Returns the fragment it was built with; slot is never consulted.
 */
package app.profile.postpopulate

import androidx.fragment.app.Fragment

class FragmentProvider(
    val fragment: Fragment,
    val slot: Int,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
