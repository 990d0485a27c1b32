package com.taldezo.deskfit.middleware

import app.scheduler.ActionWorker
import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

/** Job creator registered with android-job: makes the ActionWorker for the "action_job" tag. */
class ActionStreamMiddleware : JobCreator {

    override fun create(tag: String): Job? {
        // Returning null tells android-job that this creator does not make jobs with that tag.
        return when (tag) {
            "action_job" -> ActionWorker()
            else -> null
        }
    }
}
