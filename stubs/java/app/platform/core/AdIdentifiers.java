// Stand-in for an in-house SDK's second job service base (app.platform.core, no public coordinates;
// the app declares it as lorvivan.SharedConfig): as AdPlatform, the SDK schedules no job here.
package app.platform.core;

public class AdIdentifiers extends AdPlatform {
}
