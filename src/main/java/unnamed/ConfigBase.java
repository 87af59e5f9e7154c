/*
 * copyFrom carries supportMask from a ConfigBuilder into the snapshot. The no-argument constructor
 * uses kind 0.
 */
package unnamed;

/**
 * Base of ConfigSnapshot: carries the settings a ConfigBuilder holds beyond the snapshot's own, so
 * that a builder made from the snapshot gets them back.
 */
public class ConfigBase {
    public final int kind;
    public boolean supportMask;

    public ConfigBase(int kind) {
        this.kind = kind;
    }

    public ConfigBase() {
        this(0);
    }

    public final void copyFrom(ConfigBuilder builder) {
        this.supportMask = builder.supportMask;
    }
}
