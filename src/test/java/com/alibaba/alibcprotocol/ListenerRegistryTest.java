/*
 * Checks that the two static listener registries, AlibcEventManager and CommonListenerManager,
 * follow the same rules. The first listener registered under a key stays, an empty key or a null
 * listener is not stored, and unregistering removes the entry. Both registries are static, so the
 * size checks of one assume that no other test leaves entries behind.
 */
package com.alibaba.alibcprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.alibaba.alibcprotocol.base.AlibcEventManager;
import com.alibaba.alibcprotocol.base.CommonListener;
import com.alibaba.alibcprotocol.base.ICommonListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {

    @Test
    public void eventManagerKeepsTheFirstListenerPerKey() {
        ICommonListener first = (name, params) -> { };
        AlibcEventManager.registerListener("login", first);
        AlibcEventManager.registerListener("login", (name, params) -> { });
        // An empty key with a real listener and a real key with a null listener must both be
        // skipped; that is what keeps the map size at exactly one below.
        AlibcEventManager.registerListener("", first);
        AlibcEventManager.registerListener("logout", null);
        assertSame(first, AlibcEventManager.getListenerMap().get("login"));
        assertEquals(1, AlibcEventManager.getListenerMap().size());

        // Unregistering the empty key must not throw, and it leaves the login entry in place for
        // the next call to remove.
        AlibcEventManager.unRegisterListener("");
        AlibcEventManager.unRegisterListener("login");
        assertFalse(AlibcEventManager.getListenerMap().containsKey("login"));
    }

    @Test
    public void commonListenerManagerKeepsTheFirstListenerPerKey() {
        CommonListener first = (queueId, json) -> { };
        CommonListenerManager.registerListener("open", first);
        CommonListenerManager.registerListener("open", (queueId, json) -> { });
        CommonListenerManager.registerListener("", first);
        CommonListenerManager.registerListener("close", null);
        assertSame(first, CommonListenerManager.getListenerMap().get("open"));
        assertEquals(1, CommonListenerManager.getListenerMap().size());

        // The entry is removed through the returned map and then added again. This relies on
        // getListenerMap returning the live map, so the unregister that follows acts on a freshly
        // added key.
        CommonListenerManager.getListenerMap().remove("open");
        CommonListenerManager.registerListener("open", first);
        CommonListenerManager.unRegisterListener("open");
        assertFalse(CommonListenerManager.getListenerMap().containsKey("open"));
    }
}
