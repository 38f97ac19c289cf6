/*
 * Declares an exception type that holds only its message string s.
 */
package app.exception

class RequestException(s:String): Exception(s)
