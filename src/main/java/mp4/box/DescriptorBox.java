/*
 * MP4 full box whose payload is a raw ByteBuffer written verbatim after the header. The descriptor
 * field is only stored here and plays no part in writing or sizing.
 */
package mp4.box;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

import boxcore.FullBox;
import descriptor.Descriptor;

public class DescriptorBox extends FullBox {
	
	private static Logger	LOG	= Logger.getLogger(DescriptorBox.class.getName());
	
	public ByteBuffer data;
	
	public Descriptor descriptor;
	
	public DescriptorBox(String type) {
		super(type);
	}

	@Override
	protected void writeTo(ByteBuffer byteBuffer) {
		writeHeader(byteBuffer);
		
		((Buffer) data).rewind();
		byteBuffer.put(data);
	}

	@Override
	protected long getSize() {
		// The size uses the limit, not the remaining bytes, matching what writeTo copies after
		// rewinding.
		return 4 + data.limit();
	}
	
	public void setData(ByteBuffer data) {
		this.data	= data;
	}
	
	public void setDescriptor(Descriptor descriptor) {
		this.descriptor	= descriptor;
	}

}
