package app.ui.splash.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The splash screen's state, shared by SplashFragment and its activity: set once the splash is
 * over, which sends the activity on to the next screen.
 */
public final class Album extends ViewModel {

    private final MutableLiveData<Boolean> state = new MutableLiveData<>();

    public MutableLiveData<Boolean> getState() {
        return state;
    }
}
