/*
 * Submits a contact form: subject id, free-text subject, message and member id go to the content
 * service.
 */
package com.elsavo.androidNew.models.remote;

public class ContactFormSendRequest extends RequestBase {

    public ContactFormSendRequest() {
        url = "/ContentService.asmx/SendContactForm";
    }

    public int subjectid;
    public String message;
    public int memberid;
    public String subject;
}
