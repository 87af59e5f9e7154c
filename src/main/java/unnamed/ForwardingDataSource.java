package unnamed;

/**
 * Passes resolve and schedule lookups to delegate, which must be set before either call.
 */
public final class ForwardingDataSource implements Resolver, ScheduleSource {
    public ResolvingSource delegate;

    @Override
    public final Object resolve(String str, Dispatcher dispatcher, ChildNode node) {
        return delegate.resolve(str, dispatcher, node);
    }

    @Override
    public final SupportSqliteDatabase getSchedule() {
        return delegate.schedule;
    }
}
