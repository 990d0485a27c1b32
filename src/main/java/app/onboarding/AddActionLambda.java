package app.onboarding;

import d.s;
import d.y.c.k_2;

import app.speech.ActionStore;
import app.action.model.Plan;
import app.data.local.ActionRecord;

import j.b.c0;

/**
 * Takes no arguments; when invoked it adds a new plan named after actionDescription to the
 * repository's plans.
 */
public final class AddActionLambda extends k_2 implements d.y.b.a {
    public final String actionDescription;
    public final ActionStore store;
    public final ActionRecord actionsRepo;

    @Override
    public Object b() {
        // The new plan is appended to the live list returned by getPlans; store is not used here.
        c0 plans = actionsRepo.getPlans();
        Plan plan = new Plan();
        plan.setName(actionDescription);
        plans.add(plan);
        return s.a;
    }

    public AddActionLambda(String actionDescription, ActionStore store, ActionRecord actionsRepo) {
        super(0);
        this.actionDescription = actionDescription;
        this.store = store;
        this.actionsRepo = actionsRepo;
    }
}
