/*
 * Copies the library's internal default capacity into a public constant. The value is read once
 * when this class loads, so later property changes are not seen.
 */
package unnamed;

import kotlinx.coroutines.channels.Channel;

/**
 * The buffer size that ThemeUtils.createChannel gives a buffered channel with no explicit
 * capacity: the one kotlinx.coroutines uses (64 unless a system property sets another).
 */
public final class ChannelDefaults {
    public static final int CHANNEL_DEFAULT_CAPACITY = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();
}
