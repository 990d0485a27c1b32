/*
 * Maps layout resource ids to their generated data binding classes so the data binding runtime can
 * build a binding for an inflated view. A static table turns each known layout id into a small
 * local code, and getDataBinder switches on that code. It then checks the view's tag against the
 * expected "layout/<name>_0" string before building the matching binding. Layout ids missing from
 * the table fall through to null, and getDataBinderMappers hands back the library's base mapper so
 * the runtime can also consult it.
 */
package app.action;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.action.databinding.ActionFrequencyBindingImpl;
import app.action.databinding.ActionSetBindingImpl;
import app.action.databinding.OfficeHoursBindingImpl;
import app.action.databinding.OnboardingBindingImpl;
import app.action.databinding.PieChartBinding;
import app.action.databinding.StreamBindingImpl;
import app.action.databinding.ActionCardsBindingImpl;
import app.action.databinding.SwitchBindingImpl;
import app.action.databinding.TextInputBindingImpl;

import com.taldezo.deskfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state, so every call depends only on the static lookup table and its
 * arguments.
 */
public class ActionDataBinderMapper extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_CARDACTIONFREQUENCYPICKER = 1;

  private static final int LAYOUT_CARDADDACTION = 2;

  private static final int LAYOUT_CARDPAUSEACTIONSTREAM = 3;

  private static final int LAYOUT_CARDTIMEWINDOWPICKER = 4;

  private static final int LAYOUT_FRAGMENTACTIONSET = 5;

  private static final int LAYOUT_FRAGMENTACTIONSTREAM = 6;

  private static final int LAYOUT_FRAGMENTSTATS = 7;

  private static final int LAYOUT_FRAGMENTSTREAMOPTIONS = 8;

  private static final int LAYOUT_OBFRAGMENTSIMPLESLIDESCROLLABLE = 9;

  /**
   * Sized for the nine layouts put in the static block below; each resource id appears once, as a
   * key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_action_frequency_picker, LAYOUT_CARDACTIONFREQUENCYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_add_action, LAYOUT_CARDADDACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_pause_action_stream, LAYOUT_CARDPAUSEACTIONSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_time_window_picker, LAYOUT_CARDTIMEWINDOWPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_action_set, LAYOUT_FRAGMENTACTIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_action_stream, LAYOUT_FRAGMENTACTIONSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stats, LAYOUT_FRAGMENTSTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stream_options, LAYOUT_FRAGMENTSTREAMOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ob_fragment_simple_slide_scrollable, LAYOUT_OBFRAGMENTSIMPLESLIDESCROLLABLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.card_add_action yields 2, while an id never put in the table yields 0
    // and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Generated layouts carry a tag naming the layout and its variant, and that tag decides
      // which binding class fits the view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the "_0" variant; a view from the right layout id with
      // any other tag throws IllegalArgumentException instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_CARDACTIONFREQUENCYPICKER: {
          // Worked case: layout id card_add_action gives code 2, the tag must equal
          // "layout/card_add_action_0", and a TextInputBindingImpl is returned.
          if("layout/card_action_frequency_picker_0".equals(tag)) {
            return new ActionFrequencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_action_frequency_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDADDACTION: {
          if("layout/card_add_action_0".equals(tag)) {
            return new TextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_add_action is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPAUSEACTIONSTREAM: {
          if("layout/card_pause_action_stream_0".equals(tag)) {
            return new SwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_pause_action_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDTIMEWINDOWPICKER: {
          if("layout/card_time_window_picker_0".equals(tag)) {
            return new OfficeHoursBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_time_window_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIONSET: {
          if("layout/fragment_action_set_0".equals(tag)) {
            return new ActionSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_action_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIONSTREAM: {
          if("layout/fragment_action_stream_0".equals(tag)) {
            return new StreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_action_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATS: {
          if("layout/fragment_stats_0".equals(tag)) {
            return new PieChartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stats is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREAMOPTIONS: {
          if("layout/fragment_stream_options_0".equals(tag)) {
            return new ActionCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stream_options is invalid. Received: " + tag);
        }
        case  LAYOUT_OBFRAGMENTSIMPLESLIDESCROLLABLE: {
          if("layout/ob_fragment_simple_slide_scrollable_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ob_fragment_simple_slide_scrollable is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle the layout id, so it can try another
    // mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first root view's tag is checked; for every layout id this method ends by returning
    // null after that check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> getDataBinderMappers() {
    // The list holds exactly one element, the library's base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }
}
