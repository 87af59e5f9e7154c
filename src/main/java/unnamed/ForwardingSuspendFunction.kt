package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec

/** The action run on each value before it goes downstream, in compiled form. */
private typealias TransformLambda = (Any?, Any?) -> Any?

/**
 * Flow collector with two behaviours selected by [kind]: 0 runs a transform on each value and then
 * forwards it downstream, any other kind reports constraint states to a listener.
 */
class ForwardingSuspendFunction(
    @JvmField val kind: Int,
) : FlowCollector {
  @JvmField var delegate: Any? = null

  @JvmField var payload: Any? = null

  override fun emit(value: Any?, continuation: Continuation?): Any? {
    val kind = this.kind
    var unit: Any? = Unit
    when (kind) {
      0 -> {
        // Reuse the caller's frame when it is being resumed, otherwise start a new one.
        val frame: ForwardingContinuation
        // The high bit of label marks a frame being resumed. Clearing it restores the step number
        // 0, 1 or 2, so the same frame continues where it stopped instead of starting over.
        if (continuation is ForwardingContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
          frame = continuation
          frame.label = frame.label - Int.MIN_VALUE
        } else {
          frame = ForwardingContinuation(this, continuation)
        }
        val result = frame.result
        val suspended = COROUTINE_SUSPENDED
        val spilledInt: Int
        val downstream: FlowCollector?
        val current: Any?
        when (frame.label) {
          0 -> {
            ResultUtils.throwOnFailure(result)
            downstream = delegate as FlowCollector?
            val transform = payload as TransformLambda
            // The value and the downstream collector are spilled into the frame so step 1 can
            // recover them after the transform suspends.
            frame.spilledValue = value
            frame.spilledCollector = downstream
            frame.spilledInt = 0
            frame.label = 1
            val transformed = transform.invoke(value, frame)
            if (transformed === suspended) {
              return suspended
            }
            spilledInt = 0
            current = value
          }
          1 -> {
            spilledInt = frame.spilledInt
            downstream = frame.spilledCollector
            current = frame.spilledValue
            ResultUtils.throwOnFailure(result)
          }
          2 -> {
            ResultUtils.throwOnFailure(result)
            return unit
          }
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // Spilled references are cleared before the downstream emit so the frame does not keep the
        // value alive. Label 2 makes a later resume only rethrow a failure and return.
        frame.spilledValue = null
        frame.spilledCollector = null
        frame.spilledInt = spilledInt
        frame.label = 2
        if (downstream!!.emit(current, frame) !== suspended) {
          return unit
        }
        unit = suspended
        return unit
      }
      else -> {
        // This kind never suspends: the listener is called directly and Unit is returned.
        val state = value as ConstraintsState
        (delegate as OnConstraintsStateChangedListener).onConstraintsStateChanged(payload as WorkSpec, state)
        return unit
      }
    }
  }
}
