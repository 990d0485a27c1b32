/*
 * Exposes the layout's pie chart view as a final field for screen code; no variables are bound
 * here.
 */
package app.action.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;

public abstract class ChartBinding extends ViewDataBinding {
  public final PieChart chart;

  public ChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PieChart chart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
  }
}
