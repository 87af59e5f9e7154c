package unnamed

import androidx.sqlite.SQLiteConnection

/** A query body: reads from the connection it is given and returns the result. */
typealias ImmutableQueryActivatorBlock = (SQLiteConnection) -> Any?
