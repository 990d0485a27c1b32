package app.speech;

/**
 * Callback that speaks fixed text, ignoring the emitted value.
 */
public final class SpeakAction<T> implements j.a.h.b {
    public final TextSpeaker speaker;
    public final String text;

    @Override
    public void a(Object o) {
        speaker.speak(text);
    }

    public SpeakAction(TextSpeaker speaker, String text) {
        this.speaker = speaker;
        this.text = text;
    }
}
