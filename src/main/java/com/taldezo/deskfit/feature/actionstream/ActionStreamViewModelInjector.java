package com.taldezo.deskfit.feature.actionstream;

import app.action.ActionViewModel;

import d.y.b.a;
import d.y.c.k_2;
import d.y.c.t;

import g.n.d.l_2;

/**
 * Builds the ActionViewModel for ActionStreamFragment when its lazy property is first read. The
 * qualifier and parameters are always stored as null.
 */
public final class ActionStreamViewModelInjector extends k_2 implements a {
    public final l_2 fragment;
    public final n.b.c.l.a qualifier;
    public final a parameters;

    public ActionStreamViewModelInjector(l_2 fragment, n.b.c.l.a qualifier, a parameters) {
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
