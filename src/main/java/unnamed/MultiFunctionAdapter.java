/*
 * Bundles several one-method callbacks into one object: kind picks the branch in applyTo,
 * handleResult and writeField, and payload holds the object each branch acts on. Each branch casts
 * payload and its argument to fixed types, so the kind and payload given by the creator must suit
 * the method called, or a ClassCastException follows. accept, create, adjustTimeUs, createTracks
 * and updateContentDescription ignore kind and only read payload.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.util.ParsableByteArray;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.google.android.material.internal.CheckableImageButton;
import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.ui.DetailsActivity;
import com.dalvidex.ncmediaprovider.ui.HomeActivity;

import java.lang.invoke.VarHandle;
import java.util.Map;

public final class MultiFunctionAdapter implements ErrorCallback, ListenerAction, ActivityResultHandler, ElementConsumer, TimeConverter, IconAction, ComponentFactory {
    /**
     * Chooses the switch branch; a value no case names falls to the default branch of that method.
     */
    public final int kind;
    public Object payload;

    public MultiFunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void applyTo(Object target) {
        // Kinds 8 to 12 and the default send player events to a PlayerListener, while kinds 2 to 4
        // update a StatsAccumulator.
        switch (this.kind) {
            case 11:
                Object payload = (Object) this.payload;
                MessageTarget upstream = (MessageTarget) payload;
                PlayerListener listener = (PlayerListener) target;
                // Kind 11 reports the state the message target's host holds at call time, while
                // kind 8 reports the state stored in payload.
                listener.onPlayerStateChanged(upstream.host.playerState);
                return;
            case 10:
                Object payload1 = (Object) this.payload;
                MetadataInfo upstream1 = (MetadataInfo) payload1;
                listener = (PlayerListener) target;
                listener.onMetadata(upstream1);
                return;
            case 9:
                Object payload2 = (Object) this.payload;
                CodecSettings upstream2 = (CodecSettings) payload2;
                listener = (PlayerListener) target;
                listener.onCodecSettingsChanged(upstream2);
                return;
            case 8:
                Object payload3 = (Object) this.payload;
                PlayerState upstream3 = (PlayerState) payload3;
                listener = (PlayerListener) target;
                listener.onPlayerStateChanged(upstream3);
                return;
            case 4:
                StatsAccumulator stats = (StatsAccumulator) target;
                // Kind 4 only null-checks the target and changes nothing.
                stats.getClass();
                return;
            case 3:
                Object payload4 = (Object) this.payload;
                CounterDelta upstream4 = (CounterDelta) payload4;
                stats = (StatsAccumulator) target;
                // Adds the delta's two counts to the running totals: totals 5 and 2 with counts 3
                // and 1 become 8 and 3.
                stats.primaryTotal += upstream4.primaryCount;
                stats.secondaryTotal += upstream4.secondaryCount;
                return;
            case 2:
                Object payload5 = (Object) this.payload;
                MessageWrapper downstream = (MessageWrapper) payload5;
                stats = (StatsAccumulator) target;
                stats.lastMessage = downstream;
                return;
            case 12:
                Object payload6 = (Object) this.payload;
                TrackInfo tracks = (TrackInfo) payload6;
                listener = (PlayerListener) target;
                listener.onTracksChanged(tracks);
                return;
            default:
                Object payload7 = (Object) this.payload;
                ListSnapshot listener2 = (ListSnapshot) payload7;
                listener = (PlayerListener) target;
                listener.onListChanged(listener2);
                return;
        }
    }

    @Override
    public void accept(Object item) {
        // payload must be a ListBuilder, and each item must be a CueEntry.
        ListBuilder builder = (ListBuilder) this.payload;
        builder.add((CueEntry) item);
    }

    @Override
    public SqlOpenHelper create(SupportSQLiteOpenHelper.Configuration request) {
        // payload supplies the Context for the helper.
        Context appContext = (Context) this.payload;
        String databaseName = (String) request.name;
        SupportSQLiteOpenHelper.Callback configuration = request.callback;
        // A null callback throws here, before the name is checked.
        configuration.getClass();
        // A null name and an empty name are both rejected.
        boolean isEmpty = databaseName == null || databaseName.length() == 0;
        SqlOpenHelper result;
        if (!isEmpty) {
            NoBackupOpenHelper helper = new NoBackupOpenHelper();
            helper.context = appContext;
            helper.name = databaseName;
            helper.callback = configuration;
            // The helper keeps its database in the no-backup directory and allows data loss on
            // recovery.
            helper.useNoBackupDirectory = true;
            helper.allowDataLossOnRecovery = true;
            // The database is opened lazily through a LazyInitializer that holds the helper; the
            // fences keep the field writes ordered before the helper is handed out.
            LazyInitializer onCreateCallback = new LazyInitializer(1);
            onCreateCallback.owner = helper;
            VarHandle.storeStoreFence();
            helper.delegate = new LazyHolder(onCreateCallback);
            VarHandle.storeStoreFence();
            result = helper;
        } else {
            DispatchTask.throwArgumentError(
                    "Must set a non-null database name to a configuration that "
                            + "uses the no backup directory."
            );
            // null is returned only if the error call above returns normally.
            result = null;
        }

        return result;
    }

    @Override
    public void handleResult(Object result) {
        // Kind 17 refreshes the home screen, kind 7 the details screen, and any other kind handles
        // a permission answer for a StepController.
        switch (this.kind) {
            case 17:
                Object payload = (Object) this.payload;
                HomeActivity activity = (HomeActivity) payload;
                Map map = (Map) result;
                int flags;
                // The map is only null-checked; its entries are not read.
                map.getClass();
                // The home screen reloads its details from the library, so updating them is the
                // whole refresh.
                activity.updateDetails();
                return;
            case 7:
                payload = (Object) this.payload;
                ((Boolean) result).getClass();
                flags = DetailsActivity.INITIAL_FLAGS;
                ((DetailsActivity) payload).refreshState();
                return;
            default:
                payload = (Object) this.payload;
                StepController controller = (StepController) payload;
                // Unboxing throws NullPointerException on a null result. true launches a
                // SignInTask in the activity's lifecycle scope; false shows the
                // local-network-denied message through showError.
                boolean granted = (Boolean) result;
                AppCompatActivity hostActivity = controller.activity;
                if (granted) {
                    CoroutineUtils.launch(Intrinsics.lifecycleScope(hostActivity), null, null, new SignInTask(controller, null, 0), 3);
                } else {
                    String message = hostActivity.getString(R.string.sign_in_local_network_denied);
                    message.getClass();
                    controller.showError(message);
                }
                return;
        }
    }

    @Override
    public long adjustTimeUs(long timeUs) {
        // Converts microseconds to a sample index, multiplying before dividing to keep precision,
        // with bounds 0 and sampleCount minus one: 500000 µs at 44100 gives 22050.
        return MediaUtil.constrain(timeUs * ((SampleTiming) this.payload).sampleRate / 1000000L, 0L, ((SampleTiming) this.payload).sampleCount - 1L);
    }

    @Override
    public ListSnapshot createTracks(int rendererIndex, PlaybackGroup group, int[] formatSupport) {
        ConfigBuilder builder = (ConfigBuilder) this.payload;
        ListBuilder builderList = CuePoint.builder();
        // Builds one TrackCandidate per format in the group; formatSupport must have at least
        // group.length entries.
        for (int i = 0; i < group.length; ++i) {
            int supportFlags = formatSupport[i];
            TrackCandidate decodeResult = new TrackCandidate(rendererIndex, group, i);
            boolean working = SupportFlags.isSupported(supportFlags, builder.supportMask);
            // selectionFlag is 1 when the format's support flags pass the builder's supportMask,
            // else 0.
            decodeResult.selectionFlag = working ? 1 : 0;
            TrackFormat format = decodeResult.format;
            int width = format.width;
            // pixelCount stays -1 when width or height is -1 (unknown); 1920 by 1080 gives
            // 2073600.
            int pixelCount = -1;
            if (width != -1) {
                int height = format.height;
                if (height != -1) {
                    pixelCount = width * height;
                }
            }

            decodeResult.pixelCount = pixelCount;
            // The fence keeps the candidate's field writes ordered before it is added to the list.
            VarHandle.storeStoreFence();
            builderList.add(decodeResult);
        }

        ListSnapshot result = builderList.build();
        return result;
    }

    @Override
    public void updateContentDescription() {
        Object obj = (Object) this.payload;
        EndIconView settingsView = (EndIconView) obj;
        CheckableImageButton button = settingsView.iconButton;
        // The tooltip text is taken from the button's current content description.
        ImageUtils.applyTooltip(button, button.getContentDescription());
    }

    public void writeField(long fieldNumber, ParsableByteArray reader) {
        // Kind 16 feeds the SeiReader's outputs; kind 23 and any other kind use the
        // UserDataReader's outputs, the other kinds through consumeCcData instead of consume.
        switch (this.kind) {
            case 16:
                SeiReader streamReader = (SeiReader) this.payload;
                SqlUtils.consume(fieldNumber, reader, streamReader.seiOutputs);
                break;
            case 23:
                Object payload = (Object) this.payload;
                UserDataReader tag = (UserDataReader) payload;
                SqlUtils.consume(fieldNumber, reader, tag.outputs);
                break;
            default:
                payload = (Object) this.payload;
                tag = (UserDataReader) payload;
                SqlUtils.consumeCcData(fieldNumber, reader, tag.outputs);
        }
    }
}
