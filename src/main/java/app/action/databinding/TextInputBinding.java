/*
 * Base for the name input card: holds the text field, its surrounding layout, and the
 * ActionViewModel whose nameInput text the subclass shows in the field.
 */
package app.action.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.action.ActionViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputBinding extends ViewDataBinding {
  public ActionViewModel mViewModel;

  public final TextInputEditText input;

  public final TextInputLayout layout;

  /**
   * Stores both views after the base setup; the subclass passes 1 local field, for the observed
   * name text.
   */
  public TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText input, TextInputLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.layout = layout;
  }
}
