/*
 * Both checks return their argument so they can wrap an assignment; checkNotEmpty rejects null and
 * "" but lets whitespace such as " " through.
 */
package util;

import android.text.TextUtils;

public final class Preconditions {

  private Preconditions() {
  }

  public static <T> T checkNotNull(T arg) {
    if (arg == null) {
      throw new NullPointerException("Argument must not be null");
    }
    return arg;
  }

  public static String checkNotEmpty(String string) {
    if (TextUtils.isEmpty(string)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    return string;
  }
}
