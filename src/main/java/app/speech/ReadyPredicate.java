package app.speech;

/**
 * Filter that passes only while the speaker reports ready, whatever value arrives.
 */
public final class ReadyPredicate<T> implements j.a.h.c {
    public final TextSpeaker speaker;

    @Override
    public boolean a(Object o) {
        return speaker.ready;
    }

    public ReadyPredicate(TextSpeaker speaker) {
        this.speaker = speaker;
    }
}
