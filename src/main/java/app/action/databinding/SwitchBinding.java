/*
 * Exposes the action stream switch as a final field for screen code; no variables are bound in
 * this layout.
 */
package app.action.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchBinding extends ViewDataBinding {
  public final Switch switchActionStream;

  public SwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch switchActionStream) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchActionStream = switchActionStream;
  }
}
