package errors;

import java.io.IOException;

/**
 * The one exception type the archive code throws; its type tells cancellation and wrong
 * passwords apart from other failures.
 */
public class ArchiveException extends IOException {

    public enum Type {
        TASK_CANCELLED_EXCEPTION,
        WRONG_PASSWORD,
        UNKNOWN
    }

    private Type type = Type.UNKNOWN;

    public ArchiveException(String message) {
        super(message);
    }

    public ArchiveException(Exception cause) {
        super(cause);
    }

    public ArchiveException(String message, Type type) {
        super(message);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
