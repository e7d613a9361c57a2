// Stand-in for the event-bus library's subscribe annotation under this renamed package (EventBus's
// @Subscribe, org.greenrobot.eventbus, served, cannot be renamed). It only marks the method: the
// permission dialog gets its events as an app.common.image.app.AppEventBus.Subscriber.
package lib.event.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventSubscribe {
}
