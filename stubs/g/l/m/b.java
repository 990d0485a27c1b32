/*
 * Stand-in for the Android data binding runtime (see README): the text watcher of the text-view
 * binding adapter, built from (before, on, textAttrChanged, after); reports each text change to
 * the two-way listener.
 */
package g.l.m;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

public class b implements TextWatcher {
    private final InverseBindingListener textAttrChanged;

    public b(Object before, Object on, InverseBindingListener textAttrChanged, Object after) {
        // Ignores before, on and after, which the runtime's watcher calls.
        this.textAttrChanged = textAttrChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textAttrChanged != null) {
            textAttrChanged.onChange();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
