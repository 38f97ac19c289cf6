/*
 * Declares an exception type whose single constructor takes only a message.
 */
package app.exception

class ValidationException(msg:String): Exception(msg)
