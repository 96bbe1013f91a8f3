package com.jalneto.socialNetwork

/** The screens a chat can be opened from: the same interface as [TabFragment]. */
typealias ChatOriginFragment = TabFragment
