/*
 * Lists the two activation routes the user picks between.
 */
package unnamed;

/**
 * The two ways of turning the app on as the photo picker's cloud source: the Shizuku app on the phone,
 * or adb commands typed on a computer.
 */
public enum RouteChoice {
    SHIZUKU,
    COMPUTER
}
