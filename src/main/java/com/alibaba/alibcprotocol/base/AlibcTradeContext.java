/*
 * Holds one process-wide trade context that carries the current page's WebView, Activities,
 * parameter objects and web clients between protocol callers. Views and Activities are kept
 * through weak references so the context does not keep them alive. Callers fill the public fields
 * directly, then check valid before use, because any reference may have been cleared.
 */
package com.alibaba.alibcprotocol.base;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 淘宝组件协议层加载机制API接口
 */
public class AlibcTradeContext {

    /**
     * Public and never set in this class, so it stays null until a caller assigns a map.
     */
    public ConcurrentHashMap<String, String> convertedUrls;
    //webView
    public WeakReference<WebView> mWebView;
    //缓存的taokeParams，从协议层传入
    public AlibcTaokeParams taokeParams;
    //缓存的showParams，从协议层传入
    public AlibcShowParams showParams;
    //业务性参数，appkey等
    public AlibcBizParams bizParams;
    //跟踪信息map
    public Map<String, String> trackParams;
    //扩展参数，设置跳转方式等信息
    public Map<String, Object> extParams;
    //打开页面的当前Activity
    public WeakReference<Activity> mActivity;
    //打开页面的所在的Activity
    public WeakReference<Activity> mRawActivity;
    //打开页面上下文
    public Context context;
    //WebViewClient
    private WebViewClient webViewClient;
    //WebChromeClient
    private WebChromeClient webChromeClient;

    /**
     * 内部静态类，Hold一个Trade实例.
     */
    private static final class InstanceHolder {
        /**
         * The holder class is loaded only on the first getInstance call, and JVM class
         * initialization creates exactly one instance without explicit locking.
         */
        private static AlibcTradeContext instance = new AlibcTradeContext();
    }

    private AlibcTradeContext() {
    }

    /**
     * 获取实例
     */
    public static AlibcTradeContext getInstance() {
        return InstanceHolder.instance;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }


    /**
     * True only when both weak references exist and their targets are still alive. mRawActivity
     * and context are not checked, so they can be null even when this returns true.
     */
    public boolean valid(){
        if(mWebView == null
                || null == mWebView.get()
                || mActivity == null
                || null == mActivity.get()){
            return false;
        }
        return true;
    }
}
