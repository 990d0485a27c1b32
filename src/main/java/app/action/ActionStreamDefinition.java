/*
 * Koin definition lambda that builds an ActionStore from the Android context registered in the
 * calling scope. Its two arguments are the receiving scope and the definition parameters.
 */
package app.action;

import app.speech.ActionStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ActionStreamDefinition extends Lambda implements Function2 {

  public static final ActionStreamDefinition INSTANCE = new ActionStreamDefinition();

  public ActionStreamDefinition() {
    super(2);
  }

  @Override public final Object invoke(Object o, Object o1) {
    Scope receiver = (Scope) o;
    DefinitionParameters it = (DefinitionParameters) o1;
    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
    Intrinsics.checkParameterIsNotNull(it, "it");
    // ModuleExtKt.androidContext reads the Context that was registered with Koin, so this
    // definition only resolves once that context has been set up.
    return new ActionStore(ModuleExtKt.androidContext(receiver));
  }
}
