/*
 * A zero-argument callback that creates a Plan holding the captured description and appends it to
 * the plan list held by the captured ActionRecord, then returns Unit.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import app.action.data.ActionRepository;
import app.action.model.Plan;
import app.data.local.ActionRecord;

import io.realm.RealmList;

public final class AddActionLambda extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public final String actionDescription;
    public final ActionRepository store;
    public final ActionRecord actionsRepo;

    @Override
    public Unit invoke() {
        // The new plan is appended to the live list returned by getActions; store is not used here.
        RealmList<Plan> plans = actionsRepo.getActions();
        Plan plan = new Plan();
        plan.setDescription(actionDescription);
        plans.add(plan);
        return Unit.INSTANCE;
    }

    public AddActionLambda(String actionDescription, ActionRepository store, ActionRecord actionsRepo) {
        // The value 0 passed to the Lambda constructor is the arity, which matches invoke taking
        // no arguments.
        super(0);
        this.actionDescription = actionDescription;
        this.store = store;
        this.actionsRepo = actionsRepo;
    }
}
