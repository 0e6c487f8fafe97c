/*
 * Reports a route's outcome, with a RouteResult on success and nothing on failure.
 */
package com.alibaba.alibcprotocol.sdk;

public interface RouteInnerCallback {
    void onRouteSuccess(RouteResult result);
    void onRouteFail();

}
