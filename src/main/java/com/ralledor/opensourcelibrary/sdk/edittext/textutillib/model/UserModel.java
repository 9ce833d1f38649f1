/*
 * A serializable holder of one user name, which RichEditText reads to build and find its "#name#"
 * tags.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model;

import java.io.Serializable;

/**
 * A name inserted into RichEditText as "#name#".
 */
public class UserModel implements Serializable {
    private String user_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
