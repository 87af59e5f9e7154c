/*
 * The receiving side of a flow: values arrive one at a time through emit.
 */
package unnamed

/**
 * A flow collector in compiled form: emit takes the value and the caller's continuation, and
 * returns COROUTINE_SUSPENDED when it suspends (see SuspendLambda).
 */
interface FlowCollector {
  fun emit(value: Any?, continuation: Continuation?): Any?
}
