/*
 * Matches the request's rawUrl against the configured route regexes in order. On the first match,
 * it copies that route's actions onto the request. Groups captured by the match, picked by the
 * route's index list, are substituted into each action's targetPath as {0}, {1}, and so on. If
 * nothing matches, actionList keeps its earlier value, and the next node runs either way.
 */
package com.alibaba.alibcprotocol.route.chain;

import android.text.TextUtils;

import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.ActionDO;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.route.model.ParamDO;
import com.alibaba.alibcprotocol.route.model.RouteConfigDO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 责任链：路由匹配节点
 */
public final class RouteNode implements ChainNode{
    private ChainNode next;

    @Override
    public final void setNext(ChainNode next) {
        this.next = next;
    }

    @Override
    public final RouteRequest handle(
            RouteRequest request,
            AlibcBizParams bizParams,
            RouteRequestCallback callback) {
            //1、对本地路由配置进行处理，判断当前path是否符合正则规则
            String url = request.getRawUrl();
            // An empty URL skips matching completely, but the chain still goes on.
            if (!TextUtils.isEmpty(url)) {
                ConfigDO info = AlibcConfigService.getInstance().getConfig();
                if (null != info) {
                    List<RouteConfigDO> routeConfigs = info.getRouteConfig();
                    if (null != routeConfigs && routeConfigs.size() > 0) {
                        for (RouteConfigDO routeConfigDO : routeConfigs) {
                            // index lists the group numbers to capture, in order. A number of 0
                            // captures the whole match.
                            int[] index = routeConfigDO.getIndex();
                            String match = routeConfigDO.getMatch();
                            // find() looks for the pattern anywhere in the URL, so the regex does
                            // not need to match the whole string unless it is anchored.
                            Matcher matcher = Pattern.compile(match).matcher(url);
                            if (matcher.find()) {
                                List<String> mc = new ArrayList<>();
                                // Group numbers larger than groupCount are skipped, so mc can be
                                // shorter than index. Placeholders then count positions in mc, not
                                // group numbers. For example, index [2,1] on "item/(a)/(b)" gives
                                // {0}=b and {1}=a.
                                for (int i : index) {
                                    if (i <= matcher.groupCount()) {
                                        mc.add(matcher.group(i));
                                    }
                                }
                                // The request gets its own copies of the actions, so the
                                // loaded config keeps its placeholders for later requests.
                                List<ActionDO> actionList = new ArrayList<>();
                                // 2)、动作替换中间参数
                                for (ActionDO configAction : routeConfigDO.getAction()) {
                                    ParamDO configParam = configAction.getParam();
                                    ActionDO actionDO = new ActionDO();
                                    actionDO.setOpenType(configAction.getOpenType());
                                    ParamDO paramDO = new ParamDO();
                                    paramDO.setClientType(configParam.getClientType());
                                    paramDO.setClientPage(configParam.getClientPage());
                                    paramDO.setForce(configParam.getForce());
                                    String targetPath = configParam.getTargetPath();
                                    if (!TextUtils.isEmpty(targetPath)) {
                                        // Any placeholder numbered at or beyond mc.size() stays in
                                        // targetPath as literal text.
                                        for (int i = 0; i < mc.size(); i++) {
                                            String key = "{" + i + "}";
                                            String value = mc.get(i);
                                            targetPath = targetPath.replace(key, value);
                                        }
                                    }
                                    paramDO.setTargetPath(targetPath);
                                    actionDO.setParam(paramDO);
                                    actionList.add(actionDO);
                                }
                                request.setActionList(actionList);
                                // Only the first matching route is used.
                                break;
                            }
                        }
                    }
                }
            }

            // 下一个节点执行
            if (null != next) {
                next.handle(request, bizParams, callback);
            } else {
                // 到了最后一个
                callback.onBuildComplete("RouteNode");
            }
            // The same request object that came in is returned, with actionList possibly set.
            return request;
        }
}
