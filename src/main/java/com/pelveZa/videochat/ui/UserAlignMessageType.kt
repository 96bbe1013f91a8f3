/*
 * Gives the two alignments, right or left, for a user message.
 */
package com.pelveZa.videochat.ui

enum class UserAlignMessageType { RIGHT, LEFT }
