package model;

import java.io.File;

/**
 * An archive file with the central directory read from it.
 */
public class ArchiveModel {

    private final File file;
    private final CentralDirectory centralDirectory;

    public ArchiveModel(File file, CentralDirectory centralDirectory) {
        this.file = file;
        this.centralDirectory = centralDirectory;
    }

    public File getFile() {
        return file;
    }

    public CentralDirectory getCentralDirectory() {
        return centralDirectory;
    }
}
