/*
 * Stand-in for the Android data binding runtime (see README): inflate and bind through the app's
 * mapper (app.action.ActionDataBinderMapper) and the mappers it chains to.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.action.ActionDataBinderMapper;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new ActionDataBinderMapper();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        T binding = (T) bind(null, root, layoutId);
        // A null parent with attachToParent true throws here; the library returns the binding
        // unattached.
        if (attachToParent) {
            parent.addView(root);
        }
        return binding;
    }

    static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding binding = MAPPER.getDataBinder(component, root, layoutId);
        for (DataBinderMapper mapper : MAPPER.getDataBinderMappers()) {
            if (binding == null) {
                binding = mapper.getDataBinder(component, root, layoutId);
            }
        }
        return binding;
    }
}
