/*
 * Gathers the protocol layer's shared string keys, component identifiers, class names and error
 * codes in one static holder. Most entries are final; the arrays and LOGIN_COUNT are not, so code
 * elsewhere can change them at runtime. Error codes pair with a message constant of the same stem,
 * and each module takes its own hundreds block. The URL pattern arrays near the end start with ^
 * and end in (.*), so they match a whole URL, as String.matches in AlibcUrlCheck.regularCheck
 * requires.
 */
package com.alibaba.alibcprotocol.base;

/**
 * 协议层常量
 */
public class AlibcProtocolConstant {

    /**
     * 百川内部使用参数差异化设置
     ******************************************************************************************************
     */
    //基础配置tag
    public final static String BASE_CONFIG_TAG = "BaseConfigInfo";

    //套件信息tag
    public final static String SUITE_INFO_TAG = "SuiteInfo";

    /**
     * These init tags and the two above form eight distinct strings, none shared with the
     * component ids below, so they cannot be mixed up in one map.
     */
    public final static String LOGIN_INIT_TAG = "LoginInit";

    public final static String AD_INIT_TAG = "AdInit";

    public final static String AUTH_INIT_TAG = "AuthInit";

    public final static String APPLINK_INIT_TAG = "AppLinkInit";

    public final static String WEBVIEW_CONTAINER_TAG = "WebViewContainerInit";

    public final static String TRIVER_CONTAINER_TAG = "TriverContainerInit";

    //回调结果code
    public final static String CODE = "code";

    //回调信息msg
    public final static String MSG = "msg";

    //套件id的数组
    public static String[] COMPONENT_LIST = {"common_sdk", "ad_sdk", "login_sdk", "applink_sdk", "auth_sdk", "webview_sdk", "triver_sdk", "log_onscreen_sdk"};

    /**
     * CLASS_LIST has nine entries against COMPONENT_LIST's eight and a different order, so index i
     * in one does not match index i in the other. Eight entries repeat the class-name constants
     * below; the last has no named constant here.
     */
    public static String[] CLASS_LIST = { "com.alibaba.alibcad.AlibcAdSDK", "com.alibaba.alibcapplink.AlibcApplink", "com.alibaba.alibclogin.AlibcLogin", "com.alibaba.alibcucclogin.AlibcUccLogin", "com.alibaba.alibcauth.AlibcAuth", "com.alibaba.baichuan.trade.common.AlibcTradeCommon", "com.alibaba.alibctriver.container.AlibcTRiverContainer", "com.alibaba.alibcwebview.instance.AlibcWebViewContainer", "com.alibaba.alibclogonscreen.BcAnalyzerTools"};

    //套件类型
    public final static String AD_COMPONENT = "ad_sdk";
    /**
     * These ids equal the matching strings in COMPONENT_LIST, except UCC_LOGIN_COMPONENT, which
     * that array does not contain. The auth and common ids in the array have no *_COMPONENT
     * constant, only *_SDK_TAG ones.
     */
    public final static String WEBVIEW_COMPONENT = "webview_sdk";
    public final static String TRIVER_COMPONENT = "triver_sdk";
    public final static String LOGIN_COMPONENT = "login_sdk";
    public final static String APPLINK_COMPONENT = "applink_sdk";
    public final static String UCC_LOGIN_COMPONENT = "ucc_login_sdk";
    public final static String LOG_ONSCREEN_COMPONENT = "log_onscreen_sdk";


    //ISVCode配置相关
    public final static String TTID = "ttid";
    /**
     * Keys for tracking and channel values; each is matched exactly, so spelling and case must
     * match what the sender puts in the map.
     */
    public final static String UMP_CHANNEL = "umpChannel";
    public final static String U_CHANNEL = "u_channel";
    public final static String ISV_CODE = "isv_code";
    public final static String PVID = "pvid";
    public final static String SCM = "scm";
    public final static String YBHPSS = "ybhpss";

    //回退、降级、容器返回根据openType使用
    public final static String BACK_URL = "backUrl";
    /**
     * Parameter keys for back, degrade and container settings. OPEN_TYPE names the key whose value
     * decides which of them applies.
     */
    public final static String DEGRADE_URL = "degradeH5Url";
    public final static String DEGRADE_TYPE = "degradeType";
    public final static String CLIENT_TYPE = "clientType";
    public final static String MODULE = "module";
    public final static String TITLE = "title";
    public final static String OPEN_TYPE = "openType";

