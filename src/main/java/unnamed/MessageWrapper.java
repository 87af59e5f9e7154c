/*
 * Exception carrying a playback error together with its renderer context. The short constructor
 * fills every renderer field with its empty value.
 */
package unnamed;

/**
 * A playback error: its type (1 renderer, 2 unexpected), the cause and error code, and for a
 * renderer error the renderer, its track, the format and how well it was supported.
 */
public final class MessageWrapper extends Exception {
    public final int type;
    public final int errorCode;
    public final String rendererName;
    public final int rendererIndex;
    public final TrackFormat rendererFormat;
    public final int rendererFormatSupport;
    public final PeriodId mediaPeriodId;
    public final boolean isRecoverable;

    public MessageWrapper(int type, Throwable cause, int errorCode) {
        // Defaults for a non-renderer error: no name, index -1, no format, format support 4, no
        // period id, and not recoverable.
        this(type, cause, errorCode, null, -1, null, 4, null, false);
    }

    public MessageWrapper(int type, Throwable cause, int errorCode, String rendererName, int rendererIndex,
            TrackFormat rendererFormat, int rendererFormatSupport, PeriodId mediaPeriodId, boolean isRecoverable) {
        // The cause goes to Exception, so getCause returns it and the message is derived from the
        // cause's toString.
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
        this.rendererName = rendererName;
        this.rendererIndex = rendererIndex;
        this.rendererFormat = rendererFormat;
        this.rendererFormatSupport = rendererFormatSupport;
        this.mediaPeriodId = mediaPeriodId;
        this.isRecoverable = isRecoverable;
    }
}
