package unnamed;

/** How often periodic work repeats: its interval (a) and flex (b), in milliseconds. */
public final class yo1 {
    public long a;
    public long b;
}
