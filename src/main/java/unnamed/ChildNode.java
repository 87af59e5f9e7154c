package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CancellableContinuationImpl;

import sun.misc.Unsafe;

/**
 * Node that keeps the context of its parent continuation and releases the intercepted
 * continuation when it is detached.
 */
public abstract class ChildNode extends ContinuationImpl {

  public final CoroutineContext context;

  /** The intercepted continuation; replaced by {@link CompletedContinuation#INSTANCE} once detached. */
  public transient Continuation parent;

  public void detach() {
    final Continuation parent = this.parent;
    // A node that is its own parent skips the release step but is still marked detached below.
    if (parent != null && parent != this) {
      final CoroutineContext.Element interceptor = getContext().get(ContinuationInterceptor.Key);
      // Throws NullPointerException when the context has no interceptor.
      interceptor.getClass();
      // Throws ClassCastException when the parent is not a DispatchedResumption.
      final DispatchedResumption intercepted = (DispatchedResumption) parent;
      Unsafe unsafe;
      long offset;
      // Wait until the reusable slot is no longer claimed.
      do {
        unsafe = UnsafeHolder.UNSAFE;
        offset = DispatchedResumption.reusableOffset;
      } while (unsafe.getObjectVolatile(intercepted, offset) == DispatchSupport.REUSABLE_CLAIMED);
      // The slot is read again after the wait. Only a CancellableContinuationImpl is told to detach, and
      // any other value is ignored.
      final Object reusable = unsafe.getObjectVolatile(intercepted, offset);
      final CancellableContinuationImpl continuation;
      if (reusable instanceof CancellableContinuationImpl) {
        continuation = (CancellableContinuationImpl) reusable;
      } else {
        continuation = null;
      }
      if (continuation != null) {
        continuation.detachChild$kotlinx_coroutines_core();
      }
    }
    this.parent = CompletedContinuation.INSTANCE;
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
  public ChildNode(final Continuation parent, final CoroutineContext context) {
    super(parent);
    this.context = context;
  }

  @Override
  public CoroutineContext getContext() {
    final CoroutineContext context = this.context;
    // Throws NullPointerException when the node was built without a context.
    context.getClass();
    return context;
  }
}
