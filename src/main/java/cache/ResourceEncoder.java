/*
 * An Encoder that also reports which DiskCacheStrategy applies for given Options.
 */
package cache;

public interface ResourceEncoder extends Encoder {

  public cache.DiskCacheStrategy getEncodeStrategy(Options options);
}
