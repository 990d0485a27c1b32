/*
 * Sets up app-wide services once when the process starts: private shared preferences, the default
 * Realm database, Koin dependency injection and the android-job scheduler. Preferences and Realm
 * are configured before Koin starts, so injected objects that read them find them ready.
 */
package com.taldezo.deskfit

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.feature.actionstream.ActionScheduler
import com.taldezo.deskfit.data.local.ActionSource
import app.speech.ActionStore
import app.action.ActionSetDefinition
import app.action.ActionStreamDefinition
import app.action.ActionStreamOptionsDefinition
import app.action.ActionViewModel
import app.action.ActionViewModelDefinition
import app.feature.actionstream.Placeholder
import com.taldezo.deskfit.middleware.ActionStreamMiddleware
import com.evernote.android.job.JobManager
import app.prefs.PreferenceUtils
import io.realm.Realm
import io.realm.RealmConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        val prefsKey =
            if (TextUtils.isEmpty(packageName))
        packageName + "_preferences"
        else
            packageName + "_preferences";
        // The file name is the package name plus "_preferences", e.g.
        // com.taldezo.deskfit_preferences, opened private to this app.
        PreferenceUtils.sharedPreferences = getSharedPreferences(prefsKey, Context.MODE_PRIVATE)

        Realm.init(this)

        // With this option, a schema change that needs a migration deletes the stored Realm file
        // instead of migrating, so local data is lost.
        val configuration = RealmConfiguration.Builder()
            .deleteRealmIfMigrationNeeded()
            .build()

        // Must follow Realm.init, and makes this configuration the one Realm.getDefaultInstance()
        // uses.
        Realm.setDefaultConfiguration(configuration)

        startKoin {
            androidContext(this@App)
            modules(
                listOf(
                viewModelModule
                )
            )
            modules (
                listOf(
                    dataModule
                )
            )
        }

        // Registers ActionStreamMiddleware as a job creator, so scheduled jobs can be built when
        // android-job runs them.
        JobManager.create(this).addJobCreator(
            ActionStreamMiddleware()
        )

    }

    companion object {

        val viewModelModule = module {

            // A single ActionSource instance is shared by every injection.
            single { ActionSource() }

            // Each injection creates a new object from the caller's parameters. The cast makes
            // Koin bind it under ActionStore.
            factory { ActionStreamDefinition.INSTANCE(this, it) as ActionStore }
            factory { ActionStreamOptionsDefinition.INSTANCE(this, it) as ActionScheduler }
            factory { ActionSetDefinition.INSTANCE(this, it) as Placeholder }
        }

        val dataModule = module {
            // Registered as an Android ViewModel.
            viewModel {
                ActionViewModelDefinition.INSTANCE(this, it) as ActionViewModel
            }
        }
    }


}
