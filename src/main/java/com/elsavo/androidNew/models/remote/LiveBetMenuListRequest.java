/*
 * Adds no parameters; fetches the live bet menu list from the content service.
 */
package com.elsavo.androidNew.models.remote;

public class LiveBetMenuListRequest extends RequestBase {

    public LiveBetMenuListRequest() {
        url = "/ContentService.asmx/GetFrontEndLiveBetMenuList";
    }
}
