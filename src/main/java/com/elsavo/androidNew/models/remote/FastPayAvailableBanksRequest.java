/*
 * Adds no fields; asks the account service which banks are available for fast pay.
 */
package com.elsavo.androidNew.models.remote;

public class FastPayAvailableBanksRequest extends RequestBase {

    public FastPayAvailableBanksRequest() {
        url = "/AccountService.asmx/GetFastPayAvailableBanks";
    }
}
