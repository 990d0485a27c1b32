/*
 * Binds the stream screen to an ActionViewModel, so the empty-content view is shown only while
 * emptyStreamFlag holds true. Three events each set a bit in dirtyFlags: setViewModel, a change of
 * the observed flag reported through m(), and i(). e() takes and clears the bits under the lock
 * and sets the view's visibility when any of them is present.
 */
package app.action.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.taldezo.deskfit.R;

public class StreamBindingImpl extends StreamBinding  {

    /**
     * Slots 2 to 8 name the views passed to the base class; slots 0 and 1 have no id entry and are
     * kept here as mboundView0 and mboundView1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_content, 2);
        sViewsWithIds.put(R.id.spin_stream_period_filter, 3);
        sViewsWithIds.put(R.id.rv_action_stream, 4);
        sViewsWithIds.put(R.id.fab_stream_options, 5);
        sViewsWithIds.put(R.id.fab_add_action, 6);
        sViewsWithIds.put(R.id.fab_action_stream, 7);
        sViewsWithIds.put(R.id.ad_frame, 8);
    }
    /**
     * Bits: 0x1 means emptyStreamFlag changed, 0x2 means a new view model and 0x4 means a full
     * rebind from i(). The constructor replaces the -1 start with 0x4.
     */
    public long dirtyFlags = -1L;
    // views
    public final LinearLayout mboundView0;
    public final CoordinatorLayout mboundView1;

    public StreamBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 9 is one more than the highest slot, 8.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private StreamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the emptyStreamFlag handled in m().
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[8]
            , (FloatingActionButton) bindings[7]
            , (FloatingActionButton) bindings[6]
            , (FloatingActionButton) bindings[5]
            , (View) bindings[2]
            , (RecyclerView) bindings[4]
            , (Spinner) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        i();
    }

    @Override
    public void e() {
        long dirtyFlags;
        synchronized(this) {
                // Reading and clearing together under the lock means a flag raised during the
                // update waits for the next pass instead of being cleared unseen.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        // viewModel
        ActionViewModel viewModel = mViewModel;
        // viewModel.emptyStreamFlag.get() ? View.VISIBLE : View.GONE
        int viewModelEmptyStreamFlagGetViewVISIBLEViewGONE = 0;

        // The 0x7 mask covers all three bits, so any recorded change recomputes the visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            // viewModel.emptyStreamFlag.get
            Boolean viewModelEmptyStreamFlagGet = null;
            // viewModel.emptyStreamFlag
            ObservableField viewModelEmptyStreamFlag;
            if (viewModel != null) {
                viewModelEmptyStreamFlag = viewModel.emptyStreamFlag;
            } else {
                viewModelEmptyStreamFlag = null;
            }
            q(0, viewModelEmptyStreamFlag);

            if (viewModelEmptyStreamFlag != null) {
                // read viewModel.emptyStreamFlag.get()
                viewModelEmptyStreamFlagGet = (Boolean) viewModelEmptyStreamFlag.d;
            }

            boolean viewModelEmptyStreamFlagGet1;
            // A null model, field or value counts as false and hides the view.
            if (viewModelEmptyStreamFlagGet == null) {
                viewModelEmptyStreamFlagGet1 = false;
            } else {
                viewModelEmptyStreamFlagGet1 = viewModelEmptyStreamFlagGet;
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelEmptyStreamFlagGet1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.emptyStreamFlag.get() ? View.VISIBLE : View.GONE
                viewModelEmptyStreamFlagGetViewVISIBLEViewGONE = ((viewModelEmptyStreamFlagGet1) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: after setViewModel sets 0x2 for a model whose flag holds true, this line
            // applies VISIBLE; a later notification for the flag sets 0x1, and the next pass
            // applies the flag's new value.
            this.layoutNoContent.setVisibility(viewModelEmptyStreamFlagGetViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean m(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyStreamFlag((ObservableField) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyStreamFlag(ObservableField ViewModelEmptyStreamFlag, int fieldId) {
        // Field id 0 marks the flag dirty and reports the change as handled; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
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
        return false;
    }

    @Override
    public void i() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        p();
    }

    @Override
    public void setViewModel(ActionViewModel ViewModel) {
        // Assigned before the dirty bit is set, so the next e() reads this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        c(1);
        super.p();
    }

}
