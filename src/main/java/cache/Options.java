/*
 * An ordered map from Option to value that serves as a cache Key. updateDiskCacheKey walks the
 * entries by position and lets each Option write its own key and the stored value into the digest,
 * so the digest depends on the map's entry order. get falls back to the Option's default when no
 * value was set, and equals and hashCode delegate to the map.
 */
package cache;

import java.security.MessageDigest;

import collection.IndexedMap;
import util.DefaultIndexedMap;

public final class Options implements Key {
  private final IndexedMap values = new DefaultIndexedMap();

  private static void updateOption(Option option, Object value, MessageDigest messageDigest) {
    option.update(value, messageDigest);
  }

  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for(int i = 0; i < this.values.size(); ++i) {
      Option key = (Option)this.values.keyAt(i);
      Object value = this.values.valueAt(i);
      updateOption(key, value, messageDigest);
    }

  }

  public Object get(Option option) {
    // containsKey, not a null check, decides, so an explicit null set for an option overrides its
    // default.
    return this.values.containsKey(option)?this.values.get(option):option.getValue();
  }

  public void putAll(Options other) {
    this.values.putAll(other.values);
  }

  public Options set(Option option, Object value) {
    this.values.put(option, value);
    // Returns this so several set calls can be chained.
    return this;
  }

  public boolean equals(Object o) {
    if(o instanceof Options) {
      Options other = (Options)o;
      return this.values.equals(other.values);
    } else {
      return false;
    }
  }

  public int hashCode() {
    return this.values.hashCode();
  }

  public String toString() {
    return "Options{values=" + this.values + '}';
  }
}
