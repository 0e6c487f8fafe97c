/*
 * Checks that AlibcProxy.get hands out one cached proxy per interface. For the applink and login
 * modules, calls reach a working implementation: init reports success, and showLogin answers
 * through onFailure with LOGIN_NOT_SUPPORT_CODE. For the ad and auth modules, a no-op proxy
 * answers with nothing, null or false. Repeated get calls for one interface return the same
 * instance.
 */
package com.alibaba.alibcprotocol.route.proxy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.route.proxy.IAlibcAdProxy;
import com.alibaba.alibcprotocol.route.proxy.IAlibcApplinkProxy;
import com.alibaba.alibcprotocol.route.proxy.IAlibcAuthProxy;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlibcProxyTest {

    @Test
    public void presentModuleIsCalledThroughOneCachedProxy() {
        IAlibcApplinkProxy applink = AlibcProxy.get(IAlibcApplinkProxy.class);
        assertEquals(AlibcSDKInitResult.SDK_INIT_SUCCESS, applink.init().result);
        assertSame(applink, AlibcProxy.get(IAlibcApplinkProxy.class));

        final List<Integer> codes = new ArrayList<>();
        // The callback is expected to run before showLogin returns, since codes is read right
        // after the call.
        AlibcProxy.get(IAlibcLoginProxy.class).showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String openId, String nick) {
                codes.add(0);
            }

            @Override
            public void onFailure(int code, String msg) {
                codes.add(code);
            }
        });
        assertEquals(AlibcProtocolConstant.LOGIN_NOT_SUPPORT_CODE, (int) codes.get(0));
    }

    @Test
    public void absentModuleAnswersThroughNoOpProxy() {
        IAlibcAdProxy ad = AlibcProxy.get(IAlibcAdProxy.class);
        // init on the no-op proxy must return without throwing.
        ad.init();
        assertNull(ad.getClickId("key", true));
        assertSame(ad, AlibcProxy.get(IAlibcAdProxy.class));
        // The no-op auth proxy's boolean init answers false.
        assertFalse(AlibcProxy.get(IAlibcAuthProxy.class).init());
    }
}
