package com.alibaba.alibcprotocol.business;

import com.alibaba.baichuan.trade.common.mtop.NetworkBusiness;

public class CardItemMtopBusiness extends NetworkBusiness {
    public CardItemMtopBusiness() {
        super();
        API_NAME = "mtop.baichuan.taobao.linkco.guide.items.query";
        // Overrides the inherited timeout; the task query business keeps the base class value.
        TIME_OUT = 90000;
    }

}
