package app.feed.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds title, loading and visible as LiveData. The fields are public, so getters and direct field
 * access return the same objects.
 */
public final class StateViewModel extends ViewModel  {
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>();
    /** The commercial home's state: whether commercial creation is on (it picks the create tab's icon). */
    public final MutableLiveData<Boolean> commercial = new MutableLiveData<>();
    /** Each value asks the commercial home to show its voice-input layout. */
    public final MutableLiveData<Boolean> showVoiceSpeechLayout = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<String> getTitle() {
        return title;
    }

    /** Whether the create page shows its empty state. */
    public final MutableLiveData<Boolean> empty = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getEmpty() {
        return empty;
    }

    public final MutableLiveData<Boolean> getVisible() {
        return visible;
    }

    /** Whether the create screen's title (its search entry) takes taps. */
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    /** Each value tells the voice input that the microphone permission may have changed. */
    public final MutableLiveData<Boolean> permission = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public final MutableLiveData<Boolean> getPermission() {
        return permission;
    }

    /** The name the older home (lorvivan.MainActivity) uses for showVoiceSpeechLayout. */
    public final MutableLiveData<Boolean> getListening() {
        return showVoiceSpeechLayout;
    }
}
