/*
 * Reads the archive file through a RandomAccessFile. prepareFor seeks to an entry's local-header
 * offset, so an ArchiveInputStream wrapping this stream can call startEntry next. Each read
 * continues from wherever the file pointer was left.
 */
package stream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import model.EntryHeader;

/**
 * Reads the archive file and can be moved to any entry's local header.
 */
public class SplitInputStream extends InputStream {

    private final RandomAccessFile file;

    public SplitInputStream(File archive) throws IOException {
        this.file = new RandomAccessFile(archive, "r");
    }

    public void prepareFor(EntryHeader header) throws IOException {
        file.seek(header.getLocalHeaderOffset());
    }

    @Override
    public int read() throws IOException {
        return file.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // This can return fewer than len bytes, or -1 at the end of the file.
        return file.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
