/*
 * Sets the request's pageType from the configured URL-type patterns. The first pattern that
 * matches the raw URL wins. If nothing matches, or no config is loaded, pageType becomes "h5".
 * BizPatternNode, which runs next in the chain, reads this value to decide whether to build a
 * "miniapp" URL. The URL itself is left as it was.
 */
package com.alibaba.alibcprotocol.route.chain;

import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.route.model.UrlTypeDO;
import com.alibaba.alibcprotocol.utils.AlibcProtocolUtils;

import java.util.List;

/**
 * 责任链：URL类型节点
 */
public final class UrlTypeNode implements ChainNode{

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
        //0、本地配置了URL类型的话，则使用本地配置
        //本地UrlType配置生效的时候：当前url前缀没有配置，默认为H5
            ConfigDO info = AlibcConfigService.getInstance().getConfig();
            // pageType is set on every path, so later nodes never see it null after this node
            // runs.
            if (null != info) {
                List<UrlTypeDO> list = info.getUrlTypeConfig();
                boolean matched = false;
                if (null != list && list.size() > 0) {
                    // Entries are tried in config order, and the loop stops at the first match.
                    for (UrlTypeDO urlTypeDo : list) {
                        String[] pattern = urlTypeDo.getPattern();
                        String type = urlTypeDo.getType();
                        String url = request.getRawUrl();
                        // 匹配
                        if (AlibcProtocolUtils.urlCheck(pattern, url)) {
                            // type is copied as-is from config. Only the value "miniapp" is
                            // treated specially later on.
                            request.setPageType(type);
                            if ("miniapp".equals(type)) {
                                request.setRawUrl(url);
                            }
                            matched = true;
                            break;
                        }
                    }
                }
                // A config with an empty or null list also lands here, so the page type falls back
                // to "h5".
                if (!matched) {
                    request.setPageType("h5");
                }
            } else {
                request.setPageType("h5");
            }
            // 下一个节点的处理
        if (null != next) {
            // The next node changes the same request object, so this node returns its own request
            // and ignores the value returned by the next node.
            next.handle(request, bizParams, callback);
        } else {
            // 到了最后一个
            callback.onBuildComplete("UrlTypeNode");
        }
        return request;
    }
}
