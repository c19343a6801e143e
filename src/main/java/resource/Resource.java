/*
 * getBytes returns Object, so callers cast it by getWrappedType.
 */
package resource;

/** A loaded value (bytes, bitmap, ...) with its size, released when no longer used. */
public interface Resource {
  Object getBytes();

  void release();

  int getLength();

  Class getWrappedType();
}
