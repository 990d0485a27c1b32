/*
 * Builds the office hours binding from a bindings array whose slots come from sViewsWithIds, with
 * slot 0 holding the root card. There are no variables or observed fields, so dirtyFlags only
 * records a pending rebind, and executing it clears the flag.
 */
package app.action.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.taldezo.deskfit.R;

public class OfficeHoursBindingImpl extends OfficeHoursBinding  {

    /**
     * Slots follow the layout order, from 1 for the switch to 11 for the end time button; the
     * constructor must cast the same slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_office_hours, 1);
        sViewsWithIds.put(R.id.layout_office_hours_picker_panel, 2);
        sViewsWithIds.put(R.id.check_day_mon, 3);
        sViewsWithIds.put(R.id.check_day_tue, 4);
        sViewsWithIds.put(R.id.check_day_wed, 5);
        sViewsWithIds.put(R.id.check_day_thu, 6);
        sViewsWithIds.put(R.id.check_day_fri, 7);
        sViewsWithIds.put(R.id.check_day_sat, 8);
        sViewsWithIds.put(R.id.check_day_sun, 9);
        sViewsWithIds.put(R.id.btn_time_window_start_time, 10);
        sViewsWithIds.put(R.id.btn_time_window_end_time, 11);
    }
    public long dirtyFlags = -1L;
    // views
    public final MaterialCardView mboundView0;

    public OfficeHoursBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 12 is one more than the highest slot, 11.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private OfficeHoursBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's name order, so the slots appear out of
        // sequence; for example, checkDayFri takes slot 7 and checkDayMon takes slot 3, each
        // matching its id in sViewsWithIds.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (Button) bindings[10]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[8]
            , (CheckBox) bindings[9]
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[5]
            , (LinearLayout) bindings[2]
            , (Switch) bindings[1]
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        i();
    }

    @Override
    public void e() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void i() {
        // Sets only the 0x2 bit, so h() stays true until e() clears it, and then calls p().
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        p();
    }

    @Override
    public boolean m(int localFieldId, Object variable, int fieldId) {
        return false;
    }

}
