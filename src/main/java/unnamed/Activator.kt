package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

/** Runs queries of a Room database from suspending code. */
object Activator {
  /** Runs block on a connection of db (read-only or not, in a transaction or not). */
  suspend fun performQuery(
      db: RoomDatabase,
      readOnly: Boolean,
      inTransaction: Boolean,
      block: ImmutableQueryActivatorBlock,
  ): Any? = performSuspending(db, readOnly, inTransaction, block)
}
