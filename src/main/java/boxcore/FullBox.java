package boxcore;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A box whose content starts with a version byte and three bytes of flags.
 */
public abstract class FullBox {
	
	private final String type;
	
	protected int version;
	
	protected int flags;
	
	public FullBox(String type) {
		this.type	= type;
	}

	/**
	 * Writes the whole box: its 32-bit size, its four-character type, then the content.
	 */
	public void write(ByteBuffer byteBuffer) {
		byteBuffer.putInt((int) (8 + getSize()));
		byteBuffer.put(type.getBytes(StandardCharsets.ISO_8859_1));
		writeTo(byteBuffer);
	}

	protected void writeHeader(ByteBuffer byteBuffer) {
		byteBuffer.put((byte) version);
		byteBuffer.put((byte) (flags >> 16));
		byteBuffer.put((byte) (flags >> 8));
		byteBuffer.put((byte) flags);
	}

	protected abstract void writeTo(ByteBuffer byteBuffer);

	/**
	 * The size of the content after the 8-byte box header.
	 */
	protected abstract long getSize();

}
