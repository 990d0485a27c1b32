/*
 * Stand-in for the Android data binding runtime (see README), under the short names the app's
 * generated bindings call: e() executeBindings, h() hasPendingBindings, i() invalidateAll,
 * m(..) onFieldChange, f() executes pending bindings, p() requestRebind, q(..) updateRegistration,
 * l(..) mapBindings, e IncludedLayouts, field h the root view, field m the containing binding.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.taldezo.deskfit.R;

public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final View h;
    public ViewDataBinding m;
    private final Observable[] observed;
    private final Observable.OnPropertyChangedCallback[] callbacks;
    private boolean pendingRebind;
    private boolean executing;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.h = root;
        this.observed = new Observable[localFieldCount];
        this.callbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public abstract void e();

    public abstract boolean h();

    public abstract void i();

    public abstract boolean m(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return h;
    }

    /**
     * Unlike the library, this never hands off to the containing binding m and runs no rebind
     * callbacks.
     */
    public void f() {
        if (executing) {
            p();
            return;
        }
        if (!h()) {
            return;
        }
        executing = true;
        e();
        executing = false;
    }

    public void p() {
        if (m != null) {
            m.p();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // The library posts to the next Choreographer frame and waits for the root to be attached;
        // here the rebind goes straight to the main looper.
        HANDLER.post(() -> {
            synchronized (this) {
                pendingRebind = false;
            }
            f();
        });
    }

    public boolean q(final int localFieldId, Observable observable) {
        Observable old = observed[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(callbacks[localFieldId]);
        }
        observed[localFieldId] = observable;
        callbacks[localFieldId] = null;
        if (observable != null) {
            // The library's listener holds the binding weakly; this callback holds it strongly.
            callbacks[localFieldId] = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (m(localFieldId, sender, propertyId)) {
                        p();
                    }
                }
            };
            observable.addOnPropertyChangedCallback(callbacks[localFieldId]);
        }
        return true;
    }

    public static ViewDataBinding getBinding(View view) {
        Object binding = view.getTag(R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    public static Object[] l(DataBindingComponent component, View root, int count, e includes,
            SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[count];
        map(component, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void map(DataBindingComponent component, View view, Object[] bindings,
            e includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            // A suffix that is not a number throws here; the library leaves such a view unbound.
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int byId = viewsWithIds.get(view.getId(), -1);
            if (byId >= 0 && bindings[byId] == null) {
                bindings[byId] = view;
            }
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] layouts = includes == null || index < 0 ? null : includes.layouts[index];
        int next = 0;
        for (int c = 0; c < group.getChildCount(); c++) {
            View child = group.getChildAt(c);
            Object childTag = child.getTag();
            boolean included = false;
            if (layouts != null && childTag instanceof String && ((String) childTag).endsWith("_0")) {
                for (int k = next; k < layouts.length && !included; k++) {
                    if (childTag.equals("layout/" + layouts[k] + "_0")) {
                        // Only the one view tagged _0 is bound; the library binds all views of a
                        // merge include together.
                        bindings[includes.indexes[index][k]] =
                                DataBindingUtil.bind(component, child, includes.layoutIds[index][k]);
                        included = true;
                        next = k + 1;
                    }
                }
            }
            if (!included) {
                map(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** IncludedLayouts: per binding index, the names, binding indexes and ids of its includes. */
    public static class e {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public e(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void a(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
