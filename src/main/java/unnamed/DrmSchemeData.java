/*
 * Value object for one DRM scheme's initialization data: a scheme UUID, an optional license URL, a
 * normalized MIME type and raw bytes. It writes these to a Parcel in a fixed order, compares all
 * four fields with the byte array by content, and memoizes its hash.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.MimeTypes;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmSchemeData implements Parcelable {
    public static final Parcelable.Creator<DrmSchemeData> CREATOR = new ParcelableCreator(8);
    /**
     * 0 means not yet computed; if the real hash is 0 it is recomputed on every call, which gives
     * the same value.
     */
    public int cachedHash;
    public byte[] data;
    public String licenseUrl;
    public String mimeType;
    public UUID uuid;

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof DrmSchemeData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmSchemeData drmSchemeData = (DrmSchemeData) obj;
        if (Objects.equals(this.licenseUrl, drmSchemeData.licenseUrl) && Objects.equals(this.mimeType, drmSchemeData.mimeType) && Objects.equals(this.uuid, drmSchemeData.uuid) && Arrays.equals(this.data, drmSchemeData.data)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int i = this.cachedHash;
        if (i == 0) {
            int hashCode = this.uuid.hashCode() * 31;
            String str = this.licenseUrl;
            int hash = Util.hashString((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.mimeType);
            byte[] bArr = this.data;
            int i2 = hash + (bArr != null ? Arrays.hashCode(bArr) : 0);
            this.cachedHash = i2;
            return i2;
        }
        return i;
    }

    /**
     * Order is the uuid as two longs, most significant first, then license URL, MIME type and
     * data; the creator must read them back in this order.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        UUID uuid = this.uuid;
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(this.licenseUrl);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }

    /**
     * uuid and the MIME type must be non-null, as getClass() throws NullPointerException on null;
     * license URL and data may be null.
     */
    public DrmSchemeData(UUID uuid, String str, String str2, byte[] bArr) {
        uuid.getClass();
        this.uuid = uuid;
        this.licenseUrl = str;
        str2.getClass();
        this.mimeType = MimeTypes.normalizeMimeType(str2);
        this.data = bArr;
    }

    public DrmSchemeData() {
    }
}
