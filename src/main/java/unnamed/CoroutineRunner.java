package unnamed;

public final class CoroutineRunner extends ChildNode {

  public int label;

  public final SuspendFunction2 block;

  public CoroutineRunner(Continuation completion, NodeContext context, SuspendFunction2 block, Continuation context2) {
    this.block = block;
    this.context2 = context2;
    super(completion, context);
  }
  /**
   * label drives a three-step machine. Label 0 starts block with context2 and this as
   * continuation. Label 1 returns the resumed result. Any later call throws.
   */
  @Override
  public Object invokeSuspend(Object result) {
    int i = this.label;
    if (i == 0) {
      this.label = 1;
      ConnectionUtils.checkResult(result);
      SuspendFunction2 suspendFunction2 = this.block;
      suspendFunction2.getClass();
      // block must take exactly two arguments.
      KotlinSupport.checkFunctionArity(2, suspendFunction2);
      return suspendFunction2.invoke(this.context2, this);
    } else if (i == 1) {
      this.label = 2;
      ConnectionUtils.checkResult(result);
      return result;
    } else if (i == 2) {
      DispatchTask.throwStateError("This coroutine had already completed");
      return null;
    } else {
      DispatchTask.throwStateError("This coroutine had already completed");
      return null;
    }
  }
  public final Continuation context2;
}