    //跳转方式返回
    public final static String CALL_TYPE_CODE = "code";
    /**
     * CALL_TYPE_CODE has the same value "code" as CODE, so both read and write the same map entry.
     */
    public final static String CALL_TYPE_URL = "url";
    public final static String CALL_TYPE_COMPONENT = "component";

    //拦截到后跳转的类型
    public final static String INTERCEPT_TYPE_MINIPROGRAM = "miniprogram";
    /**
     * Destination kinds for an intercepted jump. THIRD_WEBVIEW is grouped with them but uses camel
     * case, unlike the lower-case values before it.
     */
    public final static String INTERCEPT_TYPE_PAGE = "page";
    public final static String INTERCEPT_TYPE_OUTSIDE = "outside";
    public final static String THIRD_WEBVIEW = "thirdWebView";

    /**
     * Commission parameter keys; ADZONE_ID is all lower case while the rest use camel case, and
     * lookups must use each exact string.
     */
    public final static String ADZONE_ID = "adzoneid";
    public final static String PID = "pid";
    public final static String SUB_PID = "subPid";
    public final static String UNION_ID = "unionId";
    public final static String RELATION_ID = "relationId";
    public final static String MATERIAL_SOURCE_URL = "materialSourceUrl";

    //降级方式
    public final static String DEGRADE_TO_H5 = "H5";
    /**
     * Degrade modes are compared by exact string, so DEGRADE_TO_H5 ("H5") never equals
     * H5_PAGE_TYPE or H5 ("h5").
     */
    public final static String DEGRADE_TO_DOWNLOAD = "Download";
    public final static String DEGRADE_TO_NONE = "NONE";


    //默认回退链接
    public final static String DEFAULT_BACK_URL = "alisdk://";

    //广告类名
    public final static String AD_CLASS_NAME = "com.alibaba.alibcad.AlibcAdSDK";
    //链接拉起类名
    public final static String APPLINK_CLASS_NAME = "com.alibaba.alibcapplink.AlibcApplink";
    //登录类名
    public final static String LOGIN_CLASS_NAME = "com.alibaba.alibclogin.AlibcLogin";
    //登录类名
    public final static String UCC_LOGIN_CLASS_NAME = "com.alibaba.alibcucclogin.AlibcUccLogin";
    //授权类名
    public final static String AUTH_CLASS_NAME = "com.alibaba.alibcauth.AlibcAuth";
    //公用类类名
    public final static String COMMON_CLASS_NAME = "com.alibaba.baichuan.trade.common.AlibcTradeCommon";
    //triver容器
    public final static String TRIVER_CONTAINER = "com.alibaba.alibctriver.container.AlibcTRiverContainer";
    //webview容器
    public final static String WEBVIEW_CONTAINER = "com.alibaba.alibcwebview.instance.AlibcWebViewContainer";

    //套件服务tag
    public final static String AD_SDK_TAG = "ad_sdk";
    /**
     * Each SDK tag holds the same string as its component id, so "ad_sdk" taken from either
     * constant compares equal with String.equals.
     */
    public final static String APPLINK_SDK_TAG = "applink_sdk";
    public final static String LOGIN_SDK_TAG = "login_sdk";
    public final static String UCC_LOGIN_SDK_TAG = "ucc_login_sdk";
    public final static String AUTH_SDK_TAG = "auth_sdk";
    public final static String COMMON_SDK_TAG = "common_sdk";
    public final static String TRIVER_SDK_TAG = "triver_sdk";
    public final static String WEBVIEW_SDK_TAG = "webview_sdk";

    //页面统一类型
    public final static String H5_PAGE_TYPE = "h5";
    /**
     * Unified page kinds. H5_PAGE_TYPE shares its value with the H5 business type below, so a bare
     * "h5" fits either key.
     */
    public final static String MINIAPP_PAGE_TYPE = "miniapp";
    public final static String NATIVE_PAGE_TYPE = "native";

