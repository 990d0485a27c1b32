/*
 * Binds a coordinator layout whose container includes three cards (a pause switch, a frequency
 * picker and a time window picker) and tracks pending rebinds in a long bit mask. The constructor
 * casts a six-slot bindings array into fields, hands the cards to the parent, then calls i() to
 * set its starting flags. m() turns a field-0 change in a card into that card's bit. h() reports
 * work from its own bits or from any card, and e() clears the bits before calling f() on each
 * card.
 */
package app.action.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldezo.deskfit.R;

public class ActionCardsBindingImpl extends StreamOptionsBinding {

    public static final ViewDataBinding.e includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout containerLayout;

    static {
        ViewDataBinding.e _includes = new ViewDataBinding.e(6);
        _includes.a(1, new String[] {"card_pause_action_stream"}, new int[] {3}, new int[] {R.layout.card_pause_action_stream});
        // Slots 1 and 2 map the included cards to array indexes 3, 4 and 5, the same indexes the
        // private constructor casts to the pause, frequency and time window bindings.
        _includes.a(2, new String[] {"card_action_frequency_picker", "card_time_window_picker"}, new int[] {4, 5}, new int[] {R.layout.card_action_frequency_picker, R.layout.card_time_window_picker});
        includedLayouts = _includes;
        SparseIntArray _views = null;
        viewsWithIds = _views;
    }

    public ActionCardsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private ActionCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, matching the card ids 0 to 2 that m() accepts.
        super(bindingComponent,
                root,
                3,
                (ActionFrequencyBinding) bindings[4],
                (OfficeHoursBinding) bindings[5],
                (SwitchBinding) bindings[3],
                (LinearLayout) bindings[2]
        );
        // Starting at -1 sets every bit; i() then narrows the mask to 16.
        dirtyFlags = -1;
        actionContainer.setTag(null);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        containerLayout = (LinearLayout) bindings[1];
        containerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        i();
    }

    @Override
    public void e() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        pauseActionBinding.f();
        frequencyPickerBinding.f();
        timeWindowPickerBinding.f();
    }

    @Override
    public boolean h() {
        synchronized (this) {
            // Own bits are read under the lock; the card checks run after it, in pause, frequency,
            // time window order, and stop at the first true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (pauseActionBinding.h()) {
            return true;
        }
        if (frequencyPickerBinding.h()) {
            return true;
        }
        if (timeWindowPickerBinding.h()) {
            return true;
        }
        return false;
    }

    @Override
    public void i() {
        synchronized (this) {
            dirtyFlags = 16;
        }
        pauseActionBinding.i();
        frequencyPickerBinding.i();
        timeWindowPickerBinding.i();
        p();
    }

    // Each included card binding sets its own dirty bit when it changes.
    @Override
    public boolean m(int localFieldId, Object object, int fieldId) {
        // Id 0 (pause) sets 0x1, id 1 (time window) sets 0x2 and id 2 (frequency) sets 0x4, so a
        // frequency and a pause change leave 0x5 plus any earlier bits; other ids or field ids
        // return false.
        switch (localFieldId) {
            case 2: {
                ActionFrequencyBinding frequencyPicker = (ActionFrequencyBinding) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                OfficeHoursBinding timeWindowPicker = (OfficeHoursBinding) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 0: {
                SwitchBinding pauseAction = (SwitchBinding) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
