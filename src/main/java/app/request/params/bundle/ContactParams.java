package app.request.params.bundle;

/** The ad requests' report (app.ads.core.events.AppInitializer): AccountParams under its other name. */
public class ContactParams extends AccountParams {
}
