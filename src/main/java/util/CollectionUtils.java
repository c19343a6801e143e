/*
 * Static helper only: snapshot walks the collection once, drops nulls and returns a new list, so
 * [a, null, b] gives [a, b].
 */
package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

  private CollectionUtils() {
  }

  /** A copy of the collection's non-null items, safe to iterate while the collection changes. */
  public static <T> List<T> snapshot(Collection<T> other) {
    List<T> result = new ArrayList<>(other.size());
    for (T item : other) {
      if (item != null) {
        result.add(item);
      }
    }
    return result;
  }
}
