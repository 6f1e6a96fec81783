/*
 * Sums the uncompressed sizes of the given headers into a long; an empty list gives 0.
 */
package headers;

import java.util.List;

import model.EntryHeader;

public class HeaderUtil {

    /**
     * Sum of the uncompressed sizes.
     */
    public static long totalSize(List<EntryHeader> headers) {
        long total = 0;
        for (EntryHeader header : headers) {
            total += header.getSize();
        }
        return total;
    }
}
