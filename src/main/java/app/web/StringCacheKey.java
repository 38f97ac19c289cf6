/*
 * Cache key wrapping a single non-null string; equality, hash and text form all come straight from
 * that string, so keys built from equal strings match in hash maps.
 */
package app.web;

import java.util.Objects;

public class StringCacheKey implements CacheKey {
  public final String key;

  public StringCacheKey(String key) {
    this.key = Objects.requireNonNull(key);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StringCacheKey) {
      StringCacheKey other = (StringCacheKey) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return key;
  }
}
