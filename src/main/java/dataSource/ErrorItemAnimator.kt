package dataSource

/** The error rows animate in and out with RecyclerView's default animator. */
typealias ErrorItemAnimator = androidx.recyclerview.widget.DefaultItemAnimator
