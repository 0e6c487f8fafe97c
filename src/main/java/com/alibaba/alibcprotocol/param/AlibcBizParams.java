/*
 * Holds the business parameters of a routing request, namely an item id, a shop id, a seller id
 * and a map of extra string parameters, as a serializable bean with plain getters and setters.
 */
package com.alibaba.alibcprotocol.param;

import java.io.Serializable;
import java.util.Map;

/**
 * 业务参数：商品id、店铺id、卖家id及扩展参数
 */
public class AlibcBizParams implements Serializable {

    private static final long serialVersionUID = 4153206978323911827L;

    private String id;
    private String shopId;
    private String sellerId;
    /**
     * Null until set; the setter keeps the caller's map itself, so later changes to that map show
     * through here.
     */
    private Map<String, String> extParams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, String> extParams) {
        this.extParams = extParams;
    }
}
