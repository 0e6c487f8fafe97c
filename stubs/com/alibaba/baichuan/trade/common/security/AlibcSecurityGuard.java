/*
 * Stand-in for the security module, which cannot be had and is not rebuilt: nothing is decoded,
 * so callers keep an item id as given.
 */
package com.alibaba.baichuan.trade.common.security;

public class AlibcSecurityGuard {

    private static final AlibcSecurityGuard INSTANCE = new AlibcSecurityGuard();

    public static AlibcSecurityGuard getInstance() {
        return INSTANCE;
    }

    public Long analyseItemId(String id) {
        return null;
    }
}
