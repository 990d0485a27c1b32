/*
 * Koin definition lambda that builds an ActionScheduler from the Android context of the calling
 * scope. It follows the same shape as the other definitions: cast both arguments, null-check them,
 * then construct.
 */
package app.action;

import app.feature.actionstream.ActionScheduler;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ActionStreamOptionsDefinition extends Lambda implements Function2 {

  public static final ActionStreamOptionsDefinition INSTANCE = new ActionStreamOptionsDefinition();

  public ActionStreamOptionsDefinition() {
    super(2);
  }

  @Override public final Object invoke(Object o, Object o1) {
    Scope receiver = (Scope) o;
    DefinitionParameters it = (DefinitionParameters) o1;
    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
    Intrinsics.checkParameterIsNotNull(it, "it");
    // The definition parameters are checked for null but ignored; only the scope's registered
    // Android context is used.
    return new ActionScheduler(ModuleExtKt.androidContext(receiver));
  }
}
