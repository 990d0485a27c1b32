/*
 * An RxJava filter that ignores the emitted value and lets it pass only while the speaker's ready
 * flag is set at the moment of the test.
 */
package app.speech;

import io.reactivex.functions.Predicate;

public final class ReadyPredicate<T> implements Predicate {
    public final TextSpeaker speaker;

    @Override
    public boolean test(Object o) {
        return speaker.ready;
    }

    public ReadyPredicate(TextSpeaker speaker) {
        this.speaker = speaker;
    }
}
