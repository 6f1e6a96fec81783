/*
 * Reads a ZIP archive's central directory into an ArchiveModel. It finds the end record by
 * scanning backward from the file's tail, reads the directory at the offset and size given there,
 * and parses each 46-byte fixed header plus its name into an EntryHeader. Fields are little-endian
 * and are read unsigned through u16 and u32.
 */
package headers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import errors.ArchiveException;

import model.ArchiveModel;
import model.CentralDirectory;
import model.EntryHeader;

/**
 * Reads an archive's central directory into an ArchiveModel.
 */
public class HeaderReader {

    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final int END_RECORD_LENGTH = 22;

    public static ArchiveModel read(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // The end record sits in the last 22 bytes plus an archive comment of up to 65535.
            int tailLength = (int) Math.min(raf.length(), END_RECORD_LENGTH + 65535);
            ByteBuffer tail = readAt(raf, raf.length() - tailLength, tailLength);
            // This is the last offset where a whole 22-byte record still fits. A file shorter than
            // 22 bytes makes it negative and goes straight to the error.
            int end = tailLength - END_RECORD_LENGTH;
            while (end >= 0 && tail.getInt(end) != END_OF_CENTRAL_DIRECTORY) {
                end--;
            }
            if (end < 0) {
                throw new ArchiveException("End of central directory not found in " + file);
            }
            // In the end record, offset 10 is the total entry count, 12 the directory size and 16
            // its start offset.
            int count = u16(tail, end + 10);
            // The size is cast to int, so the whole directory is read into one array.
            ByteBuffer cd = readAt(raf, u32(tail, end + 16), (int) u32(tail, end + 12));

            List<EntryHeader> headers = new ArrayList<>();
            int p = 0;
            for (int i = 0; i < count; i++) {
                int nameLength = u16(cd, p + 28);
                String name = new String(cd.array(), p + 46, nameLength, StandardCharsets.UTF_8);
                // Header offsets are 24 for size, 20 compressed size, 10 method, 16 CRC, 8 flags,
                // 12 time and 42 local offset, matching the constructor's order.
                headers.add(new EntryHeader(name, u32(cd, p + 24), u32(cd, p + 20), u16(cd, p + 10), u32(cd, p + 16), u16(cd, p + 8), u16(cd, p + 12), u32(cd, p + 42)));
                // The next header follows the name, the extra field (length at 30) and the comment
                // (length at 32); a name of 8, extra of 4 and comment of 0 advance p by 58.
                p += 46 + nameLength + u16(cd, p + 30) + u16(cd, p + 32);
            }
            return new ArchiveModel(file, new CentralDirectory(headers));
        }
    }

    private static ByteBuffer readAt(RandomAccessFile raf, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        raf.seek(offset);
        raf.readFully(bytes);
        // The absolute getShort and getInt calls in u16 and u32 don't move the buffer position.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Masking makes the value unsigned, so 0xFFFF reads as 65535, not -1.
     */
    private static int u16(ByteBuffer b, int off) {
        return b.getShort(off) & 0xffff;
    }

    private static long u32(ByteBuffer b, int off) {
        return b.getInt(off) & 0xffffffffL;
    }
}
