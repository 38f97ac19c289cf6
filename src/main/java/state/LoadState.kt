package state

/** The state of a paged list load, as its view model reports it to the screen. */
enum class LoadState {
    DEFAULT, REFRESH, LOAD_MORE, COMPLETE, EMPTY, ERROR, ERROR_MORE
}
