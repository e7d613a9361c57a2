// Stand-in for the in-house push SDK's intent channel (app.messaging.channel, no public
// coordinates): the channel messages would arrive on; no push service sends any here.
package app.messaging.channel;

public class IntentChannel {
}
