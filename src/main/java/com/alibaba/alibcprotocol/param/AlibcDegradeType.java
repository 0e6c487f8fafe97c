/*
 * Names the three degrade options a page can use: none, H5 or download.
 */
package com.alibaba.alibcprotocol.param;

/**
 * 降级类型
 */
public enum AlibcDegradeType {
    NONE,
    H5,
    Download
}
