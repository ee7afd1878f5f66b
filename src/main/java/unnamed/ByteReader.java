package unnamed;

/** A byte array read big-endian from position up to limit. */
public final class ByteReader {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    /** A new zeroed array of size bytes, all of them readable. */
    public void reset(int size) {
        reset(new byte[size], size);
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
