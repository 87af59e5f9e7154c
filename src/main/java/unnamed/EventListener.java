package unnamed;

/**
 * A listener for player events, as DispatchTask's listener kinds receive it.
 */
public interface EventListener {
}
