/*
 * Contract for decoders: handles tests whether a source fits, and decode builds a Resource at the
 * requested width and height.
 */
package cache;

import java.io.IOException;

import resource.Resource;

public interface ResourceDecoder {
  public boolean handles(Object source, Options options) throws IOException;

  Resource decode(Object source, int width, int height, Options options) throws IOException;
}
