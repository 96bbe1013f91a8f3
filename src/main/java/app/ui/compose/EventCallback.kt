package app.ui.compose

/** The components of this package report taps and changes through the app-wide untyped callback. */
typealias EventCallback = callbacks.EventCallback
