/*
 * Builds the switch card binding from a two-slot bindings array, with the root card in slot 0 and
 * the switch in slot 1. Nothing is bound, so dirtyFlags only marks a pending rebind, which e()
 * clears.
 */
package app.action.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.taldezo.deskfit.R;

public class SwitchBindingImpl extends SwitchBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_action_stream, 1);
    }
    /**
     * Starts at -1, and then the constructor's call to i() sets it to 0x2.
     */
    public long dirtyFlags = -1L;
    // views
    public final MaterialCardView mboundView0;

    public SwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 is one more than the highest slot, 1.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private SwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
