package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ParkingWaiter extends CoroutineBase {
  
  public Thread waiter;
  
  public ParkingWaiter(NodeContext context, boolean active) {
    super(context, active);
  }
  
  @Override
  public void afterCompletion(Object proposed) {
    Thread w = Thread.currentThread();
    Thread waiter = this.waiter;
    // The waiter is woken only when completion runs on another thread. LockSupport.unpark(null)
    // has no effect.
    if (!Intrinsics.areEqual(w, waiter)) {
      LockSupport.unpark(waiter);
    }
  }
}
