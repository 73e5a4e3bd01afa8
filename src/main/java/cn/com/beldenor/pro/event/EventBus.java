/*
 * Wraps the default greenrobot EventBus. register skips a subscriber that is already registered,
 * because the library throws when the same object registers twice; unregister passes straight
 * through.
 */
package cn.com.beldenor.pro.event;

/**
 * The default bus of the annotated EventBus, for screens that subscribe to {@link Event}s.
 */
public class EventBus {

    public static void register(Object subscriber) {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }
}
