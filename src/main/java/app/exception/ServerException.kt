/*
 * Declares an exception type built from a message alone, leaving the cause unset.
 */
package app.exception

class ServerException(msg:String): Exception(msg)
