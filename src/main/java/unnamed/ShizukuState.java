/*
 * Its ordinals are what screens index their texts by, so adding or moving a constant changes the
 * text every later state shows.
 */
package unnamed;

/**
 * Where Shizuku stands for this app. Screens pick their texts by ordinal, so the order is fixed.
 */
public enum ShizukuState {
    NOT_RUNNING,
    UNSUPPORTED,
    NEEDS_PERMISSION,
    DENIED,
    READY,
    ACTIVATING
}
