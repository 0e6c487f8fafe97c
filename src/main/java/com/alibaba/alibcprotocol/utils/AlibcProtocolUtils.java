/*
 * Static helpers for a routing layer that read the shared remote config from AlibcConfigService to
 * decide whether an app launch is allowed, whether a request hits a configured suite, and which
 * type or business code a URL has. Mini-program URLs are rebuilt by merging local key-value pairs
 * into their "page" and "query" parameters, optionally passing each result through
 * ParamInterceptorCenter before URL-encoding it. Show, biz and taoke parameter objects are
 * flattened into maps or Bundles for later routing steps. executePreLaunch starts another app's
 * trigger activity and gets a reply through a Messenger. It keeps a launch count and window start
 * time in the "BCLaunch" SharedPreferences, and the count is capped by config. The class holds no
 * instance state; the only shared state is the config singleton, AlibcTradeContext and those
 * preferences.
 */
package com.alibaba.alibcprotocol.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.TypedValue;

import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.base.AlibcUrlCheck;
import com.alibaba.alibcprotocol.business.MiniConvertBusiness;
import com.alibaba.alibcprotocol.extension.ParamInterceptorCenter;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.ActionDO;
import com.alibaba.alibcprotocol.route.model.BizPatternDO;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.route.model.FuncDO;
import com.alibaba.alibcprotocol.route.model.MiscDO;
import com.alibaba.alibcprotocol.route.model.PageDO;
import com.alibaba.alibcprotocol.route.model.SuiteDO;
import com.alibaba.alibcprotocol.route.model.UrlTypeDO;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.baichuan.trade.common.constants.AlibcCommonConstant;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequestListener;
import com.alibaba.baichuan.trade.common.ut.AlibcUserTracker;
import com.alibaba.baichuan.trade.common.utils.AlibcCommonUtils;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlibcProtocolUtils {

    /**
     * Log tag for the AlibcLogger.e and AlibcLogger.i calls in this class.
     */
    private static final String logTag = AlibcProtocolUtils.class.getSimpleName();

    /**
     * 登录拦截器
     */
    public static final String LOGIN_INTERCEPTOR_CLASS = "com.alibaba.alibclogin.interceptor.AlibcLoginInterceptor";

    /**
     * ucc登录拦截器
     */
    public static final String UCC_LOGIN_INTERCEPTOR_CLASS = "com.alibaba.alibcucclogin.interceptor.AlibcUccLoginInterceptor";

    /**
     * applink拦截器
     */
    public static final String APPLINK_INTERCEPTOR_CLASS = "com.alibaba.alibcapplink.interceptor.AlibcApplinkInterceptor";

    /**
     * h5拦截器
     */
    public static final String H5_INTERCEPTOR_CLASS = "com.alibaba.alibcwebview.AlibcH5Interceptor";

    /**
     * 校验url的MD5签名和sign是否相等
     */
    public static boolean verifySignValid(String sign, String url) {
        // The MD5 is computed before the sign is checked. The comparison is an exact,
        // case-sensitive string match, and a null or empty sign always yields false.
        String macStr = AlibcCommonUtils.getMD5Sign(url);
        if (!TextUtils.isEmpty(sign)) {
            return sign.equals(macStr);
        }
        return false;
    }

    /**
     * 字符串解析成Map
     */
    public static Map<String, Object> parseParams(String params) {
        try {
            // fastjson first parses the text into a JSONObject and then converts it to a plain
            // Map. Any parse or conversion error moves on to the recovery branch below.
            JSONObject object = JSON.parseObject(params);
            return JSONObject.toJavaObject(object, Map.class);
        } catch (Exception e) {
            try {
                AlibcLogger.e(logTag, "isInstall parse params error, params: " + params);
                // Recovery only handles text ending in the 12-character marker "} bc_hybrid:".
                // Only 11 characters are cut, so the closing brace stays: {"a":1} bc_hybrid:
                // becomes {"a":1}. Input shorter than 12 characters makes substring throw, and the
                // outer Throwable handler catches it.
                int length = params.length();
                String suffix = params.substring(length - 12, length);
                if ("} bc_hybrid:".equals(suffix)) {
                    //执行特殊处理
                    params = params.substring(0, length - 11);
                    try {
                        JSONObject object = JSON.parseObject(params);
                        return JSONObject.toJavaObject(object, Map.class);
                    } catch (Exception e1) {
                        AlibcLogger.e(logTag, "isInstall parse params error, params: " + params);
                    }
                }
            } catch (Throwable e1) {
                AlibcLogger.e(logTag, e1.getMessage());
            }
            // Null is returned whenever both attempts fail, and also when the text has no marker.
            return null;
        }
    }

    /**
     * 预拉活逻辑
     */
    public static synchronized void executePreLaunch(final Context context, final String host,
                                                     final long startTime) {
        // The handler runs on the main looper and receives the reply sent back through the
        // Messenger binder in the intent extras. It logs arg1 as the launch result and tracks it
        // with the milliseconds elapsed since the caller's startTime. It is built before any early
        // return, so it exists even when no launch happens.
        final Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    AlibcLogger.i(logTag, "tb launch result: " + msg.arg1);
                    long costTime = System.currentTimeMillis() - startTime;
                    JSONObject args = new JSONObject();
                    args.put("launchTB", msg.arg1);
                    args.put("costTime", costTime);
                    AlibcUserTracker.getInstance().trackAlarm(true, "api_launch_tb", "", "", args);
                } else {
                    AlibcLogger.e(logTag, "trigger launch fail");
                    JSONObject args = new JSONObject();
                    AlibcUserTracker.getInstance().trackAlarm(false, "api_launch_tb", "", "", args);
                }
            }
        };
        MiscDO miscConfig = getMiscConfig();
        // A launch needs a misc config whose launchSwitch equals "YES", ignoring case. A missing
        // config or misc block counts as off.
        boolean launchSwitch = miscConfig == null ? false : "YES".equalsIgnoreCase(miscConfig.getLaunchSwitch());
        if (!launchSwitch) {
            AlibcLogger.i(logTag, "launch switch is off");
            return;
        }
        // 判断计数, 超过24小时重置 BCLaunchStartTime, count=0
        SharedPreferences sharedPref = context.getSharedPreferences("BCLaunch", Context.MODE_PRIVATE);
        // The window check also stamps a new start time when it returns false. On the very first
        // call the stored start is 0, so the check is outside the window and the count resets
        // below.
        boolean withinDay = isWithinLaunchWindow(sharedPref);
        if (!withinDay) {
            //重置次数
            SharedPreferences shareClean = context.getSharedPreferences("BCLaunch", Context.MODE_PRIVATE);
            // SharedPreferences.apply updates the in-memory values at once, so the getInt call
            // right after already reads 0 after a reset.
            shareClean.edit().putInt(AlibcCommonConstant.BC_LAUNCH_COUNT, 0).apply();
        }
        int launchCount= sharedPref.getInt(AlibcCommonConstant.BC_LAUNCH_COUNT, 0);
        // The config limit is 0 when misc is missing or launchTimes is not a number. In that case
        // launchCount < coreLaunchTimes can never hold and nothing is started.
        int coreLaunchTimes = getLaunchTimesConfig();
        AlibcLogger.i(logTag, "current times: " + launchCount + ", config times: " + coreLaunchTimes);
        try {
            if ((launchCount < coreLaunchTimes)) {
                // Below API 18 the method returns silently. Above API 28 (P) it also requires
                // AlibcCommonUtils.isForeGround to report the host as foreground.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                    return;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    boolean isForGround = AlibcCommonUtils.isForeGround(context, host);
                    if (!isForGround) {
                        return;
                    }
                }
                // The device brand is trimmed and lowercased, but the excluded-brand entries are
                // used exactly as split on commas. So a config entry only matches a lowercase
                // brand name written with no surrounding spaces.
                String manufacturer = Build.BRAND.trim().toLowerCase();
                List<String> launchExList = new ArrayList<>();
                // The misc config is read again here rather than reusing miscConfig from the
                // switch check.
                MiscDO exBrandConfig = getMiscConfig();
                if (exBrandConfig != null) {
                    String launchExBrands = exBrandConfig.getLaunchExBrand();
                    if (!TextUtils.isEmpty(launchExBrands)) {
                        launchExList = Arrays.asList(launchExBrands.split(","));
                    }
                }
                if (launchExList.contains(manufacturer)) {
                    return;
                }
                // An explicit component intent goes to another package's trigger activity. The
                // extras carry this app's package name, fixed type/channel/main values, and the
                // Messenger binder used for the reply. FLAG_ACTIVITY_NEW_TASK is required because
                // the context may not be an Activity.
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName("com.taobao.taobao", "com.taobao.adaemon.NewTriggerActivity");
                Bundle bundle = new Bundle();
                bundle.putString("origin", context.getPackageName());
                bundle.putInt("type", 1);
                bundle.putInt("channel", 1);
                bundle.putBoolean("main", true);
                bundle.putBinder("binder", (new Messenger(mHandler)).getBinder());
                intent.putExtras(bundle);
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                SharedPreferences shareClean = context.getSharedPreferences("BCLaunch", Context.MODE_PRIVATE);
                // The count goes up only after startActivity returns. An exception there, such as
                // ActivityNotFoundException when the target is absent, is caught below, and the
                // count stays unchanged.
                shareClean.edit().putInt(AlibcCommonConstant.BC_LAUNCH_COUNT, launchCount + 1).apply();
            }
        } catch (Exception e) {
            AlibcLogger.e(logTag, "pre launch exception: " + e.getMessage());
        }
    }

    /**
     * Returns true while at most 24 hours (86,400,000 ms) have passed since the stored
     * BCLaunchStartTime. Otherwise it stores the current time as the new start and returns false.
     * A failure reading or writing preferences also returns false, which makes the caller reset
     * the count.
     */
    private static boolean isWithinLaunchWindow(SharedPreferences sharedPref) {
        boolean within = false;
        try {
            long launchStartTime = sharedPref.getLong("BCLaunchStartTime", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            //小于一天
            if (System.currentTimeMillis() - launchStartTime <= 1 * 24 * 60 * 60 * 1000L) {
                within = true;
            } else {
                editor.putLong("BCLaunchStartTime", System.currentTimeMillis()).apply();
            }
        } catch (Throwable t) {
            AlibcLogger.e(logTag, "sp operation exception: " + t.getMessage());
        }
        return within;
    }

    /**
     * Returns null when the service has no config or the config has no misc block.
     */
    private static MiscDO getMiscConfig() {
        ConfigDO configDO = AlibcConfigService.getInstance().getConfig();
        if (configDO != null) {
            return configDO.getMisc();
        }
        return null;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text. So a
     * missing or malformed launchTimes both give 0.
     */
    private static int getLaunchTimesConfig() {
        int times = 0;
        MiscDO miscConfig = getMiscConfig();
        if (miscConfig != null) {
            String launchTimes = miscConfig.getLaunchTimes();
            try {
                times = Integer.parseInt(launchTimes);
            } catch (NumberFormatException e) {
                AlibcLogger.e(logTag, "launchTimes format illegal: " + launchTimes);
            }
        }
        return times;
    }

    public static void convertUrl(String url, NetworkRequestListener networkRequestListener) {
        // The request body has the shape {"url": url, "ext": {taoke fields..., "sourceType":
        // "miniapp", "appkey": key}}. The taoke parameters come from the shared AlibcTradeContext,
        // not from the caller.
        MiniConvertBusiness business = new MiniConvertBusiness();
        JSONObject params = new JSONObject();
        params.put("url", url);
        JSONObject ext = new JSONObject();

        // 添加淘客参数
        putTaokeParams(ext, AlibcTradeContext.getInstance().taokeParams);

        // These two keys are written after the taoke parameters, so they replace any taoke
        // extParams entry with the same name.
        ext.put("sourceType", "miniapp");
        ext.put("appkey", AlibcTradeCommon.getAppKey());
        params.put("ext", ext);
        business.sendRequest(params, networkRequestListener);
    }

    public static boolean urlCheck(String[] regularArray, String inputCase){
        // Thin wrapper so callers here and in getBizType share one pattern check.
        return AlibcUrlCheck.regularCheck(regularArray, inputCase);
    }

    /**
     * yes，支持向手淘唤起
     */
    public static boolean allowLaunch() {
        // Launching is allowed by default. It is refused only when the config's misc "al" value is
        // exactly the string "0"; a missing config or misc block still allows it.
        boolean isPreLaunch = true;
        ConfigDO configDO = AlibcConfigService.getInstance().getConfig();
        //配置al为"0"时禁止拉活
        if (configDO != null) {
            MiscDO miscConfig = configDO.getMisc();
            if (miscConfig != null && "0".equals(miscConfig.getAl())) {
                isPreLaunch = false;
            }
        }
        return isPreLaunch;
    }

    /**
     * native动作的目标是否命中套件配置
     */
    public static boolean verifyInSuite(RouteRequest request) {
        // Only the first action whose openType is "native" decides the result; later actions are
        // never examined. Its param's targetPath is matched when non-empty, and the request's raw
        // URL otherwise. Without a native action, or with a null request, the result is false.
        boolean isInSuite = false;
        if (request != null) {
            List<ActionDO> actionList = request.getActionList();
            if (actionList != null && actionList.size() > 0) {
                for (ActionDO actionDO : actionList) {
                    String openType = actionDO.getOpenType();
                    if ("native".equals(openType)) {
                        String targetPath = actionDO.getParam().getTargetPath();
                        if (!TextUtils.isEmpty(targetPath)) {
                            return matchSuite(targetPath, request.getPageType());
                        } else {
                            return matchSuite(request.getRawUrl(), request.getPageType());
                        }
                    }
                }
            }
        }
        return isInSuite;
    }

    private static boolean matchSuite(String targetPath, String pageType) {
        // Suites and their funcs are scanned in config order, and the first match returns true.
        // Suites with a null funcs list are skipped.
        PageDO pageDO = AlibcConfigService.getInstance().getPage();
        if (pageDO != null) {
            List<SuiteDO> suites = pageDO.getSuites();
            if (suites != null && suites.size() > 0) {
                for (SuiteDO suiteDO : suites) {
                    List<FuncDO> funcs = suiteDO.getFuncs();
                    if (funcs == null) {
                        continue;
                    }
                    for (FuncDO func : funcs) {
                        // For "miniapp" pages, matching is by app id plus page/query through
                        // matchUrl. Every other page type compares the target's scheme, authority
                        // and path exactly against the func's baseUrl.
                        if ("miniapp".equals(pageType)) {
                            if (matchUrl(targetPath, func.getBaseUrl())) {
                                return true;
                            }
                        } else {
                            String baseUrl = func.getBaseUrl();
                            Uri deepUrl = Uri.parse(targetPath);
                            String authority = deepUrl.getAuthority();
                            String path = deepUrl.getPath();
                            String scheme = deepUrl.getScheme();
                            StringBuilder sb = new StringBuilder(50);
                            sb.append(scheme).append("://").append(authority).append(path);
                            if (sb.toString().equals(baseUrl)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否配置小程序
     */
    public static boolean matchUrl(String url, String regularUrl) {
        // configuredParts encodes which parts the configured URL requires: 3 page and query, 2
        // query only, 1 page only, 0 neither.
        int configuredParts = -1;
        // getQueryParameter returns decoded values. A url whose query is page=pages%2Fa%3Fx%3D1
        // yields the page pages/a?x=1 here.
        Uri queryUri = Uri.parse(regularUrl);
        String regularAppId = queryUri.getQueryParameter("_ariver_appid");
        String regularPage = queryUri.getQueryParameter("page");
        String regularQuery = queryUri.getQueryParameter("query");
        Uri paramUri = Uri.parse(url);
        String caseAppId = paramUri.getQueryParameter("_ariver_appid");
        String casePage = paramUri.getQueryParameter("page");
        String caseQuery = paramUri.getQueryParameter("query");
        if (!TextUtils.isEmpty(regularPage) && !TextUtils.isEmpty(regularQuery)){
            configuredParts = 3;
        }
        if (TextUtils.isEmpty(regularPage) && !TextUtils.isEmpty(regularQuery)){
            configuredParts = 2;
        }
        if (!TextUtils.isEmpty(regularPage) && TextUtils.isEmpty(regularQuery)){
            configuredParts = 1;
        }
        if (TextUtils.isEmpty(regularPage) && TextUtils.isEmpty(regularQuery)){
            configuredParts = 0;
        }
        // Both app ids must be non-empty and equal. With configuredParts 0 (no page and no query
        // configured) nothing can match. A candidate lacking the part the config requires also
        // fails.
        if (!TextUtils.isEmpty(caseAppId) && !TextUtils.isEmpty(regularAppId) && caseAppId.equals(regularAppId)){
            // Example with configuredParts 3: config page pages/a?x=1 with query
            // pageId=7&pagePath=p, and candidate page pages/a?y=2 with query pagePath=p&pageId=7.
            // Paths match once args are stripped, pairs match in any order, and the result is
            // true. Both checks are always evaluated.
            if (3 == configuredParts){
                if (!TextUtils.isEmpty(casePage) && !TextUtils.isEmpty(caseQuery)){
                    return matchPathWithoutQuery(regularPage,casePage) & matchPageIdAndPagePath(regularQuery,caseQuery);
                }
            }else if (2 == configuredParts){
                if (!TextUtils.isEmpty(caseQuery)){
                    return matchPageIdAndPagePath(regularQuery,caseQuery);
                }
            }else if(1 == configuredParts){
                if (!TextUtils.isEmpty(casePage)){
                    return matchPathWithoutQuery(regularPage,casePage);
                }
            }
        }
    return false;
    }

    /**
     * 是否可以忽略args相关属性，截取？字段问题
     */
    private static boolean matchPathWithoutQuery(String regularStr, String caseStr) {
        // Everything from the first "?" is cut on both sides, then the remaining paths must be
        // equal. For example, pages/a?x=1 against pages/a?y=2 compares pages/a with pages/a and
        // gives true. An empty configured path gives false even when the candidate path is empty
        // too.
        int indexCase = caseStr.indexOf("?");
        if (-1 != indexCase) {
            caseStr = caseStr.substring(0, indexCase);
        }
        int indexRegular = regularStr.indexOf("?");
        if (-1 != indexRegular) {
            regularStr = regularStr.substring(0, indexRegular);
        }
        if (!TextUtils.isEmpty(regularStr)) {
            return regularStr.equals(caseStr);
        }
        return false;
    }

    /**
     * 校验args属性是否匹配
     */
    private static boolean matchPageIdAndPagePath(String regularStr, String caseStr) {
        // Each flag is set when some pair appears with identical text in both split lists and
        // contains the given key. Pair order and extra pairs do not matter. For example, config
        // pageId=7&pagePath=p against candidate x=1&pagePath=p&pageId=7 gives true, but pageId=8
        // in the candidate leaves the pageId flag false.
        boolean isPageIdExist = false;
        boolean isPagePathExist = false;
        String[] casePairs = caseStr.split("&");
        String[] regularPairs = regularStr.split("&");
        for (String r : regularPairs) {
            for (String c : casePairs) {
                if (c.equals(r) && c.contains("pageId=")) {
                    isPageIdExist = true;
                }
                if (c.equals(r) && c.contains("pagePath=")) {
                    isPagePathExist = true;
                }
            }
        }
        if (isPageIdExist && isPagePathExist) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 校验降级url是否为小程序链接
     * @param params url
     */
    public static boolean verifyMiniappUrl(AlibcShowParams params,String method) {
        // Only url-type entries of type "miniapp" are tested against the degrade URL, and the loop
        // stops at the first pattern match. A match always returns true. A 1200 alarm is tracked
        // only for the methods "url", "code" and "component"; any other method string still
        // returns true, with no alarm.
        boolean isMiniappUrl = false;
        if (params != null) {
            String degradeUrl = params.getDegradeUrl();
            ConfigDO configCache = AlibcConfigService.getInstance().getConfig();
            if (configCache != null) {
                List<UrlTypeDO> urlTypeList = configCache.getUrlTypeConfig();
                for (UrlTypeDO urlTypeConfig : urlTypeList) {
                    String[] regArray = urlTypeConfig.getPattern();
                    String miniappType = urlTypeConfig.getType();
                    if ("miniapp".equals(miniappType)) {
                        if (AlibcUrlCheck.regularCheck(regArray, degradeUrl)) {
                            isMiniappUrl = true;
                            JSONObject args = new JSONObject();
                            args.put("errorType", "1");
                            if ("url".equals(method)) {
                                AlibcUserTracker.getInstance().trackAlarm(false, "api_openByUrl_aliTradesdk", "1200", "降级url不支持小程序链接", args);
                            } else if ("code".equals(method)) {
                                AlibcUserTracker.getInstance().trackAlarm(false, "api_openByCode_aliTradesdk", "1200", "降级url不支持小程序链接", args);
                            } else if ("component".equals(method)) {
                                AlibcUserTracker.getInstance().trackAlarm(false, "api_getComponentByCode_aliTradesdk", "1200", "降级url不支持小程序链接", args);
                            }
                            break;
                        }
                    }
                }
            }
        }
        return isMiniappUrl;
    }

    /**
     * 针对不同url类型进行过滤
     */
    public static boolean verifyMiniappUrl(String url) {
        // Same classification as the overload above, applied to any URL and without tracking.
        // Entries whose type is not "miniapp" are ignored.
        boolean isMiniappUrl = false;
        ConfigDO configCache = AlibcConfigService.getInstance().getConfig();
        if (configCache != null) {
            List<UrlTypeDO> urlTypeList = configCache.getUrlTypeConfig();
            for (UrlTypeDO urlTypeConfig : urlTypeList) {
                String[] regArray = urlTypeConfig.getPattern();
                String miniappType = urlTypeConfig.getType();
                if ("miniapp".equals(miniappType)) {
                    if(AlibcUrlCheck.regularCheck(regArray, url)) {
                        isMiniappUrl = true;
                        break;
                    }
                }
            }
        }
        return isMiniappUrl;
    }

    /**
     * 获取业务类型
     */
    public static String getBizType(String url) {
        // Business patterns are checked in config order, and the first whose patterns match
        // returns its bizCode. An empty string means no config, no patterns or no match.
        ConfigDO configCache = AlibcConfigService.getInstance().getConfig();
        if (configCache != null) {
            List<BizPatternDO> bizPattern = configCache.getBizPattern();
            if (bizPattern != null && bizPattern.size() > 0) {
                for (BizPatternDO bizPatternDO : bizPattern) {
                    String bizCode = bizPatternDO.getBizCode();
                    String[] patterns = bizPatternDO.getPattern();
                    if (urlCheck(patterns, url)) {
                        return bizCode;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Two flags map to four codes. With the Taobao flag set: "0" with a degrade URL, "1" without.
     * With it clear: "2" with a degrade URL, "3" without.
     */
    public static String getApplinkType(boolean isTaobao, boolean isDegradeUrl) {
        String applinkType;
        if (isTaobao) {
            if (isDegradeUrl) {
                applinkType = "0";
            } else {
                applinkType = "1";
            }
        } else {
            if (isDegradeUrl) {
                applinkType = "2";
            } else {
                applinkType = "3";
            }
        }
        return applinkType;
    }

    /**
     * 配置native是否发命中
     */
    public static boolean checkNative(RouteRequest request){
        // The checks run in order: launch permission, then suite exclusion, then the presence of
        // any native action. A native request whose target hits a suite therefore returns false,
        // even though launching is allowed.
        boolean allow = AlibcProtocolUtils.allowLaunch();
        if (!allow) {
            return false;
        }
        boolean isInSuite = AlibcProtocolUtils.verifyInSuite(request);
        if (isInSuite) {
            return false;
        }
        List<ActionDO> actionList = request.getActionList();
        if (actionList != null && actionList.size() > 0) {
            for (ActionDO actionDO : actionList) {
                String openType = actionDO.getOpenType();
                if ("native".equals(openType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重新组装url
     *
     * @param url 小程序链接
     * @param localParams 本地参数
     * @param intercept 是否拦截器处理
     * @param extParams 注册拦截器的参数
     * @throws Exception
     */
    public static String reAssembleUrl(String url, Map<String, String> localParams, boolean intercept, Map<String, Object> extParams) throws Exception {
        // Preconditions are checked in order. An empty url, or one with neither "page=" nor
        // "query=", throws. An empty localParams map returns the url unchanged, even without "?".
        // Otherwise a url without "?" throws.
        if (TextUtils.isEmpty(url) || (!url.contains("page=") && !url.contains("query="))) {
            AlibcLogger.e(logTag, "url is empty or url is invalid miniapp without 'page=' or 'query'");
            throw new Exception("url is empty or url is invalid miniapp without 'page=' or 'query='");
        }
        if (localParams == null || localParams.size() <= 0) {
            AlibcLogger.e(logTag, "params is empty, do not need to be assembled");
            return url;
        }
        if (!url.contains("?")) {
            AlibcLogger.e(logTag, "url is invalid without key-value pairs!");
            throw new Exception("url is invalid without key-value pairs!");
        }
        // By this point localParams is known to be non-empty. The page branches rely on this when
        // they trim the trailing separator.
        return reassembleQuery(url, localParams, intercept, extParams);
    }

    private static String reassembleQuery(String url, Map<String, String> localParams, boolean intercept, Map<String, Object> extParams) throws Exception {
        StringBuilder builder = new StringBuilder();
        // 添加前缀
        builder.append(url.substring(0, url.indexOf("?") + 1));
        // 分割参数
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        if (TextUtils.isEmpty(query)) {
            throw new Exception("url is invalid! url = " + url);
        }
        // The raw, still-encoded query is split on "&". The tests are plain substring checks, so
        // any pair containing "page=" goes to the page rebuild, even one whose key merely ends in
        // "page". Pairs containing "query=" go to the query rebuild, and the rest are copied
        // unchanged. Each piece ends with "&".
        String[] params = query.split("&");
        for (String param : params) {
            if (param.contains("page=")) {
                appendPageParam(uri, localParams, builder, intercept, extParams);
            } else if (param.contains("query=")) {
                appendQueryParam(uri, localParams, builder, intercept, extParams);
            } else {
                builder.append(param).append("&");
            }
        }
        // Drops the final "&" left by the last appended piece.
        return builder.substring(0, builder.length() - 1);
    }

    private static void appendQueryParam(Uri uri, Map<String, String> localParams, StringBuilder builder, boolean intercept, Map<String, Object> extParams) throws Exception {
        StringBuilder queryStringBuilder = new StringBuilder(50);
        // The query value arrives already decoded. Keys already in it win over local params with
        // the same key, and local values are appended without encoding. For example, query a=1
        // with local {a:9, b:2} becomes a=1&b=2.
        String query = uri.getQueryParameter("query");
        queryStringBuilder.append(query);

        // 判断是否排重
        List<String> packedQuerys = new ArrayList<>();
        for (String queryParam : query.split("&")) {
            packedQuerys.add(queryParam.split("=")[0]);
        }
        if (localParams != null && localParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = localParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();
                if (!packedQuerys.contains(key)) {
                    queryStringBuilder.append("&").append(key).append("=").append(value);
                }
            }
        }
        String queryStr = queryStringBuilder.toString();
        if (intercept) {
            queryStr = ParamInterceptorCenter.interceptParams(queryStr, extParams);
        }

        StringBuilder encodeQueryBuilder = new StringBuilder();
        // The whole merged string is URL-encoded once. For example, a=1&b=2 becomes
        // query=a%3D1%26b%3D2.
        encodeQueryBuilder.append("query=").append(URLEncoder.encode(queryStr, "UTF-8"));
        builder.append(encodeQueryBuilder.toString()).append("&");
    }

    /**
     * Rebuilds the "page" pair from its decoded value, in one of three branches: a plugin-private
     * page, an ordinary page without "?", or an ordinary page with "?". When the page value is
     * empty nothing is appended, so the page pair disappears from the rebuilt URL.
     */
    private static void appendPageParam(Uri uri, Map<String, String> localParams, StringBuilder builder, boolean intercept, Map<String, Object> extParams) throws Exception {
        StringBuilder pageBuilder = new StringBuilder(50);
        pageBuilder.append("page=");

        StringBuilder previousBuilder = new StringBuilder(50);
        String page = uri.getQueryParameter("page");
        // 判断是否存在
        if (!TextUtils.isEmpty(page)) {
            // 判断是否为plugin-private页面
            if (page.contains("plugin-private://")) {
                // The prefix keeps the page up to and including its first "?". If the page has no
                // "?", indexOf gives -1, the sum is 0, and the prefix is empty.
                previousBuilder.append(page.substring(0, page.indexOf("?") + 1));
                Uri parse = Uri.parse(page);
                String pagequery = parse.getQuery();
                if (!TextUtils.isEmpty(pagequery)) {
                    previousBuilder.append(pagequery);

                    // 判断是否排重
                    List<String> packedPageQuerys = new ArrayList<>();
                    for (String pageParam : pagequery.split("&")) {
                        packedPageQuerys.add(pageParam.split("=")[0]);
                    }

                    if (localParams != null && localParams.size() > 0) {
                        Iterator<Map.Entry<String, String>> iterator = localParams.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> next = iterator.next();
                            String key = next.getKey();
                            String value = next.getValue();
                            if (!packedPageQuerys.contains(key)) {
                                // Only local keys not already in the page's own query are added,
                                // each value percent-encoded with Uri.encode before the whole
                                // string is encoded again.
                                previousBuilder.append("&").append(key).append("=").append(Uri.encode(value, "utf-8"));
                            }
                        }
                    }
                    String queryStr = previousBuilder.toString();
                    if (intercept) {
                        queryStr = ParamInterceptorCenter.interceptParams(queryStr, extParams);
                    }

                    String encodeStr = URLEncoder.encode(queryStr, "UTF-8");
                    pageBuilder.append(encodeStr);
                } else {
                    // 无query参数
                    if (localParams != null && localParams.size() > 0) {
                        Iterator<Map.Entry<String, String>> iterator = localParams.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> next = iterator.next();
                            String key = next.getKey();
                            String value = next.getValue();
                            previousBuilder.append(key).append("=").append(Uri.encode(value, "utf-8")).append("&");
                        }
                    }
                    String queryStr = previousBuilder.toString();
                    if (intercept) {
                        queryStr = ParamInterceptorCenter.interceptParams(queryStr, extParams);
                    }

                    // The last character is dropped after interception. That character is the "&"
                    // written after the last pair, provided the interceptor leaves the end of the
                    // string unchanged.
                    String encodeStr = URLEncoder.encode(queryStr.substring(0, queryStr.length() - 1), "UTF-8");
                    pageBuilder.append(encodeStr);
                }
            } else {
                // 普通页面
                previousBuilder.append(page);
                // Example for a page without "?": pages/index with local {a: "b c"} builds
                // pages/index?a=b%20c&, trims it to pages/index?a=b%20c, and encodes it as
                // pages%2Findex%3Fa%3Db%2520c.
                if (!page.contains("?")) {
                    previousBuilder.append("?");
                    if (localParams != null && localParams.size() > 0) {
                        Iterator<Map.Entry<String, String>> iterator = localParams.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> next = iterator.next();
                            String key = next.getKey();
                            String value = next.getValue();
                            previousBuilder.append(key).append("=").append(Uri.encode(value, "utf-8")).append("&");
                        }
                    }
                    String queryStr = previousBuilder.toString();
                    if (intercept) {
                        queryStr = ParamInterceptorCenter.interceptParams(queryStr, extParams);
                    }

                    String encodeStr = URLEncoder.encode(queryStr.substring(0, queryStr.length() - 1), "UTF-8");
                    pageBuilder.append(encodeStr);
                } else {
                    // 直接进行拼接，判断是否排重
                    String pageparameter = page.substring(page.indexOf("?") + 1);
                    List<String> packedPageQuerys = new ArrayList<>();
                    for (String pageparam : pageparameter.split("&")) {
                        packedPageQuerys.add(pageparam.split("=")[0]);
                    }
                    if (localParams != null && localParams.size() > 0) {
                        Iterator<Map.Entry<String, String>> iterator = localParams.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> next = iterator.next();
                            String key = next.getKey();
                            String value = next.getValue();
                            if (!packedPageQuerys.contains(key)) {
                                previousBuilder.append("&").append(key).append("=").append(Uri.encode(value, "utf-8"));
                            }
                        }
                    }
                    String queryStr = previousBuilder.toString();
                    if (intercept) {
                        queryStr = ParamInterceptorCenter.interceptParams(queryStr, extParams);
                    }

                    String encodeStr = URLEncoder.encode(queryStr, "UTF-8");
                    pageBuilder.append(encodeStr);
                }
            }
            builder.append(pageBuilder.toString()).append("&");
        }
    }

    /**
     * 店铺链接处理 shop_id替换为user_id
     */
    public static String handleShopUrl(String url, String targetPath) {
        // Only the "shop" target with biz params in the trade context is rewritten. The first
        // shop_id=<digits> is replaced with user_id=<sellerId>. For example, s?shop_id=123&x=1
        // with seller 77 becomes s?user_id=77&x=1. A shop_id not followed by digits is left as it
        // is.
        if ("shop".equals(targetPath)) {
            AlibcBizParams bizParams = AlibcTradeContext.getInstance().bizParams;
            if (bizParams != null) {
                String sellerId = bizParams.getSellerId();
                if (url.contains("shop_id")) {
                    return url.replaceFirst("shop_id=\\d+", "user_id=" + sellerId);
                }
            }
        }
        return url;
    }

    /**
     * 公用方法将各参数对象转为map
     */
    public static Map<String, Object> obj2Map(AlibcShowParams showParams, AlibcTaokeParams taokeParams, String scene,
                                              boolean localParams, Bundle bundle) {
        // The module is "detail" or "shop" when the scene matches, and "h5" for any other scene,
        // including null.
        Map<String, Object> params = new HashMap<>(16);
        if ("detail".equals(scene)) {
            params.put("module", "detail");
        } else if ("shop".equals(scene)){
            params.put("module", "shop");
        } else {
            params.put("module", "h5");
        }

        // With localParams set, only Bundle entries with a non-empty key and non-null value are
        // copied, and showParams and taokeParams are ignored. Otherwise show and taoke parameters
        // are packed and the Bundle is ignored.
        if (localParams) {
            // 使用bundle中的参数
            if (bundle != null) {
                Set<String> keySet = bundle.keySet();
                if (keySet != null && keySet.size() > 0) {
                    Iterator<String> iterator = keySet.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        Object value = bundle.get(next);
                        if (!TextUtils.isEmpty(next) && value != null) {
                            params.put(next, value);
                        }
                    }
                }
            }
        } else {
            // 封装展示参数和淘客参数
            if (showParams != null) {
                String clientType = showParams.getClientType();
                if (TextUtils.isEmpty(clientType)) {
                    clientType = "taobao";
                }
                // The degrade type is resolved first because the URL fallback depends on it. An H5
                // type with no degrade URL gets a fixed download page.
                AlibcDegradeType degradeType = getDegradeType(showParams);
                String degradeH5UrlFinal = getDegradeUrl(showParams, degradeType, clientType);
                params.put("degradeType", degradeType);
                params.put("backUrl", showParams.getBackUrl());
                params.put("degradeH5Url", degradeH5UrlFinal);
                params.put("clientType", clientType);
            }
            buildTaokeParams(taokeParams, params);
        }
        return params;
    }

    public static String getDegradeUrl(AlibcShowParams params, AlibcDegradeType degradeType, String clientType) {
        // params must be non-null. The fixed download page replaces the URL only when it is empty
        // and the type is H5. A client type other than the two recognized ones keeps the empty or
        // null URL. The local degradeType assignment has no effect on the returned URL.
        String degradeH5UrlFinal = params.getDegradeUrl();
        if (TextUtils.isEmpty(degradeH5UrlFinal) && AlibcDegradeType.H5.equals(degradeType)) {
            degradeType = AlibcDegradeType.Download;
            if ("taobao".equals(clientType)) {
                degradeH5UrlFinal = "https://h5.m.taobao.com/bcec/downloadTaobao.html?appstore=false";
            } else if ("tmall".equals(clientType)) {
                degradeH5UrlFinal = "https://pages.tmall.com/wow/mit/act/download";
            }
        }
        return degradeH5UrlFinal;
    }

    public static AlibcDegradeType getDegradeType(AlibcShowParams params) {
        // 封装降级类型
        AlibcDegradeType degradeType = AlibcDegradeType.Download;
        if (params != null && null != params.getDegradeType()) {
            degradeType = params.getDegradeType();
        } else {
            // 没有配置降级类型，这使用运营配置降级类型
            ConfigDO configDO = AlibcConfigService.getInstance().getConfig();
            if (configDO != null) {
                MiscDO misc = configDO.getMisc();
                if (misc != null) {
                    String opFailDegradeType = misc.getFailMode();
                    if ("H5".equals(opFailDegradeType)) {
                        degradeType = AlibcDegradeType.H5;
                    } else if ("NONE".equals(opFailDegradeType)) {
                        degradeType = AlibcDegradeType.NONE;
                    }
                }
            }
        }
        return degradeType;
    }

    public static void buildTaokeParams(AlibcTaokeParams taokeParams, Map<String, Object> params) {
        // 封装淘客参数
        putTaokeParams(params, taokeParams);
    }

    /**
     * 对于AlibcTaokeParams对象参数拼接
     */
    public static void addTaokeParams(Map<String, String> output, AlibcTaokeParams taokeParams) {
        // Values from putTaokeParams are already Strings, so String.valueOf passes them through
        // unchanged. Existing entries in output with the same keys are overwritten.
        Map<String, Object> params = new HashMap<>(16);
        putTaokeParams(params, taokeParams);
        Iterator<Map.Entry<String, Object>> taokeIterator = params.entrySet().iterator();
        while (taokeIterator.hasNext()) {
            Map.Entry<String, Object> next = taokeIterator.next();
            output.put(next.getKey(), String.valueOf(next.getValue()));
        }
    }

    /**
     * Same flattening as the map overload, writing each entry into the Bundle as a String extra.
     */
    public static void addTaokeParams(Bundle bundle, AlibcTaokeParams taokeParams) {
        Map<String, Object> params = new HashMap<>(16);
        putTaokeParams(params, taokeParams);
        Iterator<Map.Entry<String, Object>> taokeIterator = params.entrySet().iterator();
        while (taokeIterator.hasNext()) {
            Map.Entry<String, Object> next = taokeIterator.next();
            bundle.putString(next.getKey(), String.valueOf(next.getValue()));
        }
    }

    /**
     * 写入淘客参数
     */
    private static void putTaokeParams(Map<String, Object> params, AlibcTaokeParams taokeParams) {
        // Standard fields are written first and only when non-empty. extParams entries come after
        // them, so a custom key such as "pid" replaces the standard value. Entries with an empty
        // key or value are skipped. A null taokeParams writes nothing.
        if (taokeParams != null) {
            if (!TextUtils.isEmpty(taokeParams.pid)){
                params.put("pid", taokeParams.pid);
            }
            if (!TextUtils.isEmpty(taokeParams.subPid)) {
                params.put("subPid", taokeParams.subPid);
            }
            if (!TextUtils.isEmpty(taokeParams.unionId)) {
                params.put("unionId", taokeParams.unionId);
            }
            if (!TextUtils.isEmpty(taokeParams.relationId)) {
                params.put("relationId", taokeParams.relationId);
            }
            if (!TextUtils.isEmpty(taokeParams.materialSourceUrl)) {
                params.put("materialSourceUrl",taokeParams.materialSourceUrl);
            }
            // 追加自定义字段
            Map<String, String> ext = taokeParams.extParams;
            if (ext != null) {
                Iterator<Map.Entry<String, String>> extIterator = ext.entrySet().iterator();
                while (extIterator.hasNext()) {
                    Map.Entry<String, String> next = extIterator.next();
                    String key = next.getKey();
                    String value = next.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        params.put(key, value);
                    }
                }
            }
        }
    }

    /**
     * 添加业务扩展参数
     */
    public static void addBizParams(Bundle bundle, AlibcBizParams bizParams){
        // Copies only extParams entries whose key and value are both non-empty. A null bizParams
        // or null map leaves the Bundle untouched.
        if (bizParams != null) {
            Map<String, String> ext = bizParams.getExtParams();
            if (ext != null) {
                Iterator<Map.Entry<String, String>> extIterator = ext.entrySet().iterator();
                while (extIterator.hasNext()) {
                    Map.Entry<String, String> next = extIterator.next();
                    String key = next.getKey();
                    String value = next.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        bundle.putString(key, value);
                    }
                }
            }
        }
    }

    /**
     * 添加showparam参数
     */
    public static void addShowParams(Bundle bundle, AlibcShowParams showParams) {
        if (showParams != null) {
            bundle.putString("backUrl", showParams.getBackUrl());
            bundle.putSerializable("openType", showParams.getOpenType());
            bundle.putString("title", showParams.getTitle());
            // An empty client type defaults to the first recognized one. The same defaulting and
            // degrade resolution are used in obj2Map, so Bundles and maps get matching values.
            String clientType = TextUtils.isEmpty(showParams.getClientType()) ? "taobao" : showParams.getClientType();
            bundle.putSerializable("clientType", clientType);
            AlibcDegradeType degradeType = getDegradeType(showParams);
            String degradeH5UrlFinal = getDegradeUrl(showParams, degradeType, clientType);
            bundle.putSerializable("degradeType", degradeType);
            bundle.putString("degradeH5Url", degradeH5UrlFinal);
        }
    }

    /**
     * 小程序参数解析
     */
    public static String parseTriverParam(String url, String param) {
        // Reads the decoded "page" parameter, parses it as a URI of its own and returns one of its
        // query parameters. For example, ?page=pages%2Fa%3Fid%3D5 with param "id" returns "5".
        Uri uri = Uri.parse(url);
        String pageStr = uri.getQueryParameter("page");
        Uri pageUri = Uri.parse(pageStr);
        return pageUri.getQueryParameter(param);
    }

    /**
     * 屏幕适配方法
     */
    public static int dp2px(int dp, Context context) {
        float fpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        // The cast truncates toward zero. For example, 10 dp at density 2.75 gives 27.5 and
        // returns 27.
        return (int) fpx;
    }

    /**
     * 计算缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A zero requested width or height returns 1, which avoids division by zero.
        if (reqHeight == 0 || reqWidth == 0) {
            return 1;
        }
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Scaling happens only when the source exceeds the request in some dimension, and the
        // smaller rounded ratio is used. For example, outWidth 4000 and outHeight 3000 with
        // 1000x1000 requested give ratios 4 and 3, so the result is 3.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static void sendTraceLog(boolean flowSwitch, String host, String service, String errorCode, String errorMsg,
                                    Map<String, String> params) {
        // A true flowSwitch sends the entry to the flow log, and a false one to the error log,
        // with the same fields.
        if (flowSwitch) {
            AlibcLogger.flowLog(host, service, errorCode, errorMsg, params);
        } else {
            AlibcLogger.errorLog(host, service, errorCode, errorMsg, params);
        }
    }

    public static List<String> getSuiteList() {
        PageDO pageDO = AlibcConfigService.getInstance().getPage();
        // Returns an empty list, never null, when there is no page config.
        List<String> scenes = new ArrayList<>();
        if (pageDO != null) {
            List<SuiteDO> suites = pageDO.getSuites();
            if (suites != null) {
                for (SuiteDO suiteDO : suites) {
                    String suiteCode = suiteDO.getCode();
                    String type = suiteDO.getType();
                    List<FuncDO> funcs = suiteDO.getFuncs();
                    if (funcs == null) {
                        continue;
                    }
                    for (FuncDO func : funcs) {
                        String funcCode = func.getCode();
                        if ("dynamic_miniapp".equals(type)) {
                            if (!TextUtils.isEmpty(suiteCode) && !TextUtils.isEmpty(funcCode)) {
                                scenes.add("suite://" + suiteCode + "/" + funcCode);
                            }
                        } else {
                            if (!TextUtils.isEmpty(funcCode)) {
                                scenes.add(funcCode);
                            }
                        }
                    }
                }
            }
        }
        return scenes;
    }

    public static boolean verifyAppInstalled(Context context, String packageName) {
        // A linear scan of the installed packages with a case-insensitive name comparison; only
        // packages the platform makes visible to this app are seen.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }
}
