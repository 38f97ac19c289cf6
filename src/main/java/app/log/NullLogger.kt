/*
 * Logger whose log ignores every message, with its threshold set to ERROR.
 */
package app.log

class NullLogger : Logger(LogLevel.ERROR) {
    override fun log(level: LogLevel, msg: String) {

    }
}
