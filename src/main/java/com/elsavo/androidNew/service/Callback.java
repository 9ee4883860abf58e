/*
 * Generic receiver of one request's outcome: RestClient.post calls exactly one of its two hooks
 * per request, with the decoded result or a ServiceException.
 */
package com.elsavo.androidNew.service;

import com.elsavo.androidNew.models.remote.ServiceException;

/**
 * Result hooks for RestClient.post and the BetRepository loaders. Both do nothing unless
 * overridden.
 */
public class Callback<T> {

    public void onSuccess(T response) {
    }

    public void onError(ServiceException e) {
    }
}
