/*
 * Extracts every entry of an archive model to an output path. One split-aware input stream is
 * opened and wrapped in an ArchiveInputStream with the password. For each central-directory
 * header, the split stream is repositioned before extractFile reads that entry through the
 * wrapper. Entries whose names start with __MACOSX are skipped but still counted as work done, so
 * progress can reach the total from calculateTotalWork. Cancellation is checked after each
 * extracted entry.
 */
package zip.task;

import java.io.IOException;

import headers.HeaderUtil;

import model.ArchiveConfig;
import model.ArchiveModel;
import model.EntryHeader;
import model.ExtractOptions;

import progress.ProgressTracker;

import stream.ArchiveInputStream;
import stream.SplitInputStream;

import util.StreamFactory;

public class ExtractTask extends AbstractExtractTask<ExtractTask.ExtractParams> {

    private final char[] password;
    private SplitInputStream inputStream;

    public ExtractTask(ArchiveModel zipModel, char[] password, ExtractOptions unzipParameters, AbstractZipTask.TaskConfig config) {
        super(zipModel, unzipParameters, config);
        this.password = password;
    }

    private EntryHeader getFirstHeader(ArchiveModel zipModel) {
        if (zipModel.getCentralDirectory() == null || zipModel.getCentralDirectory().getHeaders() == null || zipModel.getCentralDirectory().getHeaders().size() == 0) {
            return null;
        }
        return zipModel.getCentralDirectory().getHeaders().get(0);
    }

    /**
     * Keeps the split stream in a field because executeTaskWork must reposition and close it. The
     * stream is positioned at the first entry before the wrapper is built; with a missing or empty
     * header list it stays unpositioned.
     */
    private ArchiveInputStream createDecryptingStream(ArchiveConfig localModel) throws IOException {
        inputStream = StreamFactory.open(getZipModel());
        EntryHeader firstHeader = getFirstHeader(getZipModel());
        if (firstHeader != null) {
            inputStream.prepareFor(firstHeader);
        }
        return new ArchiveInputStream(inputStream, password, localModel);
    }

    @Override
    protected long calculateTotalWork(ExtractParams params) {
        // Sums sizes over the same header list that executeTaskWork walks, so extracted and
        // skipped entries together account for the total.
        return HeaderUtil.totalSize(getZipModel().getCentralDirectory().getHeaders());
    }

    @Override
    protected void executeTaskWork(ExtractParams params, ProgressTracker progressMonitor) throws IOException {
        try (ArchiveInputStream decryptingStream = createDecryptingStream(params.zipModel)) {
            // Headers come from the task's archive model, while the buffer size and the wrapper's
            // settings come from params.zipModel.
            for (EntryHeader fileHeader : getZipModel().getCentralDirectory().getHeaders()) {
                if (fileHeader.getFileName().startsWith("__MACOSX")) {
                    progressMonitor.addWorkDone(fileHeader.getSize());
                } else {
                    inputStream.prepareFor(fileHeader);
                    // A fresh buffer is allocated per entry, sized from params.zipModel.
                    byte[] buffer = new byte[params.zipModel.getBufferSize()];
                    extractFile(decryptingStream, fileHeader, params.outputPath, null, progressMonitor, buffer);
                    checkCancelled();
                }
            }
        } finally {
            // The split stream is closed here even after the wrapper's try-with-resources close.
            // The null check covers StreamFactory.open failing before the field is set.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static class ExtractParams extends ZipTaskBase {
        private final String outputPath;

        public ExtractParams(String outputPath, ArchiveConfig zipModel) {
            super(zipModel);
            this.outputPath = outputPath;
        }
    }
}
