/*
 * A named option holding a default value and an Updater that writes the key bytes and a chosen
 * value into a MessageDigest. Options made by keyOnly or keyValue share a no-op updater, so they
 * add nothing to a digest; only withUpdater lets an option take part in a disk cache key. Equality
 * and hashing use the key string alone, which lets an Option serve as a map key in Options.
 */
package cache;

import java.security.MessageDigest;

import util.Preconditions;

public final class Option {
  private static final Updater EMPTY_UPDATER;
  private final Updater updater;
  private final String key;
  private final Object value;
  /**
   * UTF-8 bytes of key, encoded on first use and then reused; volatile so other threads see the
   * stored array, though two threads racing here may each encode it once.
   */
  private volatile byte[] keyBytes0;

  private Option(String key, Object value, Updater updater) {
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.updater = (Updater) Preconditions.checkNotNull(updater);
  }

  public static Option withUpdater(String key, Object value, Updater updater) {
    return new Option(key, value, updater);
  }

  private static Option.Updater getEmptyUpdater() {
    return EMPTY_UPDATER;
  }

  private byte[] getKeyBytes() {
    if(this.keyBytes0 == null) {
      this.keyBytes0 = this.key.getBytes(Key.CHARSET);
    }

    return this.keyBytes0;
  }

  public static Option keyOnly(String key) {
    return new Option(key, (Object)null, getEmptyUpdater());
  }

  public static Option keyValue(String key, Object value) {
    return new Option(key, value, getEmptyUpdater());
  }

  public Object getValue() {
    return this.value;
  }

  public boolean equals(Object o) {
    if(o instanceof Option) {
      Option other = (Option)o;
      // Value and updater are ignored, so two options with the same key are equal even with
      // different defaults.
      return this.key.equals(other.key);
    } else {
      return false;
    }
  }

  public void update(Object value, MessageDigest messageDigest) {
    // Passes the encoded key bytes, not the string, so the digest sees the UTF-8 form of the key.
    this.updater.update(this.getKeyBytes(), value, messageDigest);
  }

  public int hashCode() {
    return this.key.hashCode();
  }

  public String toString() {
    return "Option{key=\'" + this.key + '\'' + '}';
  }

  static {
    // No-op updater shared by every keyOnly and keyValue option.
    EMPTY_UPDATER = new Updater() {
      public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
      }
    };
  }

  public interface Updater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
  }
}
