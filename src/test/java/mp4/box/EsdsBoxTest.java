/*
 * Checks that EsdsBox writes its total size (4 + 4 + 4 + 5 = 17 bytes), the type, zero version and
 * flags, then its data.
 */
package mp4.box;

import static org.junit.Assert.assertArrayEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class EsdsBoxTest {

	@Test
	public void writesSizeTypeVersionFlagsAndData() {
		EsdsBox box = new EsdsBox();
		box.setData(ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5}));
		ByteBuffer out = ByteBuffer.allocate(17);
		box.write(out);
		assertArrayEquals(new byte[] {0, 0, 0, 17, 'e', 's', 'd', 's', 0, 0, 0, 0, 1, 2, 3, 4, 5}, out.array());
	}
}
