/*
 * Koin definition lambda that builds an ActionViewModel from the Application resolved in the
 * calling scope. It is the factory Koin calls whenever that view model is requested.
 */
package app.action;

import android.app.Application;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ActionViewModelDefinition extends Lambda implements Function2 {

  public static final ActionViewModelDefinition INSTANCE = new ActionViewModelDefinition();

  public ActionViewModelDefinition() {
    super(2);
  }

  @Override public final Object invoke(Object o, Object o1) {
    Scope receiver = (Scope) o;
    DefinitionParameters it = (DefinitionParameters) o1;
    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
    Intrinsics.checkParameterIsNotNull(it, "it");
    // The Application is looked up by its Kotlin class with no qualifier and no parameters, so
    // Koin must already hold an Application binding or the lookup throws.
    return new ActionViewModel(
        (Application) receiver.get(Reflection.getOrCreateKotlinClass(Application.class), null,
            null));
  }
}
