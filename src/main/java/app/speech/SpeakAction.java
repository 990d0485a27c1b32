/*
 * An RxJava consumer that ignores the emitted value and has the speaker say the text captured at
 * construction each time it is called.
 */
package app.speech;

import io.reactivex.functions.Consumer;

public final class SpeakAction<T> implements Consumer {
    public final TextSpeaker speaker;
    public final String text;

    @Override
    public void accept(Object o) {
        speaker.speak(text);
    }

    public SpeakAction(TextSpeaker speaker, String text) {
        this.speaker = speaker;
        this.text = text;
    }
}
