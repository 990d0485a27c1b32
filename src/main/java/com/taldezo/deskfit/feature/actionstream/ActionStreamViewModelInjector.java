/*
 * Supplies the ActionViewModel behind ActionStreamFragment's lazy viewModel field by calling
 * Koin's fragment getViewModel, with the fragment as both owners passed to ViewModelOwner.from.
 * Qualifier and parameters are kept as null, so the unqualified ActionViewModel definition is
 * used, and invoke runs when the lazy is first read.
 */
package com.taldezo.deskfit.feature.actionstream;

import app.action.ActionViewModel;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ActionStreamViewModelInjector extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public ActionStreamViewModelInjector(Fragment fragment, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = null;
        this.parameters = null;
    }

    @Override
    public Object invoke() {
        return FragmentExtKt.getViewModel(this.fragment, this.qualifier, null, () -> ViewModelOwner.Companion.from(this.fragment, this.fragment), Reflection.getOrCreateKotlinClass(ActionViewModel.class), this.parameters);
    }
}
