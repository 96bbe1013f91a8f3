package keyboard

/** The video chat screen's name for the keyboard height observer. */
typealias StreamEventsListener = KeyboardHeightListener
