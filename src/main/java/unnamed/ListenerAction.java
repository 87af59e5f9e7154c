/*
 * One method with no arguments or result; the implementer decides how the tooltip refreshes.
 */
package unnamed;

/**
 * Runs after an icon's content description changed, so its tooltip shows the new text.
 */
public interface ListenerAction {
    void updateContentDescription();
}
