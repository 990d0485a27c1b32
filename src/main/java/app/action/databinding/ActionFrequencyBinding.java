/*
 * Exposes the frequency card's radio group and its 15, 30 and 60 minute radio buttons as final
 * fields that screen code reads directly, and binds no variables; a subclass looks the views up
 * and hands them to the constructor.
 */
package app.action.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ActionFrequencyBinding extends ViewDataBinding {
  public final RadioGroup radGroupActionFrequency;

  public final RadioButton radioMinutes15;

  public final RadioButton radioMinutes30;

  public final RadioButton radioMinutes60;

  /**
   * Stores the four views as given after the base setup; the subclass passes 0 local fields
   * because nothing here is observed.
   */
  public ActionFrequencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup radGroupActionFrequency, RadioButton radioMinutes15,
      RadioButton radioMinutes30, RadioButton radioMinutes60) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radGroupActionFrequency = radGroupActionFrequency;
    this.radioMinutes15 = radioMinutes15;
    this.radioMinutes30 = radioMinutes30;
    this.radioMinutes60 = radioMinutes60;
  }
}
