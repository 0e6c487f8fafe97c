/*
 * Carries the PID, sub-PID, unionId, relation ID, material URL and extra parameters as public,
 * mutable fields. Callers read and write them directly. Both constructors create an empty
 * extParams map, so callers can add entries without a null check.
 */
package com.alibaba.alibcprotocol.param;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 淘客参数
 */
public class AlibcTaokeParams implements Serializable {
    private static final String TAG = AlibcTaokeParams.class.getSimpleName();
    private static final long serialVersionUID = -991490994204513259L;

    /**
     * PID信息
     */
    public String pid;

    /**
     * 子PID信息
     */
    public String subPid;

    /**
     * unionId
     */
    public String unionId;

    /**
     * 联盟关系ID
     */
    public String relationId;

    /**
     * 物料URL
     */
    public String materialSourceUrl;

    /**
     * 拓展参数
     */
    public Map<String, String> extParams;

    /**
     * 初始化淘客信息
     *
     * @param pid   PID
     * @param subPid 子PID
     * @param unionId unionId
     */
    public AlibcTaokeParams(String pid, String subPid, String unionId) {
        this.pid = pid;
        this.subPid = subPid;
        this.unionId = unionId;
        // The initial capacity of 16 is only a sizing hint, and the map starts empty.
        extParams = new HashMap<>(16);
    }

    /**
     * 初始化淘客参数
     *
     * @param pid PID
     */
    public AlibcTaokeParams(String pid) {
        // Only pid is set here, so subPid, unionId, relationId and materialSourceUrl stay null.
        this.pid = pid;
        extParams = new HashMap<>(16);
    }

    @Override
    public String toString() {
        // Only pid and subPid are printed, so unionId, relationId, materialSourceUrl and extParams
        // never show up in logs built from this string.
        return "AlibcTaokeParams{" +
                "pid=" + pid +
                ", subPid=" + subPid +
                "}";
    }
}
