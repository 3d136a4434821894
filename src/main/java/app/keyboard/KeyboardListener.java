package app.keyboard;

/**
 * Receiver of a picker keyboard's key taps (the keyboard's controller).
 */
public interface KeyboardListener {
}
