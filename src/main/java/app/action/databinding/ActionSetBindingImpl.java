/*
 * Binds the action set screen to an ActionViewModel, so the empty-set placeholder is visible only
 * while the model's emptySetFlag holds true. Bits in dirtyFlags record what changed: setViewModel,
 * the observed flag reported through m(), the included input card, and i() for a full rebind. e()
 * takes and clears these bits under the lock, then updates the views. The checks for pending work
 * and the full rebinds are also forwarded to the included binding.
 */
package app.action.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.taldezo.deskfit.R;

public class ActionSetBindingImpl extends ActionSetBinding  {

    /**
     * Describes the included card_add_action layout; the constructor reads that card's binding
     * from slot 3 of the bindings array.
     */
    public static final ViewDataBinding.e sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.e(6);
        sIncludes.a(
            1, new String[] {"card_add_action"},
            new int[] {3},
            new int[] {R.layout.card_add_action});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_content, 2);
        sViewsWithIds.put(R.id.rv_action_set, 4);
        sViewsWithIds.put(R.id.fab_action_set, 5);
    }
    /**
     * Bits: 0x1 means emptySetFlag changed, 0x2 means the included card changed, 0x4 means a new
     * view model and 0x8 means a full rebind from i(). The constructor replaces the -1 start with
     * 0x8.
     */
    public long dirtyFlags = -1L;
    // views
    public final CoordinatorLayout mboundView0;
    public final LinearLayout mboundView2;

    public ActionSetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 is one more than the highest slot, 5.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActionSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is the observed emptySetFlag and slot 1 is the included card,
        // matching the two cases in m().
        super(bindingComponent, root, 2
            , (TextInputBinding) bindings[3]
            , (FloatingActionButton) bindings[5]
            , (View) bindings[2]
            , (RecyclerView) bindings[4]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        i();
    }

    @Override
    public void e() {
        long dirtyFlags;
        synchronized(this) {
                // The bits are copied and reset together under the lock, so a change flagged while
                // the views update is kept for the next pass instead of being lost.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        // viewModel
        ActionViewModel viewModel = mViewModel;
        // viewModel.emptySetFlag.get() ? View.VISIBLE : View.GONE
        int viewModelEmptySetFlagGetViewVISIBLEViewGONE = 0;

        // The 0xd mask covers bits 0x1, 0x4 and 0x8 but not 0x2, so a change made only inside the
        // included card skips this work; for example, flags of 0x2 give 0x2 & 0xd = 0.
        if ((dirtyFlags & 0xdL) != 0) {
            // viewModel.emptySetFlag.get
            Boolean viewModelEmptySetFlagGet = null;
            // viewModel.emptySetFlag
            ObservableField viewModelEmptySetFlag;
            if (viewModel != null) {
                viewModelEmptySetFlag = viewModel.emptySetFlag;
            } else {
                viewModelEmptySetFlag = null;
            }
            q(0, viewModelEmptySetFlag);

            if (viewModelEmptySetFlag != null) {
                // read viewModel.emptySetFlag.get()
                viewModelEmptySetFlagGet = (Boolean) viewModelEmptySetFlag.d;
            }

            boolean viewModelEmptySetFlagGet1;
            // A missing model, a missing field or a null value all count as false, so the
            // placeholder is hidden; a null viewModel ends up as GONE.
            if (viewModelEmptySetFlagGet == null) {
                viewModelEmptySetFlagGet1 = false;
            } else {
                viewModelEmptySetFlagGet1 = viewModelEmptySetFlagGet;
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelEmptySetFlagGet1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.emptySetFlag.get() ? View.VISIBLE : View.GONE
                viewModelEmptySetFlagGetViewVISIBLEViewGONE = ((viewModelEmptySetFlagGet1) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: setViewModel with emptySetFlag holding true sets 0x4, so this line runs
            // with VISIBLE; with false, or with no model, it runs with GONE.
            this.layoutNoContent.setVisibility(viewModelEmptySetFlagGetViewVISIBLEViewGONE);
        }
        // batch finished
        includedLayout.f();
    }

    @Override
    public boolean m(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptySetFlag((ObservableField) variable, fieldId);
            case 1 :
                return onChangeIncludedLayout((TextInputBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptySetFlag(ObservableField ViewModelEmptySetFlag, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports the change as handled; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedLayout(TextInputBinding IncludedLayout, int fieldId) {
        // Sets bit 0x2, which h() reports but which lies outside the mask e() uses for the
        // placeholder.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.h()) {
            return true;
        }
        return false;
    }

    @Override
    public void i() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        includedLayout.i();
        p();
    }

    @Override
    public void setViewModel(ActionViewModel ViewModel) {
        // The field is assigned before the dirty bit is set, so the next e() reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        c(1);
        super.p();
    }

}
