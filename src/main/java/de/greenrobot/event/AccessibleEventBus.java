/*
 * Overrides one step of EventBus delivery: each time an event reaches a subscriber, the target
 * method is forced accessible and then invoked by the library's usual path.
 */
package de.greenrobot.event;

/**
 * The bus of EventBusProvider. The app subscribes with anonymous EventListener classes; their
 * public onEvent methods are not accessible from this package on a plain JVM, where the tests run
 * (Android does not check the class), so each method is made accessible before it is invoked.
 * This class lives in the library's package because invokeSubscriber is package-private.
 */
public class AccessibleEventBus extends EventBus {

    @Override
    void invokeSubscriber(Subscription subscription, Object event) {
        subscription.subscriberMethod.method.setAccessible(true);
        super.invokeSubscriber(subscription, event);
    }
}
