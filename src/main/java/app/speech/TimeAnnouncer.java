package app.speech;

import com.taldezo.deskfit.feature.settings.SettingsFragment;

import app.action.model.Action;

import j.a.i.e.a.g_2;

/**
 * Callback that announces an action by speech, prefixing the action's creation time formatted by
 * the owning announcer.
 */
public final class TimeAnnouncer<T> implements j.a.h.b {
    public final ActionAnnouncer formatter;

    @Override
    public void a(Object o) {
        Action action = (Action) o;
        // Nothing is spoken or subscribed when speech is disabled in settings.
        if (SettingsFragment.isSpeechEnabled()) {
            TextSpeaker speaker = formatter.speaker;
            long created = action.getCreated();
            String text = "The time is now: " + formatter.formatter.c(new n.a.a.b(created)) + ". " + action.getDetail();

            // If the engine is not ready yet, speaking now would be lost, so the text is deferred
            // until a ready signal passes the predicate.
            if (speaker.ready) {
                speaker.speak(text);
            } else {
                // Wait until the engine reports that it is ready, then speak.
                j.a.l.a readySubject = speaker.readySubject;
                ReadyPredicate<Boolean> predicate = new ReadyPredicate<>(speaker);
                j.a.i.b.b.a(predicate, "predicate is null");
                j.a.b observable = new j.a.i.e.a.c<>(readySubject, predicate).e(j.a.k.a.b_4);
                j.a.d_2 scheduler = j.a.e.a.a.a_5;
                if (scheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                j.a.i.b.b.a(scheduler, "scheduler is null");
                // Each deferred announcement creates its own subscription on the ready subject.
                new g_2<>(observable, scheduler).f(new SpeakAction<>(speaker, text), j.a.i.b.a.d, j.a.i.b.a.b, j.a.i.b.a.c);
            }
        }
    }

    public TimeAnnouncer(ActionAnnouncer formatter) {
        this.formatter = formatter;
    }
}
