/*
 * Stand-in for the applink module, which cannot be had here: openUrl starts the gateway intent
 * of the client app for the url, with the params as extras.
 */
package com.alibaba.alibcapplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.callback.AppLinkOpenCallback;
import com.alibaba.alibcprotocol.route.proxy.IAlibcApplinkProxy;
import com.alibaba.alibcprotocol.route.proxy.impl.AlibcSDKInitResult;

import java.io.Serializable;
import java.util.Map;

public class AlibcApplink implements IAlibcApplinkProxy {

    private boolean debug;

    @Override
    public void openUrl(Context context, String url, Map<String, Object> params, AppLinkOpenCallback callback) {
        try {
            Intent intent = new Intent(AlibcProtocolConstant.APPLINK_ACTION, Uri.parse(url));
            intent.setPackage(AlibcProtocolConstant.APPLINK_PACKAGE_NAME);
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (param.getValue() instanceof Serializable) {
                        intent.putExtra(param.getKey(), (Serializable) param.getValue());
                    }
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            callback.getLinkUrl(true, url, AlibcProtocolConstant.INTERCEPT_TYPE_OUTSIDE, 0);
        } catch (RuntimeException e) {
            callback.supportFail(String.valueOf(AlibcProtocolConstant.APPLINK_NOT_SUPPORT_CODE), e.getMessage());
        }
    }

    @Override
    public void turnOnDebug() {
        debug = true;
    }

    @Override
    public void turnOffDebug() {
        debug = false;
    }

    @Override
    public AlibcSDKInitResult init() {
        return new AlibcSDKInitResult(AlibcSDKInitResult.SDK_INIT_SUCCESS);
    }
}
