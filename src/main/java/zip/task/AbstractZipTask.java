/*
 * Base for archive tasks that report through a shared ProgressTracker. execute resets the tracker
 * and marks it busy, then runs the work on the caller's thread, or computes the total work and
 * hands the work to the configured executor. Subclasses supply the task type, the total-work
 * figure and the work itself, and may call checkCancelled between units of work. executeTask marks
 * the tracker finished or failed and rethrows every failure as an ArchiveException.
 */
package zip.task;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import errors.ArchiveException;

import progress.ProgressTracker;

public abstract class AbstractZipTask<T> {

    private final ProgressTracker progressMonitor;
    private final boolean runInThread;
    private final ExecutorService executorService;

    public AbstractZipTask(TaskConfig config) {
        this.progressMonitor = config.progressMonitor;
        this.runInThread = config.runInThread;
        this.executorService = config.executorService;
    }

    private void prepareMonitor() {
        progressMonitor.reset();
        progressMonitor.setState(ProgressTracker.State.BUSY);
        progressMonitor.setTask(getTaskType());
    }

    /**
     * An ArchiveException, including one from checkCancelled, is rethrown unchanged after fail.
     * Any other exception is wrapped so callers see a single exception type.
     */
    private void executeTask(T task, ProgressTracker progressMonitor) throws ArchiveException {
        try {
            executeTaskWork(task, progressMonitor);
            progressMonitor.finish();
        } catch (ArchiveException e) {
            progressMonitor.fail(e);
            throw e;
        } catch (Exception e) {
            progressMonitor.fail(e);
            throw new ArchiveException(e);
        }
    }

    public void execute(T task) throws ArchiveException {
        // Only threaded mode refuses to start while the tracker is busy; a synchronous execute
        // does not check.
        if (runInThread && ProgressTracker.State.BUSY.equals(progressMonitor.getState())) {
            throw new ArchiveException("invalid operation - Zip4j is in busy state");
        }

        prepareMonitor();

        if (runInThread) {
            // Total work is set before the task is handed to the executor
            long totalWork = calculateTotalWork(task);
            progressMonitor.setTotalWork(totalWork);

            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        executeTask(task, progressMonitor);
                    } catch (ArchiveException e) {
                        // Error already handled by progressMonitor inside executeTask
                    } finally {
                        // The executor is shut down after each threaded run, so under the
                        // ExecutorService contract a later threaded execute on the same executor
                        // is rejected.
                        executorService.shutdown();
                    }
                }
            });
        } else {
            // Run synchronously on the caller's thread
            executeTask(task, progressMonitor);
        }
    }

    protected abstract ProgressTracker.Task getTaskType();

    protected abstract long calculateTotalWork(T task) throws ArchiveException;

    protected abstract void executeTaskWork(T task, ProgressTracker progressMonitor) throws IOException;

    /**
     * Marks the result cancelled and the state ready before throwing, so a tracker read after the
     * exception shows the cancellation.
     */
    protected void checkCancelled() throws ArchiveException {
        if (progressMonitor.isCancelRequested()) {
            progressMonitor.setResult(ProgressTracker.Result.CANCELLED);
            progressMonitor.setState(ProgressTracker.State.READY);
            throw new ArchiveException("Task cancelled", ArchiveException.Type.TASK_CANCELLED_EXCEPTION);
        }
    }

    /**
     * Bundles the executor, the threading flag and the tracker; AbstractZipTask reads these
     * private fields directly through nested-class access.
     */
    public static class TaskConfig {
        private final ExecutorService executorService;
        private final boolean runInThread;
        private final ProgressTracker progressMonitor;

        public TaskConfig(ExecutorService executorService, boolean runInThread, ProgressTracker progressMonitor) {
            this.executorService = executorService;
            this.runInThread = runInThread;
            this.progressMonitor = progressMonitor;
        }
    }
}
