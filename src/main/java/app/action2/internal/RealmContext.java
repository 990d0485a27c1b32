package app.action2.internal;

/**
 * The shared realm's row context, under the name the Plan proxy uses.
 */
public class RealmContext extends NativeContext {
}
