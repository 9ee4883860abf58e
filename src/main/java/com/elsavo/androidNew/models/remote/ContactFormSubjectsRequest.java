/*
 * Fetches the contact form subject list for a given member id.
 */
package com.elsavo.androidNew.models.remote;

public class ContactFormSubjectsRequest extends RequestBase {

    public ContactFormSubjectsRequest() {
        url = "/ContentService.asmx/GetContactFormSubjects";
    }

    public int memberid;
}
