package progress;

/**
 * Follows one task run: its state, result, error and work done. Fields are volatile so a caller
 * can follow a run on a worker thread.
 */
public class ProgressTracker {

    public enum State {
        READY,
        BUSY
    }

    public enum Result {
        SUCCESS,
        ERROR,
        CANCELLED
    }

    public enum Task {
        NONE,
        EXTRACT_ENTRY
    }

    private volatile State state = State.READY;
    private volatile Result result;
    private volatile Task task = Task.NONE;
    private volatile Exception exception;
    private volatile long totalWork;
    private volatile long workDone;
    private volatile boolean cancelRequested;

    public void reset() {
        task = Task.NONE;
        result = null;
        exception = null;
        totalWork = 0;
        workDone = 0;
        cancelRequested = false;
    }

    public void finish() {
        result = Result.SUCCESS;
        state = State.READY;
    }

    /**
     * A cancellation has already set its result, so only other failures become ERROR.
     */
    public void fail(Exception e) {
        if (result != Result.CANCELLED) {
            result = Result.ERROR;
            exception = e;
        }
        state = State.READY;
    }

    public void requestCancel() {
        cancelRequested = true;
    }

    public boolean isCancelRequested() {
        return cancelRequested;
    }

    /**
     * Called only by the thread running the task.
     */
    public void addWorkDone(long work) {
        workDone += work;
    }

    public long getWorkDone() {
        return workDone;
    }

    public void setTotalWork(long totalWork) {
        this.totalWork = totalWork;
    }

    public long getTotalWork() {
        return totalWork;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public Exception getException() {
        return exception;
    }
}
