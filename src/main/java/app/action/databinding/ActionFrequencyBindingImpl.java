/*
 * Builds the frequency binding by taking views out of a bindings array at the slots listed in
 * sViewsWithIds, with slot 0 holding the root card. There are no variables and no observed fields,
 * so dirtyFlags only records that a rebind is pending, and executing one just clears it.
 */
package app.action.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.taldezo.deskfit.R;

public class ActionFrequencyBindingImpl extends ActionFrequencyBinding  {

    /**
     * Maps each view id to its slot in the bindings array; the constructor casts slots 1 to 4 to
     * the group and buttons, so the table and the casts must change together.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rad_group_action_frequency, 1);
        sViewsWithIds.put(R.id.radio_minutes_15, 2);
        sViewsWithIds.put(R.id.radio_minutes_30, 3);
        sViewsWithIds.put(R.id.radio_minutes_60, 4);
    }
    /**
     * Starts with all bits set, but the constructor's call to i() replaces it with 0x2 before any
     * other use.
     */
    public long dirtyFlags = -1L;
    // views
    public final MaterialCardView mboundView0;

    public ActionFrequencyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 5 is one more than the highest slot, 4.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ActionFrequencyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[1]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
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
        // Sets only the 0x2 bit, which h() then reports until e() clears it, and then calls p().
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
