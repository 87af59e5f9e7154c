/*
 * Coroutine whose completion wakes a parked waiter thread. The waiter is unparked only when
 * completion runs on another thread, because a thread that completes itself is not parked.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.AbstractCoroutine;

import java.util.concurrent.locks.LockSupport;

public final class ParkingWaiter extends AbstractCoroutine {
  
  public Thread waiter;
  
  public ParkingWaiter(CoroutineContext context, boolean active) {
    super(context, true, active);
  }
  
  @Override
  public void afterCompletion(Object proposed) {
    Thread w = Thread.currentThread();
    Thread waiter = this.waiter;
    if (!Intrinsics.areEqual(w, waiter)) {
      LockSupport.unpark(waiter);
    }
  }
}
