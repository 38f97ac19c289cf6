package state

/** The state of a single request or action, as its view model reports it to the screen. */
enum class LoadState2 {
    INIT, LOADING, RUNNING, START, END, COMPLETE, SUCCEED, ERROR, FAILED
}
