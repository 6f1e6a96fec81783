/*
 * Static helpers for APDU responses handled as hex strings. They convert between bytes and
 * upper-case hex, strip trailing padding, and map numeric currency codes to names through a
 * CurrencyCodeMap built once in the static initializer. parseAppIdentifications scans the response
 * body before its status word for "61" templates and keeps the distinct values longer than eight
 * characters, using isUniqueAid to drop repeats.
 */
package unionpay.emv;

import com.unionpay.mobile.android.pboctransaction.AppIdentification;

import java.util.ArrayList;
import java.util.HashMap;

public final class ApduUtils {
    static HashMap<String, String> currencyNames;

    static {
        ApduUtils.currencyNames = new CurrencyCodeMap();
    }

    /**
     * Removes the suffix repeatedly, ignoring case. Example: stripTrailingF("1234FFF") gives
     * "1234", and stripTrailingZeros("0000") gives "". Null input, or input no longer than the
     * suffix, comes back unchanged.
     */
    private static String stripSuffix(String s, String suffix) {
        if(s != null && s.length() > suffix.length()) {
            // Stop once the string is shorter than the suffix, e.g. when it consisted only of the suffix
            while (s.length() >= suffix.length()
                    && s.substring(s.length() - suffix.length(), s.length()).equalsIgnoreCase(suffix)) {
                s = s.substring(0, s.length() - suffix.length());
            }

        }

        return s;
    }

    public static final String bytesToHex(byte[] data) {
        return bytesToHex(data, data.length);
    }

    /**
     * Each of the first size bytes becomes two hex digits. Example: {0x0A, (byte)0xFF} gives
     * "0AFF". A null array or a size of zero or less returns null.
     */
    public static final String bytesToHex(byte[] array, int size) {
        int index = 0;
        int value;
        StringBuilder sb = new StringBuilder("");
        if(array != null && size > 0) {
            while(index < size) {
                // Masking turns a negative byte into 0..255, so toHexString never yields the
                // sign-extended "ffffff.." form.
                value = array[index] & 255;
                String s = Integer.toHexString(value);
                if(s.length() < 2) {
                    sb.append(0);
                }

                sb.append(s);
                ++index;
            }

            return sb.toString().toUpperCase();
        }
        return null;
    }

    /**
     * True only when no entry's b() equals aid ignoring case; a null aid is never unique.
     */
    private static boolean isUniqueAid(ArrayList<AppIdentification> appIdentifications, String aid) {
        if (aid == null) {
            return false;
        }
        for (AppIdentification appIdentification : appIdentifications) {
            if (!appIdentification.b().equalsIgnoreCase(aid)) {
                continue;
            }
            return false;
        }

        return true;
    }

    public static final byte[] hexToBytes(String hex) {
        if(hex != null && !hex.equals("")) {
            // Upper-casing lets lower-case digits match the upper-case lookup string.
            hex = hex.toUpperCase();
            // An odd trailing character is ignored, because only length/2 pairs are read.
            int count = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[count];
            int index = 0;
            while(index < count) {
                int offset = index * 2;
                bytes[index] = (byte)("0123456789ABCDEF".indexOf(chars[offset]) << 4 | "0123456789ABCDEF".indexOf(chars[offset + 1]));
                ++index;
            }
            return bytes;
        }
        return null;
    }

    /**
     * Returns null for null input or input of four characters or fewer. It returns an empty list
     * when the last four characters are not "9000"; otherwise it returns the identifiers collected
     * from the body.
     */
    public static final ArrayList<AppIdentification> parseAppIdentifications(String response) {
        ArrayList<AppIdentification> list = null;
        if(response != null) {
            if(response.length() <= 4) {
                return list;
            }
            list = new ArrayList<>();
            String statusWord = response.substring(response.length() - 4);
            if(statusWord != null && statusWord.equalsIgnoreCase("9000")) {
                String body = response.substring(0, response.length() - 4);
                int pos = 0;
                while(true) {
                    if(body != null && body.length() > 0 && pos != -1) {
                        pos = body.indexOf("61", pos);
                        // A "61" too close to the end to hold both lengths ends the search.
                        if(pos != -1 && pos + 6 <= body.length()) {
                            // Characters pos+2..pos+4 give the template length and pos+4..pos+6
                            // the value length, and the value starts at pos+6. With a value length
                            // of 08, the value is the 16 characters up to pos+22, taken only when
                            // pos+22 is below the body length; otherwise aid is empty and the
                            // length check drops it.
                            String templateLength = body.substring(pos + 2, pos + 4);
                            int valueStart = pos + 6;
                            String valueLength = body.substring(pos + 4, valueStart);
                            String aid = Integer.parseInt(valueLength, 16) * 2 + valueStart < body.length() ? body.substring(valueStart,
                                    Integer.parseInt(valueLength, 16) * 2 + valueStart) : "";
                            // The position skips the tag plus twice the template length. Example:
                            // template length 0A moves pos forward 2 + 20 = 22 characters.
                            pos += 2 + Integer.parseInt(templateLength, 16) * 2;
                            // A template longer than the rest of the body moves pos only past its
                            // tag, so the next search starts after it.
                            if(pos > body.length()) {
                                pos -= Integer.parseInt(templateLength, 16) * 2;
                            }

                            aid = aid.trim();
                            // Values of eight characters or fewer, including the empty fallback,
                            // are not kept.
                            if(aid.length() <= 8) {
                                continue;
                            }

                            // This one fixed identifier is always excluded from the result.
                            if(aid.equalsIgnoreCase("A0000003334355502D4D4F42494C45")) {
                                continue;
                            }

                            if(!ApduUtils.isUniqueAid(list, aid)) {
                                continue;
                            }

                            list.add(new AppIdentification(aid, null));
                            continue;
                        }

                        break;
                    } else {
                        break;
                    }
                }

                return list;
            }

            return list;
        }

        return list;
    }

    public static String stripTrailingF(String s) {
        return ApduUtils.stripSuffix(s, "F");
    }

    public static String stripTrailingZeros(String s) {
        return ApduUtils.stripSuffix(s, "00");
    }

    /**
     * Keys are zero-padded four-digit strings, so "0840" maps to "USD" but "840" falls through to
     * the empty string.
     */
    public static String getCurrencyName(String code) {
        if (ApduUtils.currencyNames.containsKey(code)) {
            return ApduUtils.currencyNames.get(code);
        }

        return "";
    }
}
