package com.elsavo.androidNew.models.remote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elsavo.androidNew.AppGlobals;

/**
 * Subclasses set url in their constructors, and the public fields form the JSON body.
 */
public abstract class RequestBase {

    // service path or full address; not part of the serialized body
    @JsonIgnore
    protected String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * It is read when the object is built, so a reused request keeps an old value.
     */
    public String sessionid = AppGlobals.getSessionId();
    /**
     * It is also a public field, so it is written into the body too.
     */
    public String method = "post";
}
