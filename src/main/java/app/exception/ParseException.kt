/*
 * Declares an exception type carrying just a message, with no cause attached.
 */
package app.exception

class ParseException(msg:String): Exception(msg)
