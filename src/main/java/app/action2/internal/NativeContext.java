package app.action2.internal;

/**
 * Context a row is made in: the thread that made it.
 */
public class NativeContext {
    public final long threadId = Thread.currentThread().getId();
}
