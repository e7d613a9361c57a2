package app.config.keys;

import app.info.model.AppInfo;

/** An update as the update service's answer lists it (read from its JSON). */
public class ConstantsView extends AppInfo {
}
