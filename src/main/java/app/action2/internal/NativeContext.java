package app.action2.internal;

/**
 * Context a row is made in (the in-memory rows keep nothing of it).
 */
public class NativeContext {
}
