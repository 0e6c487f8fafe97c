/*
 * A singleton registry of SDK names that records a name only after Class.forName confirms the
 * named class can be loaded. verifySdkExist answers from that list. registerSDK reports success,
 * already registered or failure through AlibcRegisterResult. supportComponent and supportComp
 * check membership in fixed constant arrays.
 */
package com.alibaba.alibcprotocol.manager;

import android.text.TextUtils;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.concurrent.CopyOnWriteArrayList;

public class AlibcSdkManager {

    private static final String TAG = AlibcSdkManager.class.getSimpleName();

    /**
     * Copy-on-write lets verifySdkExist and unRegisterSdk read and remove without taking the lock
     * that registerSDK holds.
     */
    private static final CopyOnWriteArrayList<String> registeredSdks = new CopyOnWriteArrayList<>();

    private AlibcSdkManager() {}

    public static AlibcSdkManager getInstance() {
        return Instance.instance;
    }

    private static class Instance {
        private static AlibcSdkManager instance = new AlibcSdkManager();
    }

    /**
     * 注册SDK
     * @param sdkName
     * @param className
     */
    public synchronized AlibcRegisterResult registerSDK(String sdkName, String className) {
        try {
            if (!registeredSdks.isEmpty()) {
                if (registeredSdks.contains(sdkName)) {
                    // A repeated name returns SDK_REGISTER_AD before the class is checked again.
                    return new AlibcRegisterResult(AlibcRegisterResult.SDK_REGISTER_AD);
                }
            }

            try {
                // Loading serves only as a presence check; the returned Class object is discarded.
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                AlibcLogger.e(TAG, sdkName + " is not exist: " + e.getMessage());
                // The two-argument constructor puts SDK_REGISTER_FAIL into errorCode as well as
                // result, with the text in errorMessage.
                return new AlibcRegisterResult(AlibcRegisterResult.SDK_REGISTER_FAIL, "sdk not exist");
            }

            registeredSdks.add(sdkName);
        } catch (Exception e) {
            AlibcLogger.e(TAG, "register sdk exception: " + e.getMessage());
            return new AlibcRegisterResult(AlibcRegisterResult.SDK_REGISTER_FAIL, e.getMessage());
        }

        return new AlibcRegisterResult(AlibcRegisterResult.SDK_REGISTER_SUCCESS);
    }

    public void unRegisterSdk(String sdkName) {
        if (!TextUtils.isEmpty(sdkName)) {
            registeredSdks.remove(sdkName);
        }
    }

    public boolean verifySdkExist(String sdkName) {
        if (!TextUtils.isEmpty(sdkName)) {
            if (registeredSdks.contains(sdkName)) {
                return true;
            }
        }
        return false;
    }


    public static class AlibcRegisterResult {

        public static final int SDK_REGISTER_SUCCESS = 0;       // 注册成功
        public static final int SDK_REGISTER_FAIL = 1;          // 注册失败
        public static final int SDK_REGISTER_AD = 2;            // 已注册过

        /**
         * Defaults to failure, so the no-argument constructor yields a failure with errorCode 0
         * and no message.
         */
        public int result = SDK_REGISTER_FAIL;
        public int errorCode;
        public String errorMessage;

        public AlibcRegisterResult() {
        }

        public AlibcRegisterResult(int result) {
            this.result = result;
        }

        /**
         * The first argument becomes errorCode, not result; result is always set to
         * SDK_REGISTER_FAIL.
         */
        public AlibcRegisterResult(int errorCode, String errorMessage) {
            this.result = SDK_REGISTER_FAIL;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

    public boolean supportComponent(String component) {
        String[] componentList = AlibcProtocolConstant.COMPONENT_LIST;
        for (String s : componentList) {
            // equals is called on component, so component must be non-null.
            if (component.equals(s)) {
                return true;
            }
        }
        return false;
    }


    public boolean supportComp(String comp) {
        String[] classNames = AlibcProtocolConstant.CLASS_LIST;
        for (String className : classNames) {
            // The comparison calls equals on each list entry, so a null comp simply returns false.
            if(className.equals(comp)) {
                return true;
            }
        }
        return false;
    }

}
