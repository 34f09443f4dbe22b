package app.callback;

/**
 * The callback that a ScreenState holds for its screen.
 */
public interface ScreenCallback {
}
