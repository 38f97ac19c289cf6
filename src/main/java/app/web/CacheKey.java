/*
 * Key contract for caching: implementers must supply their own hashCode and toString.
 */
package app.web;

public interface CacheKey {
  @Override
  int hashCode();

  @Override
  String toString();
}
