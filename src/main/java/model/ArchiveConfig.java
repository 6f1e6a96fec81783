package model;

/**
 * Settings for reading an archive.
 */
public class ArchiveConfig {

    private final int bufferSize = 4096;

    public int getBufferSize() {
        return bufferSize;
    }
}
