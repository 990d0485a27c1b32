/*
 * Runs as a scheduled background job. When the action stream preference is on, it picks a random
 * plan, records it as a new action, raises an alert, and schedules its own next run. onRunJob
 * decides whether to act: it stops when the stream is off, defers while a phone call is in
 * progress, and with office hours on asks the scheduler for a delay first. performAction does the
 * storage work inside one repository, which is closed when it finishes. The store and the
 * scheduler are fetched from Koin on first use.
 */
package app.scheduler

import android.content.Context
import android.media.AudioManager
import android.util.Log
import app.action.data.ActionRepository
import app.action.data.ChangeStatusTransaction
import app.action.model.Action
import app.action.model.Plan
import app.feature.actionstream.ActionScheduler
import app.speech.ActionStore
import com.evernote.android.job.Job
import app.prefs.PreferenceUtils
import org.koin.core.component.KoinComponent
import java.util.Calendar

class ActionWorker:Job(), KoinComponent {

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the value is built on first access from
     * whichever thread runs the job.
     */
    private val cacheLazy:Lazy<ActionStore> = lazy (LazyThreadSafetyMode.NONE){
        getKoin().get(ActionStore::class, null, null)
    }
    private val cache:ActionStore by cacheLazy


    private val schedulerLazy:Lazy<ActionScheduler> = lazy (LazyThreadSafetyMode.NONE){
        getKoin().get(ActionScheduler::class, null, null)
    }
    private val scheduler:ActionScheduler by schedulerLazy

    /**
     * Every branch that acts or defers schedules exactly one next run; only the stream-off branch
     * schedules nothing.
     */
    override fun onRunJob(params: Params): Result {
        if (!PreferenceUtils.getBoolean("PREF_KEY_ACTION_STREAM_ON", true)) {
            // Returns without rescheduling; turning the stream on in stream options schedules
            // again.
            return Result.SUCCESS
        }

        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // During a call no action is created, and only the next standard run is booked.
        if (am.mode == AudioManager.MODE_IN_CALL) {
            scheduler.scheduleStandardAction()
            return Result.SUCCESS
        }

        if (PreferenceUtils.getBoolean("PREF_KEY_OFFICE_HOURS_ON", false)) {
            showMessage("calculateActionDelayMillis()", context)
            val delay2 = scheduler.calculateActionDelayMillis()
            Log.d("PFA", "calculateActionDelayMillis() delay : $delay2.")
            // Example: a delay of 0 acts now and books the standard run, while a delay of 60000
            // books a run 60000 ms later without acting.
            if (delay2 <= 0) {
                val result: Result = performAction()
                // Scheduled even when performAction returned FAILURE, so one failed run does not
                // stop the stream.
                scheduler.scheduleStandardAction()
                return result
            } else {
                scheduler.scheduleDelayedAction(delay2)
                return Result.SUCCESS
            }
        } else {
            val result: Result = performAction()
            scheduler.scheduleStandardAction()
            return result
        }
    }

    fun performAction():Result{
        // use closes the repository on every exit, including the FAILURE return from inside the
        // lambda, because use is inline.
        ActionRepository().use { repository ->
            try {
                val planList: List<Plan?> = repository.orCreateActionSet.actions
                // shuffled copies the list, and firstOrNull takes a random entry from it. An empty
                // list or a null entry gives null, and the job then ends with SUCCESS without
                // creating anything.
                val plan = planList.shuffled().firstOrNull()
                if(plan!=null) {
                    val action = Action()
                    action.actionOptionId = plan.id
                    // The plan's description fills both the title and the description, and its
                    // target becomes the detail.
                    action.title=plan.description
                    action.description = plan.description
                    action.detail = plan.target
                    action.created = Calendar.getInstance().timeInMillis

                    val actionStream = repository.orCreateActionStream()
                    // The action is added to the stream inside insertWithCallback's block, before
                    // the alert and the status transaction use it.
                    repository.insertWithCallback(actionStream) {
                        actionStream.actions.add(action)
                    }
                    cache.alert(action)

                    repository.realm.executeTransaction(
                        ChangeStatusTransaction(
                            repository,
                            action
                        )
                    )
                    showMessage(action.toString(), context)
                }
            }catch(error:Throwable){
                // Any throwable from the steps above is logged and reported as FAILURE, and
                // onRunJob still schedules the next run.
                Log.e(javaClass.simpleName, "Error executing work: ${error.message}", error)
                return Result.FAILURE
            }
        }
        return Result.SUCCESS
    }
}
