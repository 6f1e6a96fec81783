package zip.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import model.ArchiveModel;
import model.EntryHeader;
import model.ExtractOptions;

import progress.ProgressTracker;

import stream.ArchiveInputStream;

/**
 * Base for tasks that extract entries of one archive.
 */
public abstract class AbstractExtractTask<T> extends AbstractZipTask<T> {

    private final ArchiveModel zipModel;
    private final ExtractOptions unzipParameters;

    public AbstractExtractTask(ArchiveModel zipModel, ExtractOptions unzipParameters, TaskConfig config) {
        super(config);
        this.zipModel = zipModel;
        this.unzipParameters = unzipParameters;
    }

    protected ArchiveModel getZipModel() {
        return zipModel;
    }

    @Override
    protected ProgressTracker.Task getTaskType() {
        return ProgressTracker.Task.EXTRACT_ENTRY;
    }

    /**
     * Writes one entry under outputPath, as newName when it is given. The stream's source must be
     * at the entry's local header. A name ending in "/" is a folder.
     */
    protected void extractFile(ArchiveInputStream stream, EntryHeader header, String outputPath, String newName, ProgressTracker tracker, byte[] buffer) throws IOException {
        String name = newName == null ? header.getFileName() : newName;
        File outputFile = new File(outputPath, name);
        if (name.endsWith("/")) {
            outputFile.mkdirs();
            return;
        }
        outputFile.getParentFile().mkdirs();
        stream.startEntry(header);
        try (OutputStream out = new FileOutputStream(outputFile)) {
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                tracker.addWorkDone(n);
            }
        }
    }
}
