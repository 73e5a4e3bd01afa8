package cn.com.beldenor.pro.event;

/**
 * The type that the Rx screens' base receives from EventBus; a screen posts a subclass and reads
 * it back in onEventReceived.
 */
public class Event {
}
