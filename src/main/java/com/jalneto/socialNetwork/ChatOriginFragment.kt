package com.jalneto.socialNetwork

/**
 * A screen a chat can be opened from; the same interface as TabFragment.
 */
typealias ChatOriginFragment = TabFragment
