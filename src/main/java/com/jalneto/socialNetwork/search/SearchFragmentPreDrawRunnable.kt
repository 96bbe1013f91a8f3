/*
 * A Runnable that sets up the fragment's age seek bar when it runs.
 */
package com.jalneto.socialNetwork.search

import android.view.View

internal class SearchFragmentPreDrawRunnable(private val view: View, private val fragment: SearchFragment): Runnable  {
    override fun run() {
        fragment.setupAgeSeekBar()
    }
}
