/*
 * Holds a ByteBuffer for the Wrapper interface, and the nested Factory builds such wrappers for
 * objects of type ByteBuffer.
 */
package buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import wrapper.Wrapper;

public class ByteBufferWrapper implements Wrapper {

    private final ByteBuffer buffer;

    public ByteBufferWrapper(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static class Factory implements WrapperFactory {
        @Override
        public Class getWrappedType() {
            return ByteBuffer.class;
        }

        @Override
        public Wrapper wrap(Object toWrap) {
            // An argument that is not a ByteBuffer fails here with ClassCastException.
            return createWrapper((ByteBuffer) toWrap);
        }

        public Wrapper createWrapper(ByteBuffer toWrap) {
            return new ByteBufferWrapper(toWrap);
        }
    }

    /**
     * Moves the position to 0 through the Buffer type, which binds the call to
     * Buffer.position(int), so it also runs on older runtimes that lack ByteBuffer's covariant
     * override. The limit is left as is, so the same contents can be read again.
     */
    @Override
    public ByteBuffer rewindBuffer() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void release() {
        // nothing to do
    }
}
