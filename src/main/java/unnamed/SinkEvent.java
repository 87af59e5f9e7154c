/*
 * A public holder whose only field names the AudioOutput that raised the event.
 */
package unnamed;

/**
 * An event from an AudioOutput.
 */
public final class SinkEvent {
    public AudioOutput sink;
}
