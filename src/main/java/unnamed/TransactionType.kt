package unnamed

import androidx.room.Transactor

/** How a database transaction takes its lock (Room's transaction types). */
typealias TransactionType = Transactor.SQLiteTransactionType
