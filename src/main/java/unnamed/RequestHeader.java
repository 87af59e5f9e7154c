package unnamed;

/**
 * The type of a RequestState field. Nothing in the app reads or makes one, so it has no members.
 */
public final class RequestHeader {
}
