/*
 * Caches each class's JVM name in a concurrent map, keyed by KClass.
 */
package reflection

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val nameCache = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.getFullName(): String {
    return nameCache.getOrPut(this) {
        java.name
    }
}
