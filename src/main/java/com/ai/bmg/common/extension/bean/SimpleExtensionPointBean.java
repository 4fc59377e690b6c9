/*
 * Serializable holder for a single extension code, which the getter returns as last set, or null
 * if never set.
 */
package com.ai.bmg.common.extension.bean;

import java.io.Serializable;

/**
 * 扩展点信息，以扩展点编码为键存入Redis
 */
public class SimpleExtensionPointBean implements Serializable {

    private String extensionCode;

    public String getExtensionCode() {
        return extensionCode;
    }

    public void setExtensionCode(String extensionCode) {
        this.extensionCode = extensionCode;
    }
}
