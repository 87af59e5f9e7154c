/*
 * Subclasses map a tracker value to whether work is held back and supply the stop reason; JvmField
 * exposes tracker as a plain Java field.
 */
package unnamed

/**
 * Turns the state of tracker into a work constraint: isConstrained tells whether a state keeps
 * work from running, reason is the stop reason then reported.
 */
abstract class TrackerConstraintController(@JvmField val tracker: BroadcastConstraintTracker) {
  abstract fun isConstrained(value: Any?): Boolean

  abstract fun reason(): Int
}
