/*
 * Declares an exception type whose only state is the message passed to Exception.
 */
package app.exception

class ConfigException(msg:String):Exception(msg)
