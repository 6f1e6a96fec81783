/*
 * DescriptorBox of type "esds" whose descriptor is set from an OutputRecord.
 */
package mp4.box;

import descriptor.OutputRecord;

public class EsdsBox extends DescriptorBox {
	
	public EsdsBox() {
		super("esds");
	}

	public void setEsDescriptor(OutputRecord dc) {
		super.setDescriptor(dc);
	}
	
}
