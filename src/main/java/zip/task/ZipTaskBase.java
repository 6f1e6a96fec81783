/*
 * Holds the ArchiveConfig shared by task parameter objects such as ExtractParams.
 */
package zip.task;

import model.ArchiveConfig;

public abstract class ZipTaskBase {

    protected ArchiveConfig zipModel;

    protected ZipTaskBase(ArchiveConfig zipModel) {
        this.zipModel = zipModel;
    }
}
