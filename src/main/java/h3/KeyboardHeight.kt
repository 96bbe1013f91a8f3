package h3

typealias KeyboardHeightProvider = keyboard.KeyboardHeightProvider
typealias KeyboardHeightListener = keyboard.KeyboardHeightListener
