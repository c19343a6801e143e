/*
 * Presents a byte array, passed through Preconditions.checkNotNull, as a Resource whose type is
 * byte[] and whose length is the array's. release does nothing because nothing else is held.
 */
package buffer;

import util.Preconditions;

import resource.Resource;

public class ByteArrayWrapper implements Resource {
    private final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public int getLength() {
        return bytes.length;
    }

    @Override
    public Class getWrappedType() {
        return byte[].class;
    }
}
