package unnamed;

import androidx.media3.common.util.Consumer;

/**
 * Takes each element it is given (accept), for example to add it to a list being built.
 */
public interface ElementConsumer extends Consumer<Object> {
}
