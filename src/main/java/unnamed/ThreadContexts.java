package unnamed;

/** Another name of ThreadContextSupport. */
public final class ThreadContexts extends ThreadContextSupport {

    private ThreadContexts() {}
}
