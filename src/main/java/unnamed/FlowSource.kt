/*
 * The producing side of a flow: collect pushes values into a FlowCollector.
 */
package unnamed

/** A flow in compiled form: collect hands each value to collector and returns when it is done, or COROUTINE_SUSPENDED. */
interface FlowSource {
  fun collect(collector: FlowCollector?, continuation: Continuation): Any?
}
