/*
 * Inflates the stream options layout through DataBindingUtil under the app theme, then casts the
 * result to StreamOptionsBinding. It checks that the views the binding and its three included card
 * bindings expose are the same objects that findViewById returns from the binding's root, and that
 * each included card is bound as well.
 */
package app.action.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldezo.deskfit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's mapper builds the stream options binding and its three included card bindings. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    @After
    public void tearDown() {
        // Stops the global Koin context after every test, whether it passed or failed.
        org.koin.core.context.GlobalContext.INSTANCE.stop();
    }

    @Test
    public void streamOptionsLayoutBindsItsThreeCards() {
        // Wrapping the application in AppTheme lets theme attributes used by the layout resolve
        // during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // A null parent with attachToParent false returns a binding whose root is detached, and
        // lookups then run on that root alone.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_stream_options, null, false);

        StreamOptionsBinding binding = (StreamOptionsBinding) inflated;
        assertSame(binding, ViewDataBinding.getBinding(binding.h));
        assertSame(binding.h.findViewById(R.id.switch_action_stream), binding.pauseActionBinding.switchActionStream);
        assertSame(binding.h.findViewById(R.id.radio_minutes_30), binding.frequencyPickerBinding.radioMinutes30);
        assertSame(binding.h.findViewById(R.id.check_day_sun), binding.timeWindowPickerBinding.checkDaySun);
        assertSame(binding.h.findViewById(R.id.btn_time_window_end_time), binding.timeWindowPickerBinding.btnTimeWindowEndTime);
        // The action container is checked by its id from the layout resource rather than by a
        // findViewById lookup.
        assertEquals(R.id.layout_active_stream_options_panel, binding.actionContainer.getId());
        assertSame(binding, binding.timeWindowPickerBinding.m);
        assertNotNull(ViewDataBinding.getBinding(binding.frequencyPickerBinding.h));
    }
}
