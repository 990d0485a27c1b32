/*
 * Exposes the office hours card's controls as final fields: an on/off switch, a picker panel,
 * seven weekday checkboxes, and buttons for the start and end of the time window. Nothing here is
 * bound to data, so the views are read and handled directly.
 */
package app.action.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

public abstract class OfficeHoursBinding extends ViewDataBinding {
  public final Button btnTimeWindowEndTime;

  public final Button btnTimeWindowStartTime;

  public final CheckBox checkDayFri;

  public final CheckBox checkDayMon;

  public final CheckBox checkDaySat;

  public final CheckBox checkDaySun;

  public final CheckBox checkDayThu;

  public final CheckBox checkDayTue;

  public final CheckBox checkDayWed;

  public final LinearLayout layoutOfficeHoursPickerPanel;

  public final Switch switchOfficeHours;

  /**
   * The parameters come in alphabetical order of field name, not in layout order, so a subclass
   * must match each argument to its slot by name.
   */
  public OfficeHoursBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnTimeWindowEndTime, Button btnTimeWindowStartTime,
      CheckBox checkDayFri, CheckBox checkDayMon, CheckBox checkDaySat, CheckBox checkDaySun,
      CheckBox checkDayThu, CheckBox checkDayTue, CheckBox checkDayWed,
      LinearLayout layoutOfficeHoursPickerPanel, Switch switchOfficeHours) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTimeWindowEndTime = btnTimeWindowEndTime;
    this.btnTimeWindowStartTime = btnTimeWindowStartTime;
    this.checkDayFri = checkDayFri;
    this.checkDayMon = checkDayMon;
    this.checkDaySat = checkDaySat;
    this.checkDaySun = checkDaySun;
    this.checkDayThu = checkDayThu;
    this.checkDayTue = checkDayTue;
    this.checkDayWed = checkDayWed;
    this.layoutOfficeHoursPickerPanel = layoutOfficeHoursPickerPanel;
    this.switchOfficeHours = switchOfficeHours;
  }
}
