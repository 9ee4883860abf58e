/*
 * Adds no parameters; fetches the mobile headings from the content service.
 */
package com.elsavo.androidNew.models.remote;

public class MainHeadingsRequest extends RequestBase {

    public MainHeadingsRequest() {
        url = "/ContentService.asmx/GetMobileHeadings";
    }
}
