package unnamed

/**
 * A database connection that runs blocks in transactions, in compiled form: each call returns its
 * value or COROUTINE_SUSPENDED.
 */
interface DatabaseConnection {
  /** Whether a transaction is open on this connection. */
  fun inTransaction(continuation: Continuation): Any?

  /** Runs block (given the transaction scope) in a transaction of the given type. */
  fun withTransaction(type: TransactionType, block: Function2<Any?, Any?, Any?>, continuation: Continuation): Any?
}
