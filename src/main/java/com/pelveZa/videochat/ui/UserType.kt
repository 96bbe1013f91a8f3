/*
 * Distinguishes three kinds of user: ordinary users, the current user and the system.
 */
package com.pelveZa.videochat.ui

enum class UserType { USER, CURRENT_USER, SYSTEM }
