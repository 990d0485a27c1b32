/*
 * Base for the action set screen. It holds the included text input binding, the add button, the
 * empty-content view, the action list and the view model that a subclass binds. The constructor
 * links the included binding to this one, and the subclass chains its dirty checks and rebinds
 * through that binding.
 */
package app.action.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActionSetBinding extends ViewDataBinding {
  public ActionViewModel mViewModel;

  public final TextInputBinding includedLayout;

  public final FloatingActionButton fabActionSet;

  public final View layoutNoContent;

  public final RecyclerView rvActionSet;

  public ActionSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputBinding includedLayout, FloatingActionButton fabActionSet, View layoutNoContent,
      RecyclerView rvActionSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedLayout = includedLayout;
    // the included layout's containing binding is this one
    if (includedLayout != null) {
      includedLayout.m = this;
    }
    this.fabActionSet = fabActionSet;
    this.layoutNoContent = layoutNoContent;
    this.rvActionSet = rvActionSet;
  }

  /**
   * Implementations store the model and mark it dirty; the views pick up its values only when the
   * bindings next execute.
   */
  public abstract void setViewModel(ActionViewModel viewModel);
}
