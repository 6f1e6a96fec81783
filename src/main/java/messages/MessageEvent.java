package messages;

/**
 * An event that carries one message string, e.g. "closeFdd".
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
