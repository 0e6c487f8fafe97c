/*
 * Offers three static checks of a URL against a list of patterns: whole-string regex, substring,
 * or exact equality. Each returns true at the first matching entry, skips empty entries, and
 * returns false for a null URL or list.
 */
package com.alibaba.alibcprotocol.base;

import android.text.TextUtils;

/**
 * URL校验工具类，用于校验url的正则、包含等
 */
public class AlibcUrlCheck {

    /**
     * 正则校验
     * 如果url属于其中之一正则后退出循环，如果不属于，则继续往后执行
     * @param regulars
     * @param url
     */
    public static boolean regularCheck(String[] regulars, String url){
        if(null == url){
            return false;
        }
        if(null == regulars){
            return false;
        }
        boolean isRegular = false;
        for(String regular : regulars){
            // String.matches needs the whole URL to match, so a pattern without a trailing (.*)
            // fails on a longer URL. The regex is compiled on every call, and a malformed one
            // throws PatternSyntaxException.
            if(!TextUtils.isEmpty(regular) && !TextUtils.isEmpty(url) && url.matches(regular)){
                isRegular = true;
                break;
            }
        }
        return isRegular;
    }


    /**
     * 包含校验
     * 如果url属于其中之一包含后退出循环，如果不属于，则继续往后执行
     * @param contains
     * @param url
     */
    public static boolean containCheck(String[] contains, String url){
        if(null == url){
            return false;
        }
        if(null == contains){
            return false;
        }
        boolean isContain = false;
        for(String contain : contains){
            // A substring test, so an entry "abc" also matches "xabcx". An empty URL never matches
            // because the isEmpty guard runs first.
            if(!TextUtils.isEmpty(contain) && !TextUtils.isEmpty(url) && url.contains(contain)){
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * 全等校验
     * 如果url属于其中之一，则退出循环，如果不属于，则继续往后执行
     * @param equals
     * @param url
     */
    public static boolean equalCheck(String[] equals, String url){
        if(null == url){
            return false;
        }
        if(null == equals){
            return false;
        }
        boolean isEquals = false;
        for(String equal : equals){
            // Case sensitive and exact, so an entry that differs only in a trailing slash does not
            // match.
            if(!TextUtils.isEmpty(equal) && !TextUtils.isEmpty(url) && TextUtils.equals(equal, url)){
                isEquals = true;
                break;
            }
        }
        return isEquals;
    }




}
