/*
 * Resolves the raw URL from the suite and page codes in the request's codes map, using the locally
 * loaded page config. It then checks that a URL exists. If no URL exists, it logs the failure,
 * calls onBuildFail and ends the chain by returning, without calling the next node or
 * onBuildComplete. If a URL exists, it logs success and passes the request on. fillRawUrl writes
 * rawUrl only when a matching suite or function is found.
 */
package com.alibaba.alibcprotocol.route.chain;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.FuncDO;
import com.alibaba.alibcprotocol.route.model.PageDO;
import com.alibaba.alibcprotocol.route.model.SuiteDO;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 责任链：套件判断节点
 */
public class SuiteNode implements ChainNode{
    private static final String TAG = SuiteNode.class.getSimpleName();
    private ChainNode next;

    @Override
    public final void setNext(ChainNode next) {
        this.next = next;
    }

    @Override
    public final RouteRequest handle(
            @NonNull RouteRequest request,
            AlibcBizParams bizParams,
            RouteRequestCallback callback) {
        //0、结合本地配置，根据套件code填充rawUrl
        // codes is null when the suiteCode constructor was used. rawUrl must then already be set,
        // or the empty check below ends the chain.
        Map<String,String> params = request.getCodes();
        // Only suite_type "1" and "0" trigger a lookup. Any other value, or a missing one, leaves
        // rawUrl as the constructor set it.
        if(null != params) {
            String suiteType = params.get("suite_type");
            String suiteCode = params.get("suiteCode");
            String pageCode = params.get("pageCode");
            // 判断是否命中本地配置
            if ("1".equals(suiteType)) {
                // With type "1", the suite must match suiteCode. A non-empty pageCode then selects
                // one of that suite's functions.
                fillRawUrl(request,suiteType,suiteCode,pageCode);
            } else if ("0".equals(suiteType)) {
                // With type "0", the suite code is ignored, and pageCode is looked up in the
                // functions of every suite.
                fillRawUrl(request,suiteType,"",pageCode);
            }
        }
        /**
         * 1、判断套件是否存在
         * -- 合法：继续步骤2
         * -- 不合法：提前结束
         */
        String rawUrl = request.getRawUrl();
        // A URL that stays empty means the codes matched nothing in the page config and the
        // constructor gave no URL either.
        if (TextUtils.isEmpty(rawUrl)) {
            // These fields are only collected for the error log. They do not affect routing.
            Map<String,String> screenParams = new HashMap<>();
            Map<String,String> aplusParams = request.getCodes();
            if (null != aplusParams) {
                String suiteType = aplusParams.get("suite_type");
                String suiteCode = aplusParams.get("suiteCode");
                String pageCode = aplusParams.get("pageCode");
                screenParams.put("suiteCode", suiteCode); // 套件码
                screenParams.put("pageCode", pageCode); // 页面码
                screenParams.put("suiteType", suiteType); // 套件模式
                screenParams.put("request", request.toString());
            }
            screenParams.put("错误码", "BC1005");
            AlibcLogger.errorLog("baichuan",
                    "OPEN_BY_CODE@CHECK_SUITECODE_FAIL",
                    "BC_API_CALL",
                    "套件CODE校验失败",
                    screenParams);
            callback.onBuildFail(AlibcProtocolConstant.SUITE_NOT_EXIST_CODE,
                    "套件code不存在");
            // The chain stops here. Later nodes never run, and the caller gets the request back
            // unchanged apart from any URL lookup.
            return request;
        }
        // The success log records the codes map as JSON, together with the URL that was resolved.
        Map<String,String> argusParams = new HashMap<>();
        argusParams.put("codes",JSON.toJSONString(request.getCodes()));
        argusParams.put("url",request.getRawUrl());
        AlibcLogger.flowLog("baichuan",
                "OPEN_BY_CODE@CHECK_SUITECODE_SUCCESS",
                "BC_API_CALL",
                "套件CODE校验成功",
                argusParams);

        // 下一个节点的处理
        if (null != next) {
            next.handle(request, bizParams, callback);
        } else {
            // 到了最后一个
            callback.onBuildComplete("SuiteNode");
        }
        return request;
    }

    /**
     * Scans every suite without breaking out early, so when more than one entry matches, the last
     * one in config order sets rawUrl. When nothing matches, rawUrl is not touched. When the page
     * config or its suite list is null or empty, the method returns without writing anything.
     */
    private static void fillRawUrl(RouteRequest request, String suiteType,String suiteCode, String pageCode){
        PageDO pageDo = AlibcConfigService.getInstance().getPage();
        if (null != pageDo) {
            List<SuiteDO> suitesList = pageDo.getSuites();
            if (null != suitesList && suitesList.size() > 0) {
                List<FuncDO> funcList;
                for (SuiteDO suitesDo : suitesList) {
                    // 套件类型为0时，无需判断suiteCode是否匹配
                    if ("0".equals(suiteType)) {
                        // Suites that have no function list are skipped.
                        funcList = suitesDo.getFuncs();
                        if (null == funcList) {
                            continue;
                        }
                        for (FuncDO funcDo : funcList) {
                            String code = funcDo.getCode();
                            // An empty pageCode never matches in type "0", so rawUrl is left as it
                            // was.
                            if (!TextUtils.isEmpty(pageCode) && pageCode.equals(code)) {
                                request.setRawUrl(funcDo.getBaseUrl());
                            }
                        }
                    } else if ("1".equals(suiteType)) {
                        // In type "1", an empty suiteCode skips every suite.
                        if (!TextUtils.isEmpty(suiteCode)) {
                            String code = suitesDo.getCode();
                            // When pageCode is empty, the suite's own baseUrl is used instead of a
                            // function's URL.
                            if (!TextUtils.isEmpty(pageCode)) {
                                // Example: suiteCode "S1" with pageCode "P2" takes the baseUrl of
                                // function P2 inside suite S1. Functions with the same code in
                                // other suites are ignored.
                                if (suiteCode.equals(code)) {
                                    funcList = suitesDo.getFuncs();
                                    if (null != funcList && funcList.size() > 0) {
                                        for (FuncDO funcDo : funcList) {
                                            String code2 = funcDo.getCode();
                                            if (pageCode.equals(code2)) {
                                                request.setRawUrl(funcDo.getBaseUrl());
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (suiteCode.equals(code)) {
                                    request.setRawUrl(suitesDo.getBaseUrl());
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}
