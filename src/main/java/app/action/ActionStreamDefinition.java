package app.action;

import app.speech.ActionStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

/**
 * Koin definition lambda that builds an ActionStore from a value it resolves through the receiving
 * scope.
 */
public final class ActionStreamDefinition extends Lambda implements Function2 {

  public static final ActionStreamDefinition INSTANCE = new ActionStreamDefinition();

  public ActionStreamDefinition() {
    super(2);
  }

  @Override public final Object invoke(Object o, Object o1) {
    Scope receiver = (Scope) o;
    n.b.c.k.a it = (n.b.c.k.a) o1;
    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
    Intrinsics.checkParameterIsNotNull(it, "it");
    // The store's constructor argument comes from the scope itself, so the scope must be able to
    // resolve it when this runs.
    return new ActionStore(d.a.a.a.u0.m.l1.a.b(receiver));
  }
}
