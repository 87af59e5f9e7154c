package unnamed;

public interface EventHandler extends EventSource {
    void deliver(Event event, Listener listener);
}
