package com.jalneto.socialNetwork

/**
 * The screens that can open a chat with a user; TabFragment holds the hook they share.
 */
typealias ChatOriginFragment = TabFragment
