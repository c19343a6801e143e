/*
 * Declares map access by key and by position, with untyped Object keys and values; the index order
 * is left to the implementation.
 */
package collection;

/** A map whose entries are also read by index, 0 to size() - 1. */
public interface IndexedMap {
  int size();

  Object keyAt(int index);

  Object valueAt(int index);

  boolean containsKey(Object key);

  Object get(Object key);

  Object put(Object key, Object value);

  void putAll(IndexedMap other);
}
