package tabs;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.util.SpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

    /** Without a speech service the session reports its end at once, with no text. */
    @Test
    public void sessionWithoutSpeechServiceEndsWithoutText() {
        List<List<Object>> calls = new ArrayList<>();
        SpeechRecognizer recognizer = new SpeechRecognizer(RuntimeEnvironment.getApplication());
        recognizer.setCallback((listening, partial, text) -> {
            calls.add(Arrays.asList(listening, partial, text));
            return kotlin.Unit.INSTANCE;
        });
        recognizer.startListening();
        assertEquals(Arrays.asList(Arrays.asList(false, null, null)), calls);
    }
}
