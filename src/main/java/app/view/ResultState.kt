package app.view

/** State of a result shown on screen; Success is the default. */
enum class ResultState { Success }
