/*
 * Contract for writing an object to a file under given Options, reporting success as a boolean.
 */
package cache;

import java.io.File;

public interface Encoder {

  public boolean encode(Object data, File file, Options options);
}
