/*
 * Wraps any number of nullable values in one object.
 */
package app.util2

class VarargsHolder(vararg val values : Any?)
