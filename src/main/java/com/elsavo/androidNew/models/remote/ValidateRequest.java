/*
 * Adds no parameters; sends the inherited session id to the security service's validate endpoint.
 */
package com.elsavo.androidNew.models.remote;

public class ValidateRequest extends RequestBase {

    public ValidateRequest() {
        url = "/SecurityService.asmx/Validate";
    }
}
