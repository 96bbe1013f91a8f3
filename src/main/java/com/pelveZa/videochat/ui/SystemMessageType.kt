/*
 * Names four kinds of system message: connected, welcome, search and unknown.
 */
package com.pelveZa.videochat.ui

enum class SystemMessageType { CONNECTED, WELCOME, SEARCH, UNKNOWN }
