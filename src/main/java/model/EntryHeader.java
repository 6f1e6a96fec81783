/*
 * Immutable values from one central-directory header, in the form HeaderReader parses them: the
 * name, uncompressed and compressed sizes, method, CRC, flags, DOS time and local-header offset.
 */
package model;

/**
 * One central directory header: what extracting its entry needs.
 */
public class EntryHeader {

    private final String fileName;
    /**
     * Unsigned 32-bit fields are stored in longs so values above 2^31 stay positive.
     */
    private final long size;
    private final long compressedSize;
    private final int method;
    private final long crc;
    private final int flags;
    private final int lastModTime;
    private final long localHeaderOffset;

    /**
     * Size comes before compressedSize, so swapping them at a call site still compiles.
     */
    public EntryHeader(String fileName, long size, long compressedSize, int method, long crc, int flags, int lastModTime, long localHeaderOffset) {
        this.fileName = fileName;
        this.size = size;
        this.compressedSize = compressedSize;
        this.method = method;
        this.crc = crc;
        this.flags = flags;
        this.lastModTime = lastModTime;
        this.localHeaderOffset = localHeaderOffset;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Uncompressed size.
     */
    public long getSize() {
        return size;
    }

    /**
     * ArchiveInputStream reads this many bytes for the entry, counting any 12-byte encryption
     * header.
     */
    public long getCompressedSize() {
        return compressedSize;
    }

    /**
     * ArchiveInputStream inflates the data when this equals ZipEntry.DEFLATED (8) and copies it
     * unchanged for any other value.
     */
    public int getMethod() {
        return method;
    }

    public long getCrc() {
        return crc;
    }

    /**
     * General-purpose bit flags.
     */
    public int getFlags() {
        return flags;
    }

    /**
     * DOS time field.
     */
    public int getLastModTime() {
        return lastModTime;
    }

    /**
     * SplitInputStream.prepareFor seeks here before ArchiveInputStream.startEntry reads the local
     * header.
     */
    public long getLocalHeaderOffset() {
        return localHeaderOffset;
    }
}
