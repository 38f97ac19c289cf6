/*
 * Subclasses supply log; debug and info forward to it with a fixed level, and isEnabled compares a
 * level against the threshold.
 */
package app.log

abstract class Logger(var level: LogLevel) {

    abstract fun log(level: LogLevel, msg: String)

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    fun isEnabled(lvl: LogLevel): Boolean {
        return level <= lvl
    }

}
