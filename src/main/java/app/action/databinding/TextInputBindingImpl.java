/*
 * Shows the view model's nameInput text in the input field and attaches a text watcher built
 * around inputTextChangedinputandroidTextAttrChanged. The bits in dirtyFlags decide what e() does:
 * 0x1 after the observed text changes and 0x4 after i(). The text is refreshed for either bit, but
 * the watcher is swapped only on the full rebind.
 */
package app.action.databinding;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ListenerUtil;

import app.action.ActionViewModel;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.taldezo.deskfit.R;

public class TextInputBindingImpl extends TextInputBinding  {

    /**
     * Only the layout needs an id entry, at slot 2; the input sits at slot 1 and the root card at
     * slot 0.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_input_layout, 2);
    }
    // two-way listener for the input text
    public InverseBindingListener inputTextChangedinputandroidTextAttrChanged = new InverseBindingListener() {};
    /**
     * Bits: 0x1 means nameInput changed and 0x4 means a full rebind; the constructor's call to i()
     * replaces the -1 start with 0x4.
     */
    public long dirtyFlags = -1L;
    // views
    public final MaterialCardView mboundView0;

    public TextInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 is one more than the highest slot, 2.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private TextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[2]
            );
        // Clears only the input's plain tag; the watcher is tracked under the separate textWatcher
        // key.
        this.input.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        i();
    }

    @Override
    public void e() {
        long dirtyFlags;
        synchronized(this) {
                // Taken and cleared under the lock, so a change flagged during the update is kept
                // for the next pass.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        g.l.m.b inputTextWatcher = null;
        ActionViewModel viewModel = mViewModel;
        ObservableField<String> viewModelNameInput = null;
        String viewModelNameInputGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelNameInput = viewModel.nameInput;
            }
            // Observes slot 0, the view model's input text, or drops observation without one.
            q(0, viewModelNameInput);
            if (viewModelNameInput != null) {
                viewModelNameInputGet = viewModelNameInput.d;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // show the view model's text unless the input already holds it; none counts as empty
            TextView input = this.input;
            CharSequence oldText = input.getText();
            // Example: if the field shows "" and the model holds null, both compare as "" and
            // nothing is set; if the field shows "Walk" and the model holds "Run", the field gets
            // "Run". Skipping equal text avoids a setText that would fire the text watchers for no
            // change.
            if (!TextUtils.equals(oldText == null ? "" : oldText, viewModelNameInputGet == null ? "" : viewModelNameInputGet)) {
                input.setText(viewModelNameInputGet);
            }
        }
        // Runs only on the full rebind bit, so the watcher is replaced once per i() rather than on
        // every text change.
        if ((dirtyFlags & 0x4L) != 0) {
            TextView input = this.input;
            InverseBindingListener textAttrChanged = this.inputTextChangedinputandroidTextAttrChanged;
            if (textAttrChanged != null) {
                inputTextWatcher = new g.l.m.b(null, null, textAttrChanged, null);
            }
            // trackListener stores the new watcher under the textWatcher tag and returns the
            // previous one, which is removed below so repeated rebinds do not stack watchers on
            // the field.
            TextWatcher oldWatcher = ListenerUtil.trackListener(input, inputTextWatcher, R.id.textWatcher);
            if (oldWatcher != null) {
                input.removeTextChangedListener(oldWatcher);
            }
            // If the listener field is null, no watcher is built, but the old one has still been
            // removed.
            if (inputTextWatcher != null) {
                input.addTextChangedListener(inputTextWatcher);
            }
        }
    }

    @Override
    public boolean m(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputText((ObservableField) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInputText(ObservableField ViewModelInputText, int fieldId) {
        // Field id 0 sets bit 0x1 and reports the change as handled; any other id is ignored.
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

}
