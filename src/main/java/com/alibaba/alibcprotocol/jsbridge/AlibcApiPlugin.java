/*
 * Base class for JavaScript bridge plugins. Subclasses handle an action in execute and report
 * through a callback. The base keeps the WebView, an optional parameter object and an alive flag
 * that the lifecycle methods toggle.
 */
package com.alibaba.alibcprotocol.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.alibcprotocol.base.AlibcJsEnum;
import com.alibaba.alibcprotocol.jsbridge.callback.AlibcJsCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class AlibcApiPlugin {
    
    protected static final String CODE = "code";
    protected static final String MSG = "msg";
    
    protected WebView mWebView;

    /**
     * Starts true; onPause and onDestroy clear it, and onResume sets it again.
     */
    protected boolean isAlive = true;

    public Object paramObj;

    public void initialize(Context context, WebView webView) {
        this.initialize(context, webView, null);
    }

    public void initialize(Context context, WebView webView, Object paramObj) {
        this.mWebView = webView;
        this.paramObj = paramObj;
    }

    /**
     * This overload leaves mWebView as it was, so it may remain null.
     */
    public void initialize(Context context, Object paramObj) {
        this.paramObj = paramObj;
    }

    public abstract boolean execute(String action, String args, AlibcJsCallback callback);

    public abstract String getPluginTag();

    public void onResume() {
        isAlive = true;
    }
    
    public void onPause() {
        isAlive = false;
    }

    public void onDestroy() {
        isAlive = false;
    }

    /**
     * Writes code and msg from jsEnum into result, overwriting any existing entries under those
     * keys. When result is null, a new map with initial capacity 16 is created instead.
     */
    public Map<String, Object> buildResult(AlibcJsEnum jsEnum, Map<String, Object> result) {
        if (result == null) {
            result = new HashMap<>(16);
        }
        result.put(CODE, jsEnum.getCode());
        result.put(MSG, jsEnum.getMsg());
        return result;
    }
    
}
