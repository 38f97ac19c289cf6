/*
 * An immutable wrapper around a map that defaults to a concurrent map.
 */
package properties

import java.util.concurrent.ConcurrentHashMap

data class Properties(val data: Map<String,Any> = ConcurrentHashMap(),)
