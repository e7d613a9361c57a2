package app.feed.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Holds no state and reads the list of create switches from AiCreateSwitchLoader.
 */
public final class Album extends ViewModel {
    public final List<app.ai.config.AiCreateSwitchLoader.AiCreateSwitch> getItems() {
        return app.ai.config.AiCreateSwitchLoader.getInstance().getSwitches();
    }

}
