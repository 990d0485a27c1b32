/*
 * Abstract base binding for the action cards screen, holding the frequency picker, time window
 * picker and pause switch card bindings plus the action container. Its constructor also links each
 * card back to this binding.
 */
package app.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class StreamOptionsBinding extends ViewDataBinding {

    public final ActionFrequencyBinding frequencyPickerBinding;
    public final OfficeHoursBinding timeWindowPickerBinding;
    public final SwitchBinding pauseActionBinding;
    public final LinearLayout actionContainer;

    public StreamOptionsBinding(Object bindingComponent, View root, int localFieldCount, ActionFrequencyBinding frequencyPickerBinding, OfficeHoursBinding timeWindowPickerBinding, SwitchBinding pauseActionBinding, LinearLayout actionContainer) {
        super(bindingComponent, root, localFieldCount);
        this.frequencyPickerBinding = frequencyPickerBinding;
        // Each card binding gets this binding stored in its m field; a null card is kept as null
        // and is not linked.
        if (frequencyPickerBinding != null) {
            frequencyPickerBinding.m = this;
        }
        this.timeWindowPickerBinding = timeWindowPickerBinding;
        if (timeWindowPickerBinding != null) {
            timeWindowPickerBinding.m = this;
        }
        this.pauseActionBinding = pauseActionBinding;
        if (pauseActionBinding != null) {
            pauseActionBinding.m = this;
        }
        this.actionContainer = actionContainer;
    }
}
