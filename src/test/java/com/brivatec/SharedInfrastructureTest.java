/*
 * Checks four pieces of shared app infrastructure under Robolectric: the annotation-driven view
 * injector, the delayed handler's posting, cancelling and message delivery, and the event bus
 * listener bound to a screen's lifecycle. Each test builds its own inputs, drives the main looper
 * through Robolectric's shadow wherever timing matters, and asserts on lists that the callbacks
 * fill, so no state is shared between tests.
 */
package com.brivatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.common.PageSlice;

import com.brivatec.annotation.ResourceId;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.inject.ViewInjector;
import com.thirdparty.os.handler.DelayedHandler;

import java.util.concurrent.TimeUnit;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SharedInfrastructureTest {

    /**
     * The superclass field lets the injection test check that fields inherited from a parent class
     * are filled as well as those declared on Holder itself.
     */
    static class BaseHolder {
        @ResourceId(1) TextView title;
    }

    static class Holder extends BaseHolder {
        /**
         * Both annotation forms appear here, the bare value on title and id = on image, so the
         * test covers each.
         */
        @ResourceId(id = 2) View image;
        /**
         * No view with id 3 is added to the root, so this field is expected to stay null rather
         * than make the injection fail.
         */
        @ResourceId(3) View missing;
        /**
         * This field has no annotation, so it must be left alone even though its type is View.
         */
        View plain;
    }

    @Test
    public void injectorFillsMarkedFieldsOfTheWholeHierarchy() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView title = new TextView(root.getContext());
        // Ids 1 and 2 match the annotation values on title and image, and assertSame then requires
        // these very instances to be assigned.
        title.setId(1);
        View image = new View(root.getContext());
        image.setId(2);
        root.addView(title);
        root.addView(image);

        Holder holder = new Holder();
        ViewInjector.inject(root, holder);

        assertSame(title, holder.title);
        assertSame(image, holder.image);
        assertNull(holder.missing);
        assertNull(holder.plain);
    }

    @Test
    public void delayedHandlerRunsLaterUnlessCancelled() {
        final List<String> ran = new ArrayList<>();
        Runnable kept = () -> ran.add("kept");
        Runnable cancelled = () -> ran.add("cancelled");
        DelayedHandler handler = new DelayedHandler();
        // Both runnables are posted with the same 2000 ms delay and only the second is cancelled,
        // so cancel is expected to remove just that one and leave the other pending.
        handler.postDelayed(kept, 2000);
        handler.postDelayed(cancelled, 2000);
        handler.cancel(cancelled);

        // Idling 1999 ms stops one millisecond short of the delay, so nothing may have run yet;
        // the next 1 ms reaches exactly 2000 and only the kept runnable fires.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertTrue(ran.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, ran.size());
        assertEquals("kept", ran.get(0));
    }

    @Test
    public void delayedHandlerDeliversAMessageByWhatToItsCallback() {
        final List<Integer> whats = new ArrayList<>();
        DelayedHandler handler = new DelayedHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                whats.add(msg.what);
                return true;
            }
        });
        // Only a what value is passed; the callback records msg.what, so 7 sent means 7 seen once
        // the looper has run its queue.
        handler.sendMessage(7);
        ShadowLooper.idleMainLooper();
        assertEquals(7, (int) whats.get(0));
    }

    @Test
    public void anonymousListenerGetsPagesUntilUnregistered() {
        final List<PageSlice<?>> pages = new ArrayList<>();
        EventListener listener = new EventListener() {
            public void onEvent(PageSlice<?> slice) {
                pages.add(slice);
            }
        };
        LifeCycleComponentManager screen = new LifeCycleComponentManager();
        // The listener is registered through the binding and then registerIfNeeded is called as
        // well; the single page asserted below shows that the second call is expected not to
        // double delivery.
        EventBusProvider.bind(screen, listener).register();
        listener.registerIfNeeded();

        PageSlice<String> slice = new PageSlice<>();
        EventBusProvider.getBus().post(slice);
        // Destroying the screen is expected to unregister the bound listener, so the second post
        // must not reach it.
        screen.onDestroy();
        EventBusProvider.getBus().post(new PageSlice<String>());

        assertEquals(1, pages.size());
        assertSame(slice, pages.get(0));
    }
}
