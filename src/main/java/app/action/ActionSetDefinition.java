/*
 * Koin definition lambda that, given a scope and definition parameters, returns a new Placeholder.
 * The arity of 2 passed to Lambda matches Function2.
 */
package app.action;

import app.feature.actionstream.Placeholder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ActionSetDefinition extends Lambda implements Function2 {

  public static final ActionSetDefinition INSTANCE = new ActionSetDefinition();

  public ActionSetDefinition() {
    super(2);
  }

  /**
   * Both arguments are cast first, so a wrong argument type fails with ClassCastException before
   * the Kotlin null checks run; neither argument is used to build the result.
   */
  @Override public final Object invoke(Object o, Object o1) {
    Scope receiver = (Scope) o;
    DefinitionParameters it = (DefinitionParameters) o1;
    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
    Intrinsics.checkParameterIsNotNull(it, "it");
    return new Placeholder();
  }
}
