/*
 * Holds one mutable static code, parsed from an eight-digit binary string.
 */
package com.alibaba.alibcprotocol;

public class TRiverConstant {

    public static int BC_LINK_CODE = Integer.parseInt("00000000",2);

}
