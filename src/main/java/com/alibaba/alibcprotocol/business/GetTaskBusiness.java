package com.alibaba.alibcprotocol.business;

import com.alibaba.baichuan.trade.common.mtop.NetworkBusiness;

public class GetTaskBusiness extends NetworkBusiness {
    public GetTaskBusiness() {
        super();
        // Assigned after super() returns, so the base constructor never sees this name.
        API_NAME = "mtop.taobao.jst.interactive.task.query";
    }
}
