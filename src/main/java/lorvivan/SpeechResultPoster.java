/*
 * Adapts the recognizer's three-argument callback to LiveData: invoke unboxes a Boolean and two
 * Strings, and post publishes the third argument with postValue only when the first is false, so
 * calls whose flag is true are skipped.
 */
package lorvivan;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class SpeechResultPoster extends Lambda implements Function3 {

    public final MutableLiveData<String> data;

    public SpeechResultPoster(MutableLiveData<String> data) {
        super(3);
        this.data = data;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        post(((Boolean) o).booleanValue(), (String) o1, (String) o2);
        return Unit.INSTANCE;
    }

    public final void post(boolean partial, String result, String phone) {
        if (!partial) {
            data.postValue(phone);
        }
    }
}
