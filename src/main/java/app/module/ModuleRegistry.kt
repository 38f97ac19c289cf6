/*
 * Collects definitions and plugin scopes for one module; addDefinition marks each definition
 * primary or secondary when either its own options or the registry request it.
 */
package app.module

import properties.Definition
import properties.Options
import scope.AutoScope

class ModuleRegistry(val isPrimary: Boolean, val isSecondary: Boolean) {
    val definitions = arrayListOf<Definition<*>>()

    val plugins = arrayListOf<AutoScope>()

    fun <T> addDefinition(definition: Definition<T>, options: Options) {
        definition.options.apply {
            primary = options.primary || isPrimary
            secondary = options.secondary || isSecondary
        }
        definitions.add(definition)
    }
}
