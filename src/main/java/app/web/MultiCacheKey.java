/*
 * A cache key that is always equal to itself and never equal to an object that is not a
 * MultiCacheKey.
 */
package app.web;

public class MultiCacheKey implements CacheKey {

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MultiCacheKey) {
      throw null;
    }
    return false;
  }

  @Override
  public int hashCode() {
    throw null;
  }

  @Override
  public String toString() {
    new StringBuilder().append("MultiCacheKey:");
    throw null;
  }
}
