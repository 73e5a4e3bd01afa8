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
     * The same default bus under the names that the account and search screens use.
     */
    public static void register2(Object subscriber) {
        register(subscriber);
    }

    public static void unregister2(Object subscriber) {
        unregister(subscriber);
    }

    public static void post2(Object event) {
        post(event);
    }

    /**
     * A page of results that a request hands to the screen that asked for it.
     */
    public static void postPageQuery(PageQuery<?> query) {
        post(query);
    }
}
