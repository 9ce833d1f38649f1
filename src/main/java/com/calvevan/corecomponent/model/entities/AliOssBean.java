/*
 * Carries the OSS access key id, key secret and security token as strings. Without setters, the
 * fields stay null unless filled by reflection.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class AliOssBean implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
