/*
 * Empty callback type; RouteCenter passes an anonymous instance to the game proxy's route.
 */
package com.alibaba.alibcprotocol.sdk;

public interface RouteCallback {
}
