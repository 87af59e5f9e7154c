package unnamed;

/** Another name of LoopHolder. */
public final class EventLoops extends LoopHolder {

    private EventLoops() {}
}
