/*
 * Immutable pair of upserted entries and deleted ids describing one batch of library changes, with
 * value equality over both lists. A batch counts as empty only when both lists are empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LibraryChanges {

  public final ArrayList upserts;
  
  public final List deletedIds;
  
  public LibraryChanges(ArrayList upserts, List deletedIds) {
    this.upserts = upserts;
    this.deletedIds = deletedIds;
  }
  
  public final boolean isEmpty() {
    return this.upserts.isEmpty() && this.deletedIds.isEmpty();
  }
  
  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof LibraryChanges) {
        LibraryChanges ch = (LibraryChanges) other;
        return this.upserts.equals(ch.upserts) && this.deletedIds.equals(ch.deletedIds);
      }
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode() {
    // Matches equals: both lists feed the hash, the upserts weighted by 31.
    return this.deletedIds.hashCode() + (this.upserts.hashCode() * 31);
  }
  
  @Override
  public String toString() {
    return "LibraryChanges(upserts=" + this.upserts + ", deletedIds=" + this.deletedIds + ")";
  }
}
