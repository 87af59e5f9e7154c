package unnamed;

/**
 * A Call that never runs: execute, retry and cancel always throw IllegalStateException. Both
 * exchange getters return the same field, which can be null.
 */
public final class UnsupportedCall implements Call {

    public Exchange exchange;

    @Override
    public final boolean isExecuted() {
        return false;
    }

    @Override
    public final Call retry() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final Exchange getExchange() {
        return exchange;
    }

    @Override
    public final Response execute() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final Exchange getExchangeOrNull() {
        return exchange;
    }

}
