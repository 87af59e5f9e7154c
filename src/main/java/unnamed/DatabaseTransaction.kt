package unnamed

import androidx.room.TransactionScope

/** The scope a block runs in inside a database transaction. */
typealias DatabaseTransaction = TransactionScope<Any?>
