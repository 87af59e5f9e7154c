/*
 * Value type for one page: its items and the token for the next page, with equality, hash and text
 * form built from both.
 */
package unnamed;

import java.util.List;

public final class PageResult {
    public List items;
    public String nextPageToken;

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof PageResult) && this.items.equals(((PageResult) obj).items) && Intrinsics.areEqual(this.nextPageToken, ((PageResult) obj).nextPageToken));
    }

    public final int hashCode() {
        int hashCode = this.items.hashCode() * 31;
        // A null token hashes as 0 and equals only another null; items must be non-null.
        String str = this.nextPageToken;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        List list = this.items;
        String str = this.nextPageToken;
        return "Page(items=" + list + ", nextPageToken=" + str + ")";
    }
}
