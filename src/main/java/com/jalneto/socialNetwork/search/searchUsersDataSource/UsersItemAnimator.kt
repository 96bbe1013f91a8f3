package com.jalneto.socialNetwork.search.searchUsersDataSource

import androidx.recyclerview.widget.DefaultItemAnimator

/** The user lists animate row changes with RecyclerView's default animator; callers set its durations. */
typealias UsersItemAnimator = DefaultItemAnimator
