/*
 * Hosts the app's toolbar, navigation drawer and navigation graph, and reads and writes boolean
 * preferences through PreferenceUtils. On creation it sends a first run to onboarding, or runs a
 * one-time scheduling step through ActionScheduler on the next launch. It then binds four drawer
 * switches to preferences and starts a text-to-speech data check, whose answer arrives in
 * onActivityResult and sets the TTS preferences. View-model events drive navigation and rebind the
 * switches, so a preference changed elsewhere shows up in the drawer.
 */
package com.taldezo.deskfit

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.taldezo.deskfit.feature.settings.SettingsFragment
import app.action.InterstitialAdListener
import app.action.ActionViewModel
import app.feature.actionstream.ActionScheduler
import app.prefs.PreferenceUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeskFitActivity : AppCompatActivity(), DrawerLayout.DrawerListener, KoinComponent {

    private val viewModel: ActionViewModel by viewModel()
    /**
     * Injected lazily through Koin. onCreate only touches it on the launch where the 1_1_0 flag is
     * still set and the first-run flag is not.
     */
    private val officeHours by inject<ActionScheduler>()

    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Public and assigned in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interstitialAd: InterstitialAd


    /**
     * Runs from onCreate and again on every booleanEvent, and each call rereads the stored values.
     * Three switches are always visible and default to on. The speech switch takes its state and
     * visibility from SettingsFragment, so it is hidden whenever isTtsEnabled() returns false.
     */
    private fun initSwitches() {
        bindSwitch(
            readBoolean("PREF_KEY_SOUND_ON", true),
            true,
            R.id.nav_sound_switch,
            R.drawable.ic_volume_high,
            R.drawable.ic_volume_off
        ) { isOn ->
            writeBoolean("PREF_KEY_SOUND_ON", isOn)
        }

        bindSwitch(
            readBoolean("PREF_KEY_VIBRATE_ON", true),
            true,
            R.id.nav_vibrate_switch,
            R.drawable.ic_vibrate,
            R.drawable.ic_vibrate_off
        ) { isOn ->
            writeBoolean("PREF_KEY_VIBRATE_ON", isOn)
        }

        bindSwitch(
            SettingsFragment.isSpeechEnabled(),
            SettingsFragment.isTtsEnabled(),
            R.id.nav_speech_switch,
            R.drawable.ic_text_to_speech,
            R.drawable.ic_text_to_speech_off
        ) { isOn ->
            writeBoolean("PREF_KEY_SPEECH_ON", isOn)
        }

        bindSwitch(
            readBoolean("PREF_KEY_NOTIFICATIONS_ON", true),
            true,
            R.id.nav_notifications_switch,
            R.drawable.ic_notifications_on,
            R.drawable.ic_notifications_off
        ) { isOn ->
            writeBoolean("PREF_KEY_NOTIFICATIONS_ON", isOn)
        }
    }

    /**
     * Looks up the drawer menu on every call. The item must exist, or assigning the platform-typed
     * null to MenuItem throws. Its action view must be a Switch, or the cast throws
     * ClassCastException.
     */
    private fun bindSwitch(
        isChecked: Boolean,
        isVisible: Boolean,
        itemId: Int,
        onIconRes: Int,
        offIconRes: Int,
        onChanged: (Boolean) -> Unit
    ) {
        val navView: NavigationView = findViewById(R.id.nav_view)
        val navMenu: Menu = navView.menu

        val item: MenuItem = navMenu.findItem(itemId)
        item.isVisible = isVisible

        val itemSwitch = item.actionView as Switch
        // The old listener is removed first, so a rebind does not write the value back.
        itemSwitch.setOnCheckedChangeListener(null)
        itemSwitch.isChecked = isChecked

        // Picks the drawable from the state; for example, isOn = false loads offIconRes.
        val updateIcon = { isOn: Boolean ->
            item.icon = ContextCompat.getDrawable(this, if (isOn) onIconRes else offIconRes)
        }
        updateIcon(isChecked)

        // The listener is set after isChecked, so the initial value does not call onChanged and
        // write it back.
        itemSwitch.setOnCheckedChangeListener { _, isOn ->
            onChanged(isOn)
            // The icon changes after onChanged, so the preference is already written when the icon
            // flips.
            updateIcon(isOn)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the check started at the end of onCreate.
        if (requestCode == 1) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Success, TTS data is available so save engine available pref
                writeBoolean("PREF_KEY_TTS_AVAILABLE", true)

            } else if (SettingsFragment.isTtsEnabled()) {
                // Missing data, install it
                val installIntent = Intent().apply {
                    action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                }
                try {
                    startActivity(installIntent)

                } catch (e: Exception) {
                    // Reached when the install intent cannot be started; both TTS flags are then
                    // cleared, so TTS reads as unavailable and off.
                    Log.d("DeskFitActivity", "onActivityResult: ACTION_INSTALL_TTS_DATA Failed")
                    Toast.makeText(this, R.string.tts_problem_reinstall_toast, Toast.LENGTH_SHORT)
                        .show()
                    writeBoolean("PREF_KEY_TTS_AVAILABLE", false)
                    writeBoolean("PREF_KEY_TTS_ON", false)
                }
            }
        }
    }

    override fun onBackPressed() {
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        // Back first closes an open drawer; only a closed drawer lets the dispatcher handle the
        // press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_deskfit)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Interstitial Ad
        interstitialAd = InterstitialAd(this).apply {
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            loadAd(AdRequest.Builder().build())
            adListener = InterstitialAdListener(this@DeskFitActivity)
        }

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout.addDrawerListener(this)

        // Destinations in this set show the drawer icon instead of an up arrow, and up from them
        // opens the drawer.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setDrawerLayout(drawerLayout)
            .build()

        // Setup navigation
        navController = findNavController(R.id.nav_host_fragment_desk_fit)
        setupActionBarWithNavController(navController, appBarConfiguration)
        val navView: NavigationView = findViewById(R.id.nav_view)

        navView.setupWithNavController(navController)
        navView.itemIconTintList = null // the switch icons show their own on/off colours

        // A first run goes to onboarding only, and the 1_1_0 flag is left set. So the scheduling
        // below runs on the next launch after onboarding. A recreated activity keeps the
        // onboarding its navigation state restored.
        if (readBoolean("PREF_KEY_FIRST_RUN", true)) {
            if (savedInstanceState == null) navController.navigate(R.id.dest_onboarding)

        } else if (readBoolean("PREF_KEY_FIRST_RUN_1_1_0", true)) {
            // Picks one of the two scheduling paths by the office-hours preference, which defaults
            // to off when unset.
            if (readBoolean("PREF_KEY_OFFICE_HOURS_ON", false)) {
                officeHours.scheduleDelayedActions()
            } else {
                officeHours.scheduleStandardAction()
            }
            // Clearing the flag limits scheduling to one launch: the first launch after onboarding
            // runs it, and every later launch skips this block.
            writeBoolean("PREF_KEY_FIRST_RUN_1_1_0", false)
        }
        initSwitches()

        // TTS
        val checkTtsIntent = Intent().apply {
            action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        }
        try {
            // Runs on every onCreate, including recreation, so the TTS check repeats each time the
            // activity is rebuilt.
            startActivityForResult(checkTtsIntent, 1)
        } catch (e: Exception) {
            // Only PREF_KEY_TTS_ON is cleared here; PREF_KEY_TTS_AVAILABLE keeps its previous
            // value.
            Log.d("DeskFitActivity", "onPreferenceClick: ACTION_CHECK_TTS_DATA failed")
            Toast.makeText(this, getString(R.string.tts_failed), Toast.LENGTH_SHORT).show()
            writeBoolean("PREF_KEY_TTS_ON", false)
        }

        // MVVM Events
        viewModel.navigateEvent.observe(this, Observer { dest: Int ->
            navController.navigate(dest)
        })
        // The emitted value is ignored; any emission rereads every preference and rebinds all four
        // switches.
        viewModel.booleanEvent.observe(this, Observer {
            initSwitches()
        })
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {
        // Each time the drawer opens, one of five slogans is picked at random, and the same one
        // can repeat.
        val headerSlogan: TextView = findViewById(R.id.text_nav_header_slogan)
        headerSlogan.text = listOf(
            "Be better",
            "Be stronger",
            "Be healthier",
            "Be happier",
            "Live longer"
        ).random()
    }

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerStateChanged(newState: Int) {}

    /**
     * All preference reads in this class go through this wrapper, except the two SettingsFragment
     * calls for the speech switch.
     */
    private fun readBoolean(key: String, defaultValue: Boolean): Boolean =
        PreferenceUtils.getBoolean(key, defaultValue)

    private fun writeBoolean(key: String, value: Boolean) {
        PreferenceUtils.putBoolean(key, value)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Uses the same configuration as the action bar, so up from a top-level destination opens
        // the drawer.
        return navController.navigateUp(appBarConfiguration)
    }

    companion object {
        /**
         * Shared by every instance; it is passed to AppBarConfiguration when onCreate runs.
         */
        val topLevelDestinations = setOf(
            R.id.dest_stream_options,
            R.id.dest_action_set,
            R.id.dest_action_stream,
            R.id.dest_settings
        )
    }
}
