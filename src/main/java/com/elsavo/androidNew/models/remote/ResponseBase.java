/*
 * Base for decoded replies: unknown JSON properties are skipped instead of causing a failure, and
 * error holds any reported error.
 */
package com.elsavo.androidNew.models.remote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public abstract class ResponseBase {

    private ErrorModel error;

    public ErrorModel getError() {
        return error;
    }
}