    /**
     * Key under which a source type is passed along.
     */
    public final static String SOURCE_TYPE = "sourceType";

    //百川登录透传字段
    public final static String APPKEY = "appkey";

    /**
     * Pass-through key alongside APPKEY, sent with login.
     */
    public final static String RECOVER_ID = "recoveryId";

    //页面业务逻辑统一类型
    public final static String BIZ_TYPE = "bizType";
    /**
     * Values for the BIZ_TYPE key; only these three are named here.
     */
    public final static String DETAIL = "detail";
    public final static String SHOP = "shop";
    public final static String H5 = "h5";

    /**
     * Each client name is followed by the download page for that client, used when the client is
     * missing.
     */
    public final static String TAOBAO_CLIENT = "taobao";
    public final static String TAOBAO_CLIENT_URL = "https://h5.m.taobao.com/bcec/downloadTaobao.html?appstore=false";
    public final static String TMALL_CLIENT = "tmall";
    public final static String TMALL_CLIENT_URL = "https://pages.tmall.com/wow/mit/act/download";


    /**
     * Action names for the two login state changes.
     */
    public final static String LOGIN = "login";
    public final static String LOGOUT = "logout";

    //applink 跳转参数
    public final static String APPLINK_PACKAGE_NAME = "com.taobao.taobao";
    /**
     * Package, intent action and source value used to build the intent that opens the client app.
     */
    public final static String APPLINK_ACTION = "com.taobao.open.intent.action.GETWAY";
    public final static String APPLINK_SOURCE = "bc_ultimate_android";

    //套件tag
    public final static String BC_CONFIG_KEY = "bc_ultimate_config";
    /**
     * Storage keys for the base config and the suite config.
     */
    public final static String BC_SUITE_KEY = "bc_ultimate_suite";


    //拉取套件使用的传输字段
    public final static String REQUEST_SUITE_CONFIG = "suiteConfig";
    /**
     * Field names carrying the suite and base config in a pull request.
     */
    public final static String REQUEST_BASE_CONFIG = "baseConfig";



    /**
     * 内部错误码
     ******************************************************************************************************
     */

    //登录错误码
    public final static int LOGIN_INIT_FAIL_ERROR_CODE = 400;

    /**
     * Login errors use the 400 block: 400 for failed init and 401 for a missing login service,
     * each with the message constant beside it.
     */
    public final static String LOGIN_INIT_FAIL_ERROR_MSG = "login初始化失败";

    public final static int LOGIN_SERVICE_NULL_CODE = 401;

    public final static String LOGIN_SERVICE_NULL_MSG = "loginService对象为空";

    //Applink错误码
    public final static int APPLINK_INIT_FAIL_ERROR_CODE = 500;

    /**
     * Applink init failure, 500 block.
     */
    public final static String APPLINK_INIT_FAIL_ERROR_MSG = "appLink初始化失败";

    //AUTH错误码
    public final static int AUTH_INIT_FAIL_ERROR_CODE = 600;

    /**
     * Auth init failure, 600 block.
     */
    public final static String AUTH_INIT_FAIL_ERROR_MSG = "授权服务初始化失败";

    //TRIVER错误码
    public final static int TRIVER_INIT_FAIL_ERROR_CODE = 700;

    /**
     * Mini-program SDK init failure, 700 block.
     */
    public final static String TRIVER_INIT_FAIL_ERROR_MSG = "小程序SDK初始化失败";

    //AD错误码
    public final static int AD_INIT_FAIL_ERROR_CODE = 800;

    /**
     * Ad SDK init failure, 800 block.
     */
    public final static String AD_INIT_FAIL_ERROR_MSG = "广告SDK初始化失败";

    //数据校验错误
    public final static int DATA_VERIFY_FAIL_CODE = 1000;

    /**
     * Data, network, degrade-URL, version, empty-pull, not-initialized and startup failures follow
     * in steps of 100 from 1000 to 1600.
     */
    public final static String DATA_VERIFY_FAIL_MSG = "数据校验失败";

    //网络错误
    public final static int NETWORK_UNAVAILABLE_CODE = 1100;

    public final static String NETWORK_UNAVAILABLE_MSG = "网络异常，请检查网络配置~";

