/*
 * A consumer that receives Actions and, only while speech is enabled in settings, builds a
 * sentence from the action's formatted creation time followed by its display text. It then has the
 * store's TextSpeaker say that sentence. If the engine is not ready yet, speaking waits until
 * readySubject emits while the speaker is ready.
 */
package app.speech;

import com.taldezo.deskfit.feature.settings.SettingsFragment;

import app.action.model.Action;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import org.joda.time.DateTime;

public final class TimeAnnouncer<T> implements Consumer {
    public final ActionStore formatter;

    @Override
    public void accept(Object o) {
        Action action = (Action) o;
        if (SettingsFragment.isSpeechEnabled()) {
            TextSpeaker speaker = formatter.getScrollListener();
            long created = action.getCreated();
            // For example, an action whose creation time the formatter prints as 10:30 produces
            // "The time is now: 10:30. " followed by the result of displayText().
            String text = "The time is now: " + formatter.getPreferences().print(new DateTime(created)) + ". " + action.displayText();

            if (speaker.ready) {
                speaker.speak(text);
            } else {
                // Wait until the engine reports that it is ready, then speak.
                PublishSubject<Boolean> readySubject = speaker.readySubject;
                ReadyPredicate<Boolean> predicate = new ReadyPredicate<>(speaker);
                // Each deferred call adds its own subscription, which speaks on the main thread
                // every time a ready signal gets past the filter.
                readySubject.filter(predicate).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SpeakAction<>(speaker, text));
            }
        }
    }

    public TimeAnnouncer(ActionStore formatter) {
        this.formatter = formatter;
    }
}
