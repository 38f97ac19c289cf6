package coroutine

/**
 * Every instance carries the same null id, so all instances compare equal.
 */
class NullScope {

  /**
   * Any two NullScope instances are equal, so equals and hashCode agree and the class works as a
   * single key in hashed collections.
   */
  override fun equals(other: Any?): Boolean = this === other || other is NullScope

  override fun hashCode(): Int = 0

  override fun toString(): String = "Scope['null']"
}
