package unnamed;

/**
 * Passes every failure straight to the callback and reports itself as not recoverable.
 */
public final class ExceptionForwarder extends CompletionHandlerBase {

    public final Dispatcher callback;

    public ExceptionForwarder(Dispatcher callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isRecoverable() {
        return false;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        this.callback.dispatch(throwable);
    }
}
