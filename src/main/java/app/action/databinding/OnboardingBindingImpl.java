/*
 * Binds an onboarding layout rooted in a scroll view, exposing its image, title and description
 * through the parent's fields. The view map places those three views in slots 1 to 3 of a
 * four-slot array, with the scroll view in slot 0, and the constructor casts them into place. It
 * observes no local fields, so m() always returns false. The dirty mask only moves between 1 after
 * i() and 0 after e().
 */
package app.action.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldezo.deskfit.R;

public class OnboardingBindingImpl extends OnboardingBinding {

    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    public final ScrollView scrollView;

    static {
        SparseIntArray _views = new SparseIntArray();
        viewsWithIds = _views;
        viewsWithIds.put(R.id.ob_image, 1);
        viewsWithIds.put(R.id.ob_title, 2);
        viewsWithIds.put(R.id.ob_description, 3);
    }

    public OnboardingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 4, null, viewsWithIds));
    }

    private OnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order 3, 1, 2 matches the parent's description, image, title parameters.
        super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        dirtyFlags = -1;
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        i();
    }

    @Override
    public void e() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean h() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void i() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        p();
    }

    @Override
    public boolean m(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