    //降级URL
    public final static int URL_IS_MINIAPP_CODE = 1200;

    public final static String URL_IS_MINIAPP_MSG = "降级url不支持小程序链接";

    //SDK版本过低
    public final static int SDK_VERSION_INVALID_CODE = 1300;

    public final static String SDK_VERSION_INVALID_MSG = "当前SDK版本过低，请升级~";

    //数据拉取为null
    public final static int DATA_PULL_IS_NULL_CODE = 1400;

    public final static String DATA_PULL_IS_NULL_MSG = "数据拉取为空";

    //SDK未初始化
    public final static int SDK_NOT_INITIALIZED_CODE = 1500;

    public final static String SDK_NOT_INITIALIZED_MSG = "SDK NOT INITIALIZED";

    //SDK启动时候失败
    public final static int SDK_INITIAL_FAIL_CODE = 1600;

    public final static String SDK_INITIAL_FAIL_MSG = "SDK INITIAL_FAIL";


    /**
     * Has no paired code, so it can go with any code that lacks its own message.
     */
    public final static String UNKNOWN_ERROR = "未知错误";

    //Context为空
    public final static int CONTEXT_NULL_CODE = -1;

    /**
     * The only negative code here, so it never falls inside a module's positive hundreds block.
     */
    public final static String CONTEXT_NULL_MSG = "Context对象为空";


    /**
     * 套件相关的错误信息
     ******************************************************************************************************
     */
    //套件code不存在
    public final static int SUITE_NOT_EXIST_CODE = 2000;

    /**
     * Suite errors use the 2000 block: 2000 for an unknown suite code and 2100 for an invalid URL.
     */
    public final static String SUITE_NOT_EXIST_MSG = "套件code不存在";

    //url错误
    public final static int MINIAPP_URL_INVALID_CODE = 2100;

    /**
     * The 3000 and 4000 values after this mark completed routing and URL opening, not errors, and
     * have no message partner.
     */
    public final static String MINIAPP_URL_INVALID_MSG = "url is invalid";

    //跳转完成（url或者组件）
    public final static int ROUTE_HANDLE_COMPLETE = 3000;

    //打开url完成
    public final static int OPEN_URL_COMPLETE = 4000;


    /**
     * 组件不支持的错误信息
     ******************************************************************************************************
     */

    //套件不支持
    public final static int AD_NOT_SUPPORT_CODE = 5000;

    /**
     * Not-supported codes step by 100 per component: 5000 ad, 5100 login, 5200 applink.
     */
    public final static String AD_NOT_SUPPORT_MSG = "ad component not support";

    //套件不支持
    public final static int LOGIN_NOT_SUPPORT_CODE = 5100;

    public final static String LOGIN_NOT_SUPPORT_MSG = "login component not support";

    //套件不支持
    public final static int APPLINK_NOT_SUPPORT_CODE = 5200;

    public final static String APPLINK_NOT_SUPPORT_MSG = "applink component not support";

    /**
     * A mutable static counter starting at zero; nothing in this class changes it, so its value
     * depends entirely on writers elsewhere.
     */
    public static int LOGIN_COUNT = 0;



    /**
     *
     * URL校验正则
     ***************************************************************************************************************
     */
    //淘宝联盟链接 s.click.taobao.com、s.click.tmall.com、uland.taobao.com
    public static String[] TUNION_URL_PATTERNS = { "^http[s]{0,1}:\\/\\/s\\.click\\.taobao\\.com\\/(.*)", "^http[s]{0,1}:\\/\\/uland\\.taobao\\.com\\/(.*)", "^http[s]{0,1}:\\/\\/s\\.click\\.tmall\\.com\\/(.*)" };

    //淘宝联盟SClik链接
    public static String[] SCLICK_URL_PATTERNS = {"^http[s]{0,1}:\\/\\/s\\.click\\.taobao\\.com\\/(.*)", "^\\/\\/s\\.click\\.taobao\\.com\\/(.*)"};


    //新webview打开方式
    public static final String PUSH_WINDOW_TYPE = "pushWindow";

    //系统外部打开
    public static final String NAVIGATE_TO_OUTSIDE_TYPE = "navigateToOutside";
}
