/*
 * Holds one event bus shared process-wide, created at class load, and registers handlers with a
 * container's lifecycle, returning the same handler so registering and storing it take one
 * expression.
 */
package com.brivatec.bus;

import de.greenrobot.event.AccessibleEventBus;
import de.greenrobot.event.EventBus;

import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

public class EventBusProvider {

    private static final EventBus bus = new AccessibleEventBus();

    public static final EventBus getBus() {
        return bus;
    }

    public static EventListener attachHandler(Object container, EventListener handler) {
        LifeCycleComponentManager.tryAddComponentToContainer(handler, container);
        return handler;
    }

    /**
     * Same as attachHandler.
     */
    public static EventListener bind(Object container, EventListener handler) {
        return attachHandler(container, handler);
    }
}
