/*
 * rewindBuffer returns Object, so callers cast it by the factory's getWrappedType; release ends
 * the wrapper's use.
 */
package wrapper;

/** Wraps a data source that must be rewound to its start before each read. */
public interface Wrapper {
  Object rewindBuffer();

  void release();

  /** Makes the wrapper for one data type. */
  interface WrapperFactory {
    Class getWrappedType();

    Wrapper wrap(Object data);
  }
}
