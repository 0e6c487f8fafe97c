/*
 * Parameters of one ActionDO: client type, client page and target path as strings, plus a force
 * flag.
 */
package com.alibaba.alibcprotocol.route.model;

import java.io.Serializable;

public class ParamDO implements Serializable {

    private static final long serialVersionUID = 6227617631258752248L;
    private String clientType;
    private String clientPage;
    private String targetPath;
    private boolean force;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientPage() {
        return clientPage;
    }

    public void setClientPage(String clientPage) {
        this.clientPage = clientPage;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    /**
     * force is a primitive, so it reads false when never set. Its getter is named getForce rather
     * than isForce.
     */
    public boolean getForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
