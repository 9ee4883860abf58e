/*
 * Performs a mobile payment for a product id, member id and gsm string.
 */
package com.elsavo.androidNew.models.remote;

public class MobilePaymentRequest extends RequestBase {

    public MobilePaymentRequest() {
        url = "/ContentService.asmx/PerformMobilePayment";
    }

    public int productid;
    public int memberid;
    public String gsm;
}
