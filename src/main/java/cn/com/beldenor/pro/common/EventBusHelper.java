package cn.com.beldenor.pro.common;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    /**
     * Fetched once at class load; every call below goes to this same default bus.
     */
    private static final EventBus bus;

    static {
        bus = EventBus.getDefault();
    }

    public static EventBus getBus() {
        return bus;
    }

    public static void register(Object subscriber) {
        getBus().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        getBus().unregister(subscriber);
    }

    public static void post(Object event) {
        getBus().post(event);
    }

    /**
     * A page of results that a request hands to the screen that asked for it.
     */
    public static void postPageQuery(PageQuery<?> query) {
        post(query);
    }
}
