/*
 * Wraps an Android TextToSpeech engine and serves as both its init listener and its utterance
 * progress listener. onInit records whether the engine started and pushes that result through
 * readySubject so that waiting callers can react. speak replaces anything currently being spoken
 * with a new utterance. When an utterance finishes or fails, speech is stopped and the engine is
 * shut down.
 */
package app.speech;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import io.reactivex.subjects.PublishSubject;

public final class TextSpeaker extends UtteranceProgressListener implements TextToSpeech.OnInitListener {
    public TextToSpeech tts;

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        Log.d("PFA", "onStop(utteranceId: " + utteranceId + ", interrupted: " + interrupted + ")");
        super.onStop(utteranceId, interrupted);
    }

    @Override
    public void onDone(String utteranceId) {
        stopSpeaking();
        tts.shutdown();
    }

    @Override
    public void onError(String utteranceId) {
        stopSpeaking();
        tts.shutdown();
    }

    @Override
    public void onError(String utteranceId, int errorCode) {
        stopSpeaking();
        tts.shutdown();
    }

    /**
     * Only onInit sets this flag, and it is true when the engine reported SUCCESS.
     */
    public boolean ready;
    public final PublishSubject<Boolean> readySubject;

    public TextSpeaker(Context context) {
        super();
        // Passing this object as the init listener means onInit can arrive later, on the engine's
        // schedule. The progress listener is registered right after, so utterances report back to
        // this object.
        tts = new TextToSpeech(context, this);
        tts.setOnUtteranceProgressListener(this);
        readySubject = PublishSubject.create();
    }

    /**
     * Speaks the text you give it.
     * @param text The text to speak.
     */
    public final void speak(String text) {
        tts.stop();
        Bundle bundle = new Bundle();
        // The stream type is passed as a string in the params bundle, which routes the audio to
        // the music stream.
        bundle.putString("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
        // Because stop() runs first, QUEUE_ADD leaves only this text in the queue. Every utterance
        // uses the same id, "0".
        tts.speak(text, TextToSpeech.QUEUE_ADD, bundle, "0");
    }

    /**
     * Returns the result code from the engine's stop call.
     */
    public final int stopSpeaking() {
        return tts.stop();
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        // The engine may report before the constructor has created the subject.
        if (readySubject != null) {
            readySubject.onNext(ready);
        }
    }
}
