/*
 * Mutable route outcome holding a handled flag, a sync flag and an optional result object.
 */
package com.alibaba.alibcprotocol.sdk;

public class RouteResult {
    private boolean handled;
    /**
     * Sync starts true, handled starts false, and result starts null.
     */
    private boolean sync = true;
    private Object result = null;

    public RouteResult() {
    }

    public boolean isHandled() {
        return this.handled;
    }

    public Object getResult() {
        return this.result;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /**
     * Updates result and handled together, leaving sync unchanged.
     */
    public void setResult(Object result, boolean handled) {
        this.result = result;
        this.handled = handled;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isSync() {
        return this.sync;
    }

    @Override
    public String toString() {
        return "RouteResult{handled=" + this.handled + ", sync=" + this.sync + ", result=" + this.result + '}';
    }
}
