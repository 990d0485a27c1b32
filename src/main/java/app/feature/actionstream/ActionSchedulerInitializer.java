/*
 * Supplies the lazy value behind ActionScheduler.dependency. Each invoke asks the component's Koin
 * container for a Placeholder, using the stored qualifier and parameters. ActionScheduler wraps
 * this in a lazy, so resolution runs once, on the first schedule or cancel.
 */
package app.feature.actionstream;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class ActionSchedulerInitializer extends Lambda implements Function0 {

    public final KoinComponent koinComponent;
    public final Function0 parameters;
    public final Qualifier qualifier;

    @Override
    public final Object invoke() {
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return this.koinComponent.getKoin().get(Reflection.getOrCreateKotlinClass(Placeholder.class), qualifier, parameters);
    }

    public ActionSchedulerInitializer(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0, the no-argument function type this lambda implements.
        super(0);
        this.koinComponent = koinComponent;
        this.qualifier = null;
        this.parameters = null;
    }
}
