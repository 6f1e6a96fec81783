package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import messages.MessageEvent;

/**
 * The app's event bus: one shared instance hands each posted event to every registered subscriber.
 */
public final class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    // A subscriber may unregister while an event is being handed out.
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(MessageEvent event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onMessageEvent(event);
        }
    }

    public interface Subscriber {
        void onMessageEvent(MessageEvent event);
    }
}
