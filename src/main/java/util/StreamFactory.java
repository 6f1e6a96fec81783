/*
 * Opens a SplitInputStream on an ArchiveModel's file; the caller must close it.
 */
package util;

import java.io.IOException;

import model.ArchiveModel;

import stream.SplitInputStream;

public class StreamFactory {

    public static SplitInputStream open(ArchiveModel zipModel) throws IOException {
        return new SplitInputStream(zipModel.getFile());
    }
}
