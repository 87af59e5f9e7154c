package unnamed;

/**
 * State machine of a suspending call: marks itself as resumed and re-enters the call.
 */
public final class ResumeContinuation extends ChildNode {
    public final ProfileInstallCallback dispatcher;

    public Object result;

    public int label;

    public ResumeContinuation(ProfileInstallCallback dispatcher, ChildNode continuation) {
        super(continuation);
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells the re-entered collect call that this is a resumption; the
        // lower bits keep the state label. What the call returns, a result or the suspension
        // marker, is handed to the caller.
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.collect(null, this);
    }
}
