/*
 * Binds a relative layout that holds one pie chart, handed to the parent as its chart field. The
 * view map places the chart in slot 1 of a two-slot array, with the root layout in slot 0. No
 * local fields are observed, so m() always returns false. h() is true only while dirtyFlags, set
 * to 2 by i(), has not been cleared by e().
 */
package app.action.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.taldezo.deskfit.R;

public class PieChartBinding extends ChartBinding {

    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;
    public final RelativeLayout rootLayout;

    static {
        SparseIntArray _views = new SparseIntArray();
        viewIndexes = _views;
        viewIndexes.put(R.id.chart_pie_percent_complete, 1);
    }

    public PieChartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 2, null, viewIndexes));
    }

    private PieChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PieChart) bindings[1]);
        // -1 marks all bits dirty until i(), at the end of the constructor, sets the mask to 2.
        dirtyFlags = -1;
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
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
            dirtyFlags = 2;
        }
        p();
    }

    @Override
    public boolean m(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
