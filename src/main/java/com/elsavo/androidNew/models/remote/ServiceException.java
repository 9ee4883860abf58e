/*
 * Describes a failed service call; toString joins code and message, so a reply with nothing set
 * gives "0: null".
 */
package com.elsavo.androidNew.models.remote;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.json.JSONArray;

public class ServiceException extends ResponseBase {

    public int ExceptionCode = 0;
    public String ExceptionMessage;

    /**
     * Jackson skips this field and ExtensionData, so both stay null unless code sets them.
     */
    @JsonIgnore
    public String ExceptionTime;
    @JsonIgnore
    public JSONArray ExtensionData;
    public String ErrorCode;

    public int getExceptionCode() {
        return ExceptionCode;
    }

    public String getMessage() {
        return ExceptionMessage;
    }

    @Override
    public String toString() {
        return ExceptionCode + ": " + this.getMessage();
    }
}
