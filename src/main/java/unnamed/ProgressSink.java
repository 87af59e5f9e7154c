package unnamed;

/**
 * Where an ItemProcessor reports the entries it handles.
 */
public interface ProgressSink {
}
