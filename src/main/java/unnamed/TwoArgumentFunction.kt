package unnamed

/**
 * A suspend lambda taking one value, in compiled form: invoke(value, continuation) returns the
 * lambda's value or COROUTINE_SUSPENDED.
 */
interface TwoArgumentFunction : Function2<Any?, Any?, Any?>
