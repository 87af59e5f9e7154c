/*
 * The frame of a suspended ForwardingSuspendFunction.emit. The spilled fields keep emit's values
 * across a suspension, and invokeSuspend stores the resumed result and calls emit again with this
 * frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The frame of a suspended ForwardingSuspendFunction.emit: the step reached (label) and the values
 * kept across the suspension. When resumed it marks itself as resumed and re-enters emit.
 */
public final class ForwardingContinuation extends ChildNode {
    public final ForwardingSuspendFunction owner;
    public int label;
    public Object result;
    public Object spilledValue;
    public FlowCollector spilledCollector;
    public int spilledInt;

    public ForwardingContinuation(ForwardingSuspendFunction owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the step number in the low bits while telling the re-entered
        // emit that this is a resume, not a first call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
