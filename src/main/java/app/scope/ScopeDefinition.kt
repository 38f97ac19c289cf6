/*
 * A ScopeDefinition's identity is its qualifier alone. equals and hashCode ignore definitions, so
 * two instances with equal qualifiers but different definition sets are equal. A null qualifier
 * hashes to 0.
 */
package app.scope

import properties.Definition
import qualifier.Qualifier

class ScopeDefinition {
    var qualifier: Qualifier? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else {
            return other is ScopeDefinition && this.qualifier == other.qualifier
        }
    }

    override fun toString(): String {
        return "ScopeDefinition(qualifier=${qualifier})"
    }

    var definitions: HashSet<Definition<*>>? = null

    override fun hashCode(): Int {
        return qualifier?.hashCode() ?: 0
    }
}
