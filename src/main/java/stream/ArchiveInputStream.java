/*
 * Streams one archive entry's data from an underlying stream positioned at that entry's local
 * header. startEntry skips the local header and records the compressed length and method. For
 * encrypted entries it also derives the ZipCrypto keys from the password and checks the 12-byte
 * encryption header. readRaw reads raw bytes against the remaining count and decrypts them in
 * place while advancing the keys. read either returns those bytes directly or feeds them through
 * the raw Inflater via inputBuffer. startEntry has to run before each entry's reads, and the one
 * Inflater is reset for every entry.
 */
package stream;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import errors.ArchiveException;

import model.ArchiveConfig;
import model.EntryHeader;

/**
 * Reads one entry's data at a time: decrypts ZipCrypto and inflates deflated data, bounded by
 * the compressed size. Reused for every entry through startEntry.
 */
public class ArchiveInputStream extends InputStream {

    /**
     * Table for the reflected CRC-32 polynomial, built once in the static block and used by crc32
     * one byte at a time.
     */
    private static final int[] CRC_TABLE = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            CRC_TABLE[n] = c;
        }
    }

    private final DataInputStream in;
    private final char[] password;
    private final byte[] inputBuffer;
    /**
     * Passing true selects raw deflate with no zlib wrapper, which is how ZIP stores deflated
     * data.
     */
    private final Inflater inflater = new Inflater(true);
    /**
     * Counts the compressed bytes of the current entry still unread, including the encryption
     * header; readRaw subtracts each read from it.
     */
    private long remaining;
    private boolean deflated;
    private boolean encrypted;
    /**
     * The three ZipCrypto keys; updateKeys advances them with every decrypted byte, so they depend
     * on all the data read so far.
     */
    private int key0;
    private int key1;
    private int key2;

    public ArchiveInputStream(InputStream in, char[] password, ArchiveConfig config) {
        this.in = new DataInputStream(in);
        this.password = password;
        this.inputBuffer = new byte[config.getBufferSize()];
    }

    /**
     * Starts the entry whose local header the underlying stream is positioned at.
     */
    public void startEntry(EntryHeader header) throws IOException {
        // The fixed part of a local header is 30 bytes, and its name and extra lengths sit at
        // offsets 26 and 28.
        byte[] localHeader = new byte[30];
        in.readFully(localHeader);
        // Skips the file name and extra field, whose local lengths may differ from the central ones.
        in.readFully(new byte[readShort(localHeader, 26) + readShort(localHeader, 28)]);
        remaining = header.getCompressedSize();
        deflated = header.getMethod() == ZipEntry.DEFLATED;
        // Resetting clears any state left by the previous entry, so the same Inflater can be
        // reused.
        inflater.reset();
        encrypted = (header.getFlags() & 1) != 0;
        if (encrypted) {
            // Decryption advances the keys, so they are derived from the password again for each
            // entry.
            initKeys();
            byte[] encryptionHeader = new byte[12];
            readRaw(encryptionHeader, 0, 12);
            // With a data descriptor (flag bit 3) the check byte comes from the DOS time.
            int check = (header.getFlags() & 8) != 0 ? header.getLastModTime() >> 8 : (int) (header.getCrc() >>> 24);
            // Only the last decrypted header byte is compared. A CRC of 0xA1B2C3D4 gives the check
            // 0xA1, and a DOS time of 0x6B40 gives 0x6B.
            if ((encryptionHeader[11] & 0xff) != (check & 0xff)) {
                throw new ArchiveException("Wrong password for " + header.getFileName(), ArchiveException.Type.WRONG_PASSWORD);
            }
        }
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        // Masking returns the byte as 0 to 255, so a 0xFF byte is not mistaken for -1.
        return read(b, 0, 1) == -1 ? -1 : b[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (!deflated) {
            // Stored data is read up to remaining, so the next entry's bytes stay unread; a len of
            // 4096 with 100 bytes left reads at most 100.
            return remaining == 0 ? -1 : readRaw(b, off, (int) Math.min(len, remaining));
        }
        try {
            int n;
            // inflate returns 0 when it needs more input or has finished, so the loop refills it
            // until it produces bytes or reports the end.
            while ((n = inflater.inflate(b, off, len)) == 0) {
                if (inflater.finished()) {
                    return -1;
                }
                // When remaining is already 0, this asks readRaw for 0 bytes, and the resulting 0
                // return throws EOFException.
                int count = readRaw(inputBuffer, 0, (int) Math.min(inputBuffer.length, remaining));
                inflater.setInput(inputBuffer, 0, count);
            }
            return n;
        } catch (DataFormatException e) {
            // Corrupt deflate data is turned into ZipException, an IOException, so callers handle
            // only IOException.
            throw new ZipException(e.getMessage());
        }
    }

    @Override
    public void close() throws IOException {
        // end releases the Inflater's native memory, so the stream can't inflate after close.
        inflater.end();
        in.close();
    }

    /**
     * Reads and decrypts entry data; running out of it before the entry ends is an error.
     */
    private int readRaw(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        // A return of -1 or 0 both count as running out, so every caller must ask for a positive
        // length.
        if (n <= 0) {
            throw new EOFException("Unexpected end of entry data");
        }
        remaining -= n;
        if (encrypted) {
            for (int i = off; i < off + n; i++) {
                // The keystream byte comes from the low 16 bits of key2; after the XOR, the
                // decrypted byte updates the keys.
                int temp = (key2 & 0xffff) | 2;
                b[i] ^= (byte) ((temp * (temp ^ 1)) >>> 8);
                updateKeys(b[i]);
            }
        }
        return n;
    }

    private void initKeys() {
        // The fixed ZipCrypto starting keys absorb each password character, and (byte) c keeps
        // only the low 8 bits of a char.
        key0 = 0x12345678;
        key1 = 0x23456789;
        key2 = 0x34567890;
        for (char c : password) {
            updateKeys((byte) c);
        }
    }

    private void updateKeys(byte b) {
        key0 = crc32(key0, b);
        // int overflow wraps modulo 2^32, and the key schedule depends on that wrap.
        key1 = (key1 + (key0 & 0xff)) * 134775813 + 1;
        key2 = crc32(key2, (byte) (key1 >>> 24));
    }

    private static int crc32(int crc, byte b) {
        // Performs one table-driven CRC-32 step: shift out the low byte, then XOR in the table
        // entry indexed by that byte combined with b.
        return (crc >>> 8) ^ CRC_TABLE[(crc ^ b) & 0xff];
    }

    private static int readShort(byte[] b, int off) {
        // Reads an unsigned little-endian 16-bit value, so bytes 0x34 and 0x12 give 0x1234.
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }
}
