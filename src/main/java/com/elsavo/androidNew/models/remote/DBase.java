/*
 * Abstract base for results that expose a payload through getReturnValue and may also carry a
 * ServiceException describing a failed call.
 */
package com.elsavo.androidNew.models.remote;

public abstract class DBase {

    public abstract Object getReturnValue();

    private ServiceException ServiceException;
    public com.elsavo.androidNew.models.remote.ServiceException getServiceException() {
        return ServiceException;
    }

    public void setServiceException(com.elsavo.androidNew.models.remote.ServiceException serviceException) {
        ServiceException = serviceException;
    }
}
