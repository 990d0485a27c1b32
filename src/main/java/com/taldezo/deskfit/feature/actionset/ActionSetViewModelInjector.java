package com.taldezo.deskfit.feature.actionset;

import app.action.ActionViewModel;

import d.y.b.a;
import d.y.c.k_2;
import d.y.c.t;

import g.n.d.l_2;

/**
 * Builds the ActionViewModel for ActionSetFragment when its lazy property is first read. The
 * qualifier and parameters are always stored as null, whatever is passed in.
 */
public final class ActionSetViewModelInjector extends k_2 implements a {
    public final l_2 fragment;
    public final n.b.c.l.a qualifier;
    public final a parameters;

    public ActionSetViewModelInjector(l_2 fragment, n.b.c.l.a qualifier, a parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = null;
        this.parameters = null;
    }

    @Override
    public Object b() {
        return d.a.a.a.u0.m.l1.a.z(this.fragment, t.a(ActionViewModel.class), this.qualifier, this.parameters);
    }
}
