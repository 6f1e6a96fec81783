/*
 * Drives ExtractTask end to end: each test builds an archive with java.util.zip or loads a
 * resource, parses it with HeaderReader, extracts it into a fresh temporary folder through run,
 * and checks the files written and the state the ProgressTracker ends in. The same run helper
 * covers both the calling thread and an executor, chosen by whether an executor is passed. The
 * tests cover stored, deflated and ZipCrypto entries, a wrong password, a busy tracker and
 * cancellation.
 */
package zip.task;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import errors.ArchiveException;
import headers.HeaderReader;
import headers.HeaderUtil;
import model.ArchiveConfig;
import model.ArchiveModel;
import model.ExtractOptions;
import progress.ProgressTracker;

public class ExtractTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * 12,000 bytes of repeating text, so a deflated entry is far smaller than its content and must
     * really be inflated.
     */
    private static final String DEFLATED = "abcdefgh".repeat(1500);

    @Test
    public void extractsStoredDeflatedFoldersAndSkipsMacosx() throws Exception {
        ArchiveModel model = HeaderReader.read(zip("stored.txt", "plain", "deflated.txt", DEFLATED, "empty/", "",
                "a/b/nested.txt", "deep", "__MACOSX/._x", "metadata"));
        ProgressTracker tracker = new ProgressTracker();
        File out = run(model, null, tracker, null);

        assertContent("plain", out, "stored.txt");
        assertContent(DEFLATED, out, "deflated.txt");
        assertContent("deep", out, "a/b/nested.txt");
        assertTrue(new File(out, "empty").isDirectory());
        // Entries under __MACOSX are skipped entirely, so not even their folder is created.
        assertFalse(new File(out, "__MACOSX").exists());
        assertEquals(ProgressTracker.State.READY, tracker.getState());
        assertEquals(ProgressTracker.Result.SUCCESS, tracker.getResult());
        // Progress must end at exactly the total computed from the central directory headers, no
        // more and no less.
        assertEquals(HeaderUtil.totalSize(model.getCentralDirectory().getHeaders()), tracker.getWorkDone());
    }

    @Test
    public void zipCryptoNeedsTheRightPassword() throws Exception {
        ArchiveModel model = HeaderReader.read(new File(getClass().getResource("secret.zip").toURI()));
        File out = run(model, "secret".toCharArray(), new ProgressTracker(), null);
        assertContent("hi\n", out, "a.txt");
        assertContent("abcdefgh".repeat(40), out, "b.txt");

        ProgressTracker tracker = new ProgressTracker();
        ArchiveException e = assertThrows(ArchiveException.class, () -> run(model, "wrong".toCharArray(), tracker, null));
        assertEquals(ArchiveException.Type.WRONG_PASSWORD, e.getType());
        assertEquals(ProgressTracker.Result.ERROR, tracker.getResult());
        assertSame(e, tracker.getException());
        // Even on failure the tracker returns to READY and keeps the exception that was thrown.
        assertEquals(ProgressTracker.State.READY, tracker.getState());
    }

    @Test
    public void threadModeRunsOnTheExecutorAndRefusesWhileBusy() throws Exception {
        ArchiveModel model = HeaderReader.read(zip("deflated.txt", DEFLATED));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ProgressTracker tracker = new ProgressTracker();
        File out = run(model, null, tracker, executor);
        // awaitTermination returns true only after the executor has been shut down and its work
        // has finished, so this passes only if the task shuts the executor down once extraction
        // ends.
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        assertContent(DEFLATED, out, "deflated.txt");
        assertEquals(ProgressTracker.Result.SUCCESS, tracker.getResult());
        assertEquals(tracker.getTotalWork(), tracker.getWorkDone());

        ProgressTracker busy = new ProgressTracker();
        busy.setState(ProgressTracker.State.BUSY);
        // A tracker that is already BUSY makes execute throw on the calling thread, even in thread
        // mode.
        assertThrows(ArchiveException.class, () -> run(model, null, busy, Executors.newSingleThreadExecutor()));
    }

    @Test
    public void cancellationFinishesTheCurrentEntryOnly() throws Exception {
        ArchiveModel model = HeaderReader.read(zip("first.txt", DEFLATED, "second.txt", "later"));
        // Every progress update also asks for cancellation, so the request is raised while the
        // first entry is being written.
        ProgressTracker tracker = new ProgressTracker() {
            @Override
            public void addWorkDone(long work) {
                super.addWorkDone(work);
                requestCancel();
            }
        };
        // The folder is made here because run throws and never returns it.
        File out = tmp.newFolder();
        ArchiveException e = assertThrows(ArchiveException.class, () -> run(model, null, tracker, null, out));
        assertEquals(ArchiveException.Type.TASK_CANCELLED_EXCEPTION, e.getType());
        assertEquals(ProgressTracker.State.READY, tracker.getState());
        assertEquals(ProgressTracker.Result.CANCELLED, tracker.getResult());
        assertContent(DEFLATED, out, "first.txt");
        // Cancellation is honoured between entries: the first is written in full and the second is
        // never created.
        assertFalse(new File(out, "second.txt").exists());
    }

    private File run(ArchiveModel model, char[] password, ProgressTracker tracker, ExecutorService executor) throws IOException {
        return run(model, password, tracker, executor, tmp.newFolder());
    }

    private File run(ArchiveModel model, char[] password, ProgressTracker tracker, ExecutorService executor, File out) throws IOException {
        // Thread mode is on exactly when an executor is given; the options and the archive config
        // are defaults.
        AbstractZipTask.TaskConfig config = new AbstractZipTask.TaskConfig(executor, executor != null, tracker);
        new ExtractTask(model, password, new ExtractOptions(), config)
                .execute(new ExtractTask.ExtractParams(out.getPath(), new ArchiveConfig()));
        return out;
    }

    /** Names and contents alternate; names starting with "stored" are stored, the others deflated. */
    private File zip(String... entries) throws IOException {
        File file = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Arguments come in name/content pairs; an odd count runs off the end of the array.
            for (int i = 0; i < entries.length; i += 2) {
                ZipEntry entry = new ZipEntry(entries[i]);
                byte[] data = entries[i + 1].getBytes(UTF_8);
                // ZipOutputStream needs the size and CRC set before putNextEntry for a STORED
                // entry, while deflated entries get them computed when the entry is closed.
                if (entries[i].startsWith("stored")) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(data.length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return file;
    }

    /**
     * Compares raw UTF-8 bytes; a missing file fails with an IOException from readAllBytes rather
     * than with an assertion.
     */
    private static void assertContent(String expected, File dir, String name) throws IOException {
        assertArrayEquals(expected.getBytes(UTF_8), Files.readAllBytes(new File(dir, name).toPath()));
    }
}
