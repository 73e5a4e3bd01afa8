/*
 * Ties an event-bus subscriber to a screen's lifecycle. register() and unregister() track
 * membership in the registered flag, so repeated calls do nothing. onDestroy() is the only
 * lifecycle callback that acts.
 */
package com.brivatec.bus;

import in.srain.cube.app.lifecycle.LifeCycleComponent;

/**
 * Subclasses declare public onEvent(EventType) methods for the events of EventBusProvider's bus.
 * Tied to a screen with EventBusProvider.attachHandler, it leaves the bus when the screen is
 * destroyed; while the screen is hidden it stays registered, so a page that loads meanwhile still
 * arrives.
 */
public abstract class EventListener implements LifeCycleComponent {

    /**
     * Prevents registering twice, and unregistering a subscriber the bus does not hold.
     */
    private boolean registered;

    public void register() {
        if (!registered) {
            EventBusProvider.getBus().register(this);
            registered = true;
        }
    }

    public void registerIfNeeded() {
        register();
    }

    public void unregister() {
        if (registered) {
            EventBusProvider.getBus().unregister(this);
            registered = false;
        }
    }

    @Override
    public void onDestroy() {
        unregister();
    }

    /**
     * Visibility changes leave registration as it is.
     */
    @Override
    public void onBecomesPartiallyInvisible() {
    }

    @Override
    public void onBecomesVisible() {
    }

    @Override
    public void onBecomesTotallyInvisible() {
    }

    @Override
    public void onBecomesVisibleFromTotallyInvisible() {
    }
}
