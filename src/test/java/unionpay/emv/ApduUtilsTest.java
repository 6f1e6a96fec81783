/*
 * Checks ApduUtils' hex conversion, its parsing of application templates from a card response, and
 * its padding and currency helpers, asserting on the ids read back through AppIdentification.b().
 */
package unionpay.emv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unionpay.mobile.android.pboctransaction.AppIdentification;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ApduUtilsTest {

    @Test
    public void convertsBetweenBytesAndHex() {
        // Hex output is upper case, while input may be lower case.
        assertEquals("0AFF", ApduUtils.bytesToHex(new byte[] {0x0A, (byte) 0xFF}));
        assertArrayEquals(new byte[] {0x0A, (byte) 0xFF}, ApduUtils.hexToBytes("0aff"));
    }

    @Test
    public void keepsEachApplicationIdOnceAndSkipsTheExcludedOne() {
        // Each template is 61, template length, value length, value; trailing bytes follow the last.
        String body = "610908A000000333010101"
                + "61100FA0000003334355502D4D4F42494C45"
                + "610908A000000333010102"
                + "610908a000000333010101"
                + "9F08";
        List<String> aids = new ArrayList<>();
        for (AppIdentification app : ApduUtils.parseAppIdentifications(body + "9000")) {
            aids.add(app.b());
        }
        // The second template's id is left out, and the lower-case repeat of the first is not
        // listed again, so repeats are matched regardless of case.
        assertEquals(List.of("A000000333010101", "A000000333010102"), aids);
        // The same body ending in status 6A82 instead of 9000 yields no ids.
        assertTrue(ApduUtils.parseAppIdentifications(body + "6A82").isEmpty());
    }

    @Test(timeout = 5000)
    public void stopsAfterATemplateOrTagRunningPastTheBody() {
        // The second template claims length FF, far beyond the body, yet its id is still read; the
        // 5-second timeout catches a parse that loops instead of stopping.
        String body = "610908A000000333010101" + "61FF08A000000333010103" + "9F08";
        List<String> aids = new ArrayList<>();
        for (AppIdentification app : ApduUtils.parseAppIdentifications(body + "9000")) {
            aids.add(app.b());
        }
        assertEquals(List.of("A000000333010101", "A000000333010103"), aids);
        // A label "Visa" (56697361) ends the body with 61 and no room for its lengths.
        assertEquals(1, ApduUtils.parseAppIdentifications("610908A000000333010101" + "500456697361" + "9000").size());
    }

    @Test
    public void stripsTrailingPaddingAndNamesCurrencies() {
        assertEquals("6212", ApduUtils.stripTrailingF("6212FFFF"));
        assertEquals("1234", ApduUtils.stripTrailingZeros("123400"));
        assertEquals("CNY", ApduUtils.getCurrencyName("0156"));
        assertEquals("", ApduUtils.getCurrencyName("0999"));
    }
}
