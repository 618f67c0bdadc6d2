/*
 * Holds the domain, isActive and isFbActive fields of a "domains" document, read through getters
 * only; the document's order field has no counterpart here.
 */
package com.talmevia.nomail.model;

import java.io.Serializable;

/**
 * A document of the "domains" collection.
 */
public class Domain implements Serializable {

    private String domain;
    private boolean isActive;
    private boolean isFbActive;

    public String getDomain() {
        return domain;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getIsFbActive() {
        return isFbActive;
    }
}
