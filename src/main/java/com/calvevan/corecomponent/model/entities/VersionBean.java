/*
 * Serializable version-check record: a force flag, version text, content text and an update URL,
 * all kept as strings. The class has only getters, so each field stays null unless it is set
 * outside the shown methods. The force flag is a string, so callers compare its text.
 */
package com.calvevan.corecomponent.model.entities;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private String isForce;
    private String version;
    private String content;
    private String updateUrl;

    public String getIsForce() {
        return isForce;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
