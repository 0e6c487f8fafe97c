/*
 * Exercises the registry kept by the AlibcSdkManager singleton: registering an sdk key against a
 * class name, looking the key up, refusing a repeated key or a class that cannot be found, and
 * matching component keys and class names against its lists. Both tests share the one instance
 * from getInstance, so the first test unregisters common_sdk at the end and leaves the registry as
 * it found it.
 */
package com.alibaba.alibcprotocol.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.manager.AlibcSdkManager.AlibcRegisterResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlibcSdkManagerTest {

    private final AlibcSdkManager manager = AlibcSdkManager.getInstance();

    @Test
    public void registersPresentSdkOnceAndRefusesMissingClass() {
        assertEquals(AlibcRegisterResult.SDK_REGISTER_SUCCESS,
                manager.registerSDK("common_sdk", AlibcProtocolConstant.COMMON_CLASS_NAME).result);
        assertTrue(manager.verifySdkExist("common_sdk"));
        // The key is checked before the class: this second call names a class that does not exist,
        // yet the result is SDK_REGISTER_AD rather than SDK_REGISTER_FAIL.
        assertEquals(AlibcRegisterResult.SDK_REGISTER_AD,
                manager.registerSDK("common_sdk", "no.such.Sdk").result);

        // AD_CLASS_NAME is expected to be absent from the test classpath, so registration fails
        // with the "sdk not exist" message and the key is not stored.
        AlibcRegisterResult missing = manager.registerSDK("ad_sdk", AlibcProtocolConstant.AD_CLASS_NAME);
        assertEquals(AlibcRegisterResult.SDK_REGISTER_FAIL, missing.result);
        assertEquals("sdk not exist", missing.errorMessage);
        assertFalse(manager.verifySdkExist("ad_sdk"));

        manager.unRegisterSdk("common_sdk");
        assertFalse(manager.verifySdkExist("common_sdk"));
    }

    @Test
    public void supportMatchesTheComponentAndClassListsExactly() {
        assertTrue(manager.supportComponent("triver_sdk"));
        assertFalse(manager.supportComponent("ucc_login_sdk"));
        // Key matching is case-sensitive, so "Triver_sdk" is refused while "triver_sdk" is
        // accepted.
        assertFalse(manager.supportComponent("Triver_sdk"));
        assertTrue(manager.supportComp(AlibcProtocolConstant.UCC_LOGIN_CLASS_NAME));
        assertFalse(manager.supportComp("com.randy.alibcgame.AlibcGame"));
        // A null class name answers false instead of throwing.
        assertFalse(manager.supportComp(null));
    }
}
