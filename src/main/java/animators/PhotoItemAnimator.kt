package animators

import androidx.recyclerview.widget.DefaultItemAnimator

/** The profile photo grid animates its tiles with RecyclerView's default animator. */
typealias PhotoItemAnimator = DefaultItemAnimator
