/*
 * A Parcelable.Creator serving two types, chosen by kind at construction; both createFromParcel
 * and newArray branch on it. The read order must match the writer's exactly, or every later field
 * is misread.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Reads back what writeToParcel wrote: kind 2 a BackStackState, any other kind a DrmSchemeData.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 2: {
                // Reads the fields in the order BackStackState.writeToParcel writes them.
                BackStackState state = new BackStackState();
                // createIntArray returns null when a null array was written.
                state.opCodes = in.createIntArray();
                state.sourceNames = in.createStringArrayList();
                state.sourceIds = in.createIntArray();
                state.targetIds = in.createIntArray();
                state.transition = in.readInt();
                state.name = in.readString();
                state.titleRes = in.readInt();
                state.shortTitleRes = in.readInt();
                // CHAR_SEQUENCE_CREATOR reads styled text, so spans in the title survive.
                state.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
                state.transitionStyle = in.readInt();
                state.shortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
                state.sharedNames = in.createStringArrayList();
                state.targetNames = in.createStringArrayList();
                // The boolean travels as an int, and any nonzero value reads as true.
                state.reorderingAllowed = in.readInt() != 0;
                return state;
            }
            default: {
                DrmSchemeData data = new DrmSchemeData();
                // Java evaluates arguments left to right, so the first long read becomes the most
                // significant bits.
                data.uuid = new UUID(in.readLong(), in.readLong());
                data.licenseUrl = in.readString();
                data.mimeType = in.readString();
                data.data = in.createByteArray();
                return data;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        // The array's element type follows kind, matching the object createFromParcel builds.
        return kind == 2 ? new BackStackState[size] : new DrmSchemeData[size];
    }
}
