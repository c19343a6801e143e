/*
 * Contract for cache identity: an implementer writes its bytes into a MessageDigest and redeclares
 * equals and hashCode; CHARSET is the UTF-8 charset used for key strings.
 */
package cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
  Charset CHARSET = Charset.forName("UTF-8");

  public void updateDiskCacheKey(MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
