/*
 * Stores entries in two lists that are always added to and set at the same index, so keyAt(i) and
 * valueAt(i) belong together. Every lookup is a linear search, so each operation costs time in
 * proportion to size.
 */
package util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import collection.IndexedMap;

/**
 * The IndexedMap on two parallel lists. Entries are kept in key hash order, so equal maps list
 * their entries alike whatever order they were put in.
 */
public class DefaultIndexedMap implements IndexedMap {
  private final List<Object> keys = new ArrayList<>();
  private final List<Object> values = new ArrayList<>();

  public int size() {
    return keys.size();
  }

  public Object keyAt(int index) {
    return keys.get(index);
  }

  public Object valueAt(int index) {
    return values.get(index);
  }

  public boolean containsKey(Object key) {
    return keys.contains(key);
  }

  public Object get(Object key) {
    int i = keys.indexOf(key);
    // Returns null both for a missing key and for a stored null; containsKey tells them apart.
    return i < 0 ? null : values.get(i);
  }

  public Object put(Object key, Object value) {
    int i = keys.indexOf(key);
    if (i >= 0) {
      // An existing key keeps its place; only its value changes, and the old value is returned.
      return values.set(i, value);
    }
    int hash = Objects.hashCode(key);
    i = 0;
    // The new key goes after every key whose hash is not larger, so equal hashes stay in insertion
    // order: with hashes 1, 3, 3, a new 2 lands at index 1 and a new 3 at index 3.
    while (i < keys.size() && Objects.hashCode(keys.get(i)) <= hash) {
      i++;
    }
    keys.add(i, key);
    values.add(i, value);
    return null;
  }

  public void putAll(IndexedMap other) {
    for (int i = 0; i < other.size(); i++) {
      put(other.keyAt(i), other.valueAt(i));
    }
  }

  public boolean equals(Object o) {
    if (!(o instanceof IndexedMap) || ((IndexedMap) o).size() != size()) {
      return false;
    }
    IndexedMap other = (IndexedMap) o;
    for (int i = 0; i < size(); i++) {
      // containsKey is checked first so that a missing key is not mistaken for one mapped to null.
      if (!other.containsKey(keys.get(i)) || !Objects.equals(other.get(keys.get(i)), values.get(i))) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    int h = 0;
    for (int i = 0; i < size(); i++) {
      // Sums key hash XOR value hash per entry, the java.util.Map formula, so equal maps give
      // equal hashes whatever their order.
      h += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(values.get(i));
    }
    return h;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("{");
    for (int i = 0; i < size(); i++) {
      sb.append(i > 0 ? ", " : "").append(keys.get(i)).append('=').append(values.get(i));
    }
    return sb.append('}').toString();
  }
}
