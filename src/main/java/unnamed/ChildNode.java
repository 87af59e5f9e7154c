package unnamed;

import sun.misc.Unsafe;

/**
 * Node that keeps the context of its parent continuation and releases the intercepted
 * continuation when it is detached.
 */
public abstract class ChildNode extends NodeBase {

  public final NodeContext context;

  /** The intercepted continuation; replaced by {@link Empty#INSTANCE} once detached. */
  public transient Continuation parent;

  @Override
  public void detach() {
    final Continuation parent = this.parent;
    // A node that is its own parent skips the release step but is still marked detached below.
    if (parent != null && parent != this) {
      final ContextElement interceptor = getContext().get(InterceptorKey.KEY);
      // Throws NullPointerException when the context has no interceptor.
      interceptor.getClass();
      // Throws ClassCastException when the parent is not an InterceptedContinuation.
      final InterceptedContinuation intercepted = (InterceptedContinuation) parent;
      Unsafe unsafe;
      long offset;
      // Wait until the reusable slot is no longer claimed.
      do {
        unsafe = UnsafeAccess.UNSAFE;
        offset = InterceptedContinuation.REUSABLE_OFFSET;
      } while (unsafe.getObjectVolatile(intercepted, offset) == ReusableMarkers.CLAIMED);
      // The slot is read again after the wait. Only a ReusableContinuation is told to detach, and
      // any other value is ignored.
      final Object reusable = unsafe.getObjectVolatile(intercepted, offset);
      final ReusableContinuation continuation;
      if (reusable instanceof ReusableContinuation) {
        continuation = (ReusableContinuation) reusable;
      } else {
        continuation = null;
      }
      if (continuation != null) {
        continuation.detachChild();
      }
    }
    this.parent = Empty.INSTANCE;
  }

  /**
   * Creates a new instance that uses the context of the given parent.
   *
   * @param parent the parent continuation, or {@code null}.
   */
  public ChildNode(final Continuation parent) {
    // A null parent gives a null context, and getContext then throws.
    this(parent, parent != null ? parent.getContext() : null);
  }

  /**
   * Creates a new instance with the given parent and context.
   *
   * @param parent the parent continuation, or {@code null}.
   * @param context the context of this node.
   */
  public ChildNode(final Continuation parent, final NodeContext context) {
    super(parent);
    this.context = context;
  }

  @Override
  public NodeContext getContext() {
    final NodeContext context = this.context;
    // Throws NullPointerException when the node was built without a context.
    context.getClass();
    return context;
  }
}
