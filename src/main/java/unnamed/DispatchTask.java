/*
 * Packs several unrelated callbacks into one class whose final kind field, set at construction,
 * picks the branch each method runs. As a listener event, invoke reacts to output-track
 * notifications by updating a shared counter or flags on the track's sink, waking the renderer or
 * posting runnables to its event handler; for other kinds it only type-checks the listener. As a
 * function, apply turns a caption into a Bundle and back, reads a caption's z-index or a session's
 * class name, or reads a sample duration. As a session factory, createSessions returns a
 * one-element array whose session type depends on kind. The static helpers only build a message
 * and throw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.media3.common.util.ListenerSet;

import com.google.common.base.Function;

import java.io.ByteArrayOutputStream;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class DispatchTask implements SessionFactory, ListenerSet.Event, Function {
    /**
     * Shared instances for kinds 0, 1 and 2; other kinds are built with the constructor. These
     * three kinds reach only default branches: the listener check in invoke, the duration read in
     * apply and FallbackSession in createSessions.
     */
    public static final DispatchTask DISPATCH_ZERO = new DispatchTask(0);

    public static final DispatchTask DISPATCH_ONE = new DispatchTask(1);

    public static final DispatchTask DISPATCH_TWO = new DispatchTask(2);

    // Selects which behaviour each method performs
    public final int kind;

    /**
     * Because kind is final, an instance always runs the same branches; which of the three
     * interface methods it serves depends on where the instance is passed.
     */
    public DispatchTask(int i) {
        this.kind = i;
    }

    /**
     * Always throws; the message is s, then i in decimal, then i2 as a single UTF-16 char, e.g. s
     * "bad ", i 5 and i2 58 give "bad 5:".
     */
    public static void throwIndexedError(int i, int i2, String s) {
        StringBuilder message = new StringBuilder(s).append(i).append((char)i2);
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Always throws with s followed by j in decimal, e.g. "size " and 10 give "size 10".
     */
    public static void throwLongError(long j, String s) {
        StringBuilder message = new StringBuilder(s).append(j);
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The message is obj's toString, so a null obj throws NullPointerException instead of the
     * argument error.
     */
    public static void throwObjectError(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    /**
     * Behaves the same as fail: both throw IllegalArgumentException carrying the given text
     * unchanged.
     */
    public static void throwArgumentError(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The one helper that throws IllegalStateException rather than IllegalArgumentException.
     */
    public static void throwStateError(String str) {
        throw new IllegalStateException(str);
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            // For kinds 21 to 27 the cast and getClass only check that obj is a non-null
            // EventListener, throwing ClassCastException or NullPointerException otherwise; no
            // listener method is called.
            case 21:
                ((EventListener)obj).getClass();
                return;
            case 22:
                ((EventListener)obj).getClass();
                return;
            case 23:
                ((EventListener)obj).getClass();
                return;
            case 24:
                ((EventListener)obj).getClass();
                return;
            case 25:
                ((EventListener)obj).getClass();
                return;
            case 26:
                ((EventListener)obj).getClass();
                return;
            case 27:
                ((EventListener)obj).getClass();
                return;
        }
        // The second switch handles kinds whose argument is an OutputTrack or a SinkEvent; kinds
        // 21 to 27 have already returned above.
        OutputTrack track;
        AudioOutput output;
        switch (kind) {
            case 7: {
                // A track was released: drop the pending count and notify the renderer
                track = (OutputTrack)obj;
                AudioOutput releasedOutput = track.sink;
                // The shared release counter drops on every release, before and regardless of
                // whether a listener or handler is present to be told.
                AudioOutput.pendingReleases.getAndDecrement();
                SinkListener listener = releasedOutput.listener;
                if (listener != null) {
                    BaseRenderer renderer = (BaseRenderer)listener.owner;
                    EventDispatcher dispatcher = renderer.eventDispatcher;
                    Handler handler = dispatcher.handler;
                    if (handler != null) {
                        // The runnable is built with 3 and pointed at the dispatcher; the fence
                        // orders that field write before the handler's thread can run it.
                        AudioEventRunnable message = new AudioEventRunnable(3);
                        message.target = dispatcher;
                        VarHandle.storeStoreFence();
                        handler.post(message);
                    }
                }
                return;
            }
            case 8: {
                track = (OutputTrack)obj;
                output = track.sink;
                // Notifications from a track that is no longer the sink's active track are
                // ignored, so stale tracks cannot wake the renderer.
                if (track != output.activeTrack) return;
                SinkListener listener = output.listener;
                if (listener == null) return;
                // The wakeup goes out only when a listener exists, data requests are enabled and
                // the renderer has a wakeup listener; any missing piece ends the call quietly.
                if (!output.dataRequestEnabled) return;
                BaseRenderer renderer = (BaseRenderer)listener.owner;
                WakeupListener wakeupListener = renderer.wakeupListener;
                if (wakeupListener == null) return;
                wakeupListener.onWakeup();
                return;
            }
            case 10: {
                SinkListener listener = ((SinkEvent)obj).sink.listener;
                if (listener == null) return;
                BaseRenderer renderer = (BaseRenderer)listener.owner;
                RendererState state;
                // formatHolder is read under the renderer's lock so the read is ordered with
                // writers that hold the same lock.
                synchronized (renderer.lock) {
                    state = renderer.formatHolder;
                }
                // When a state exists its value must be non-null, or getClass throws
                // NullPointerException.
                if (state != null) state.value.getClass();
                return;
            }
            case 6: {
                OutputTrack positionTrack = (OutputTrack)obj;
                AudioOutput positionOutput = positionTrack.sink;
                if (positionTrack != positionOutput.activeTrack) return;
                // A stale track or absent listener reports nothing, and this check is what lets
                // the owner be dereferenced below; for the duration, a frameSize of -1 yields the
                // sentinel, otherwise byteCount / frameSize floors to whole frames, e.g. 19202
                // bytes at 4 bytes a frame give 4800 frames, converted at the track's sample rate.
                if (positionOutput.listener == null) return;
                // Converts the written frame count to a duration when the frame size is known
                long durationUs = positionTrack.sink.config.frameSize != -1 ? MediaUtil.framesToDurationUs(positionTrack.sink.trackState.audioTrack.getSampleRate(), ((ByteCounter)positionTrack.sink.config.source).byteCount / positionTrack.sink.config.frameSize) : -9223372036854775807L;

                SystemClock.elapsedRealtime();
                SinkListener positionListener = positionTrack.sink.listener;
                Object source = positionTrack.sink.config.source;
                MediaUtil.usToMs(durationUs);
                // The runnable built with 1 is posted only when the renderer's dispatcher has a
                // handler.
                EventDispatcher dispatcher = ((BaseRenderer)positionListener.owner).eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    AudioEventRunnable message = new AudioEventRunnable(1);
                    message.target = dispatcher;
                    VarHandle.storeStoreFence();
                    handler.post(message);
                    return;
                }
                return;
            }
            case 9: {
                track = (OutputTrack)obj;
                output = track.sink;
                if (track != output.activeTrack) return;
                // drained is set only for the active track and only while a drain is pending; this
                // branch never clears it.
                if (!output.drainPending) return;
                output.drained = true;
                return;
            }
            default:
                ((EventListener)obj).getClass();
                return;
        }
    }

    /**
     * The returned Object depends on kind: a String, a Bundle, an Integer, a built caption, or a
     * Long duration for any other kind.
     */
    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 15:
                Session session = (Session)obj;
                session.getClass();
                // Returns the runtime class name without its package, e.g. "PrimarySession" for a
                // PrimarySession.
                return session.getClass().getSimpleName();
        }
        CaptionData cue;
        CaptionBuilder builder;
        switch (kind) {
            case 18:
                // Serializes a caption into a Bundle
                Bundle bundle;
                // Text and bitmap are written independently, so a caption holding both keeps both
                // in the bundle.
                cue = (CaptionData)obj;
                Bitmap bitmap = cue.bitmap;
                bundle = new Bundle();
                CharSequence text = cue.text;
                if (text != null) {
                    bundle.putCharSequence(CaptionData.KEY_TEXT, text);
                    // Only Spanned text carries spans; four span classes are collected, each
                    // tagged 1 to 4, and the Bundle-to-caption branch relies on those same tags to
                    // rebuild them.
                    if (text instanceof Spanned) {
                        Spanned spanned = (Spanned)text;
                        String startKey = SpanSerializer.KEY_START;
                        ArrayList<Bundle> spanBundles = new ArrayList<Bundle>();
                        // getSpans over the whole text returns only spans of the given class; an
                        // empty array adds nothing.
                        UrlSpanData[] urlSpans = (UrlSpanData[])spanned.getSpans(0, spanned.length(), UrlSpanData.class);
                        int urlCount = urlSpans.length;
                        int urlIndex = 0;
                        while (urlIndex < urlCount) {
                            UrlSpanData urlSpan = urlSpans[urlIndex];
                            urlSpan.getClass();
                            Bundle urlParams = new Bundle();
                            urlParams.putString(UrlSpanData.KEY_TEXT, urlSpan.text);
                            urlParams.putInt(UrlSpanData.KEY_POSITION, urlSpan.position);
                            spanBundles.add(SpanSerializer.toBundle(spanned, urlSpan, 1, urlParams));
                            urlIndex++;
                        }
                        ColorSpanData[] colorSpans = spanned.getSpans(0, spanned.length(), ColorSpanData.class);
                        int colorCount = colorSpans.length;
                        int colorIndex = 0;
                        while (colorIndex < colorCount) {
                            ColorSpanData colorSpan = colorSpans[colorIndex];
                            colorSpan.getClass();
                            Bundle colorParams = new Bundle();
                            colorParams.putInt(ColorSpanData.KEY_SHAPE, colorSpan.shape);
                            colorParams.putInt(ColorSpanData.KEY_FILL, colorSpan.fill);
                            colorParams.putInt(ColorSpanData.KEY_POSITION, colorSpan.position);
                            spanBundles.add(SpanSerializer.toBundle(spanned, colorSpan, 2, colorParams));
                            colorIndex++;
                        }
                        SpanMarker[] markers = spanned.getSpans(0, spanned.length(), SpanMarker.class);
                        int markerCount = markers.length;
                        int markerIndex = 0;
                        while (markerIndex < markerCount) {
                            // Markers carry no fields, so they are written with null params.
                            spanBundles.add(SpanSerializer.toBundle(spanned, markers[markerIndex], 3, null));
                            markerIndex++;
                        }
                        CustomSpan[] customSpans = spanned.getSpans(0, spanned.length(), CustomSpan.class);
                        int customCount = customSpans.length;
                        int customIndex = 0;
                        while (customIndex < customCount) {
                            CustomSpan customSpan = customSpans[customIndex];
                            customSpan.getClass();
                            Bundle customParams = new Bundle();
                            customParams.putString(CustomSpan.KEY_VALUE, customSpan.value);
                            spanBundles.add(SpanSerializer.toBundle(spanned, customSpan, 4, customParams));
                            customIndex++;
                        }
                        // The span list is stored only when at least one span was found, so
                        // Spanned text without these spans is restored without the span step.
                        if (!spanBundles.isEmpty()) {
                            bundle.putParcelableArrayList(CaptionData.KEY_SPANS, spanBundles);
                        }
                    }
                }
                // Layout fields are written unconditionally, even when left at defaults; the
                // restore branch reads each back only if its key is present.
                bundle.putSerializable(CaptionData.KEY_TEXT_ALIGNMENT, cue.textAlignment);
                bundle.putSerializable(CaptionData.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                bundle.putFloat(CaptionData.KEY_LINE, cue.line);
                bundle.putInt(CaptionData.KEY_LINE_TYPE, cue.lineType);
                bundle.putInt(CaptionData.KEY_LINE_ANCHOR, cue.lineAnchor);
                bundle.putFloat(CaptionData.KEY_POSITION, cue.position);
                bundle.putInt(CaptionData.KEY_POSITION_ANCHOR, cue.positionAnchor);
                bundle.putInt(CaptionData.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
                bundle.putFloat(CaptionData.KEY_TEXT_SIZE, cue.textSize);
                bundle.putFloat(CaptionData.KEY_SIZE, cue.size);
                bundle.putFloat(CaptionData.KEY_BITMAP_HEIGHT, cue.bitmapHeight);
                bundle.putBoolean(CaptionData.KEY_WINDOW_COLOR_SET, cue.windowColorSet);
                bundle.putInt(CaptionData.KEY_WINDOW_COLOR, cue.windowColor);
                bundle.putInt(CaptionData.KEY_VERTICAL_TYPE, cue.verticalType);
                bundle.putFloat(CaptionData.KEY_SHEAR_DEGREES, cue.shearDegrees);
                bundle.putInt(CaptionData.KEY_Z_INDEX, cue.zIndex);
                if (bitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the platform ignores the quality 0 hint; compress's
                    // boolean result goes to checkState before any bytes are stored.
                    Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                    bundle.putByteArray(CaptionData.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
                }
                return bundle;
        }
        switch (kind) {
            case 19:
                cue = (CaptionData)obj;
                // Returns zIndex boxed as an Integer.
                return cue.zIndex;
        }
        switch (kind) {
            case 17:
                // Restores a caption from a Bundle
                builder = new CaptionBuilder();
                // The bundle is read key by key; an absent key leaves the builder's default for
                // that field.
                Bundle input = (Bundle)obj;
                CharSequence text = input.getCharSequence(CaptionData.KEY_TEXT);
                if (text != null) {
                    // Text and bitmap exclude each other in the builder: setting one nulls the
                    // other, and the bitmap is handled later, so it wins when both are present.
                    builder.text = text;
                    builder.bitmap = null;
                    ArrayList<Bundle> spanBundles = input.getParcelableArrayList(CaptionData.KEY_SPANS);
                    if (spanBundles != null) {
                        Spannable spannable = SpannableString.valueOf(text);
                        Iterator<Bundle> spanIterator = spanBundles.iterator();
                        while (spanIterator.hasNext()) {
                            Bundle spanBundle = spanIterator.next();
                            int start = spanBundle.getInt(SpanSerializer.KEY_START);
                            int end = spanBundle.getInt(SpanSerializer.KEY_END);
                            int flags = spanBundle.getInt(SpanSerializer.KEY_FLAGS);
                            // A missing type reads as -1, which matches no case, so that span is
                            // skipped; any unknown tag is skipped the same way.
                            int type = spanBundle.getInt(SpanSerializer.KEY_TYPE, -1);
                            Bundle spanParams = spanBundle.getBundle(SpanSerializer.KEY_PARAMS);
                            switch (type) {
                                case 1:
                                    // Types 1, 2 and 4 need a params bundle and throw
                                    // NullPointerException without one; type 3 needs none.
                                    spanParams.getClass();
                                    spannable.setSpan(
                                            (Object)new UrlSpanData(
                                                    Objects.requireNonNull(spanParams.getString(UrlSpanData.KEY_TEXT)),
                                                    spanParams.getInt(UrlSpanData.KEY_POSITION)),
                                            start,
                                            end,
                                            flags);
                                    continue;
                                case 2:
                                    spanParams.getClass();
                                    spannable.setSpan(
                                            (Object)new ColorSpanData(
                                                    spanParams.getInt(ColorSpanData.KEY_SHAPE),
                                                    spanParams.getInt(ColorSpanData.KEY_FILL),
                                                    spanParams.getInt(ColorSpanData.KEY_POSITION)),
                                            start,
                                            end,
                                            flags);
                                    continue;
                                case 3:
                                    spannable.setSpan((Object)new SpanMarker(), start, end, flags);
                                    continue;
                                case 4:
                                    spanParams.getClass();
                                    spannable.setSpan(
                                            (Object)new CustomSpan(
                                                    Objects.requireNonNull(spanParams.getString(CustomSpan.KEY_VALUE))),
                                            start,
                                            end,
                                            flags);
                                    continue;
                            }
                        }
                        // The spannable replaces the plain text only when a span list was present.
                        builder.text = spannable;
                        builder.bitmap = null;
                    }
                }
                Layout.Alignment textAlignment = (Layout.Alignment)input.getSerializable(CaptionData.KEY_TEXT_ALIGNMENT);
                if (textAlignment != null) {
                    builder.textAlignment = textAlignment;
                }
                Layout.Alignment multiRowAlignment = (Layout.Alignment)input.getSerializable(CaptionData.KEY_MULTI_ROW_ALIGNMENT);
                if (multiRowAlignment != null) {
                    builder.multiRowAlignment = multiRowAlignment;
                }
                // A Bitmap stored as a Parcelable is preferred; the PNG bytes written by the
                // serializing branch are decoded only when it is absent.
                Bitmap bitmap = (Bitmap)input.getParcelable(CaptionData.KEY_BITMAP_PARCELABLE);
                if (bitmap != null) {
                    builder.bitmap = bitmap;
                    builder.text = null;
                } else {
                    byte[] bitmapBytes = input.getByteArray(CaptionData.KEY_BITMAP_BYTES);
                    if (bitmapBytes != null) {
                        builder.bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                        builder.text = null;
                    }
                }
                // Line and line type are applied only as a pair; a bundle with one but not the
                // other keeps both defaults.
                if (input.containsKey(CaptionData.KEY_LINE)) {
                    if (input.containsKey(CaptionData.KEY_LINE_TYPE)) {
                        float f = input.getFloat(CaptionData.KEY_LINE);
                        int i = input.getInt(CaptionData.KEY_LINE_TYPE);
                        builder.line = f;
                        builder.lineType = i;
                    }
                }
                if (input.containsKey(CaptionData.KEY_LINE_ANCHOR)) {
                    builder.lineAnchor = input.getInt(CaptionData.KEY_LINE_ANCHOR);
                }
                if (input.containsKey(CaptionData.KEY_POSITION)) {
                    builder.position = input.getFloat(CaptionData.KEY_POSITION);
                }
                if (input.containsKey(CaptionData.KEY_POSITION_ANCHOR)) {
                    builder.positionAnchor = input.getInt(CaptionData.KEY_POSITION_ANCHOR);
                }
                // Text size follows the same pair rule as line: both keys or neither is applied.
                if (input.containsKey(CaptionData.KEY_TEXT_SIZE)) {
                    if (input.containsKey(CaptionData.KEY_TEXT_SIZE_TYPE)) {
                        float f = input.getFloat(CaptionData.KEY_TEXT_SIZE);
                        int i = input.getInt(CaptionData.KEY_TEXT_SIZE_TYPE);
                        builder.textSize = f;
                        builder.textSizeType = i;
                    }
                }
                if (input.containsKey(CaptionData.KEY_SIZE)) {
                    builder.size = input.getFloat(CaptionData.KEY_SIZE);
                }
                if (input.containsKey(CaptionData.KEY_BITMAP_HEIGHT)) {
                    builder.bitmapHeight = input.getFloat(CaptionData.KEY_BITMAP_HEIGHT);
                }
                // With the color present and the set flag true, the color stays marked set; with
                // the color present but the flag false or missing, the value is kept yet marked
                // unset, because the flag check runs afterwards.
                if (input.containsKey(CaptionData.KEY_WINDOW_COLOR)) {
                    builder.windowColor = input.getInt(CaptionData.KEY_WINDOW_COLOR);
                    builder.windowColorSet = true;
                }
                if (!input.getBoolean(CaptionData.KEY_WINDOW_COLOR_SET, false)) {
                    builder.windowColorSet = false;
                }
                if (input.containsKey(CaptionData.KEY_VERTICAL_TYPE)) {
                    builder.verticalType = input.getInt(CaptionData.KEY_VERTICAL_TYPE);
                }
                if (input.containsKey(CaptionData.KEY_SHEAR_DEGREES)) {
                    builder.shearDegrees = input.getFloat(CaptionData.KEY_SHEAR_DEGREES);
                }
                if (input.containsKey(CaptionData.KEY_Z_INDEX)) {
                    builder.zIndex = input.getInt(CaptionData.KEY_Z_INDEX);
                }
                // build() turns the collected builder fields into the caption object that is
                // returned.
                return builder.build();
        }
        // Any other kind reads a Sample's duration and maps the sentinel -9223372036854775807 to
        // 0, e.g. 5000 stays 5000; the result boxes as a Long.
        long durationUs = ((Sample)obj).durationUs;
        return durationUs == -9223372036854775807L ? 0 : durationUs;
    }

    /**
     * Every call builds a new one-element array holding a fresh session; kinds 3 and 4 pick
     * specific session classes, all others the fallback.
     */
    @Override
    public Session[] createSessions() {
        switch (kind) {
            case 3:
                Session[] primary = new Session[1];
                primary[0] = new PrimarySession();
                return primary;
            case 4:
                Session[] secondary = new Session[1];
                secondary[0] = new SecondarySession();
                return secondary;
            default:
                Session[] fallback = new Session[1];
                fallback[0] = new FallbackSession();
                return fallback;
        }
    }

    public void reset() {

    }
}
