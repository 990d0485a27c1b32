/*
 * Base for the action stream screen. It holds the ad frame, three floating action buttons, the
 * empty-content view, the stream list, the period filter spinner, and the ActionViewModel that a
 * subclass binds. Only the empty-content view's visibility depends on the model in the binding
 * code; the other views are exposed as plain fields.
 */
package app.action.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class StreamBinding extends ViewDataBinding {
  public ActionViewModel mViewModel;

  public final FrameLayout adFrame;

  public final FloatingActionButton fabActionStream;

  public final FloatingActionButton fabAddAction;

  public final FloatingActionButton fabStreamOptions;

  public final View layoutNoContent;

  public final RecyclerView rvActionStream;

  public final Spinner spinStreamPeriodFilter;

  /**
   * Stores the seven views after the base setup; the subclass passes 1 local field, for the
   * observed empty-stream flag.
   */
  public StreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adFrame, FloatingActionButton fabActionStream, FloatingActionButton fabAddAction,
      FloatingActionButton fabStreamOptions, View layoutNoContent, RecyclerView rvActionStream,
      Spinner spinStreamPeriodFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adFrame = adFrame;
    this.fabActionStream = fabActionStream;
    this.fabAddAction = fabAddAction;
    this.fabStreamOptions = fabStreamOptions;
    this.layoutNoContent = layoutNoContent;
    this.rvActionStream = rvActionStream;
    this.spinStreamPeriodFilter = spinStreamPeriodFilter;
  }

  /**
   * Implementations store the model and mark it dirty; the views change only when the bindings
   * next execute.
   */
  public abstract void setViewModel(ActionViewModel viewModel);
}
