// Stand-in of the app's web service, written for this project: a failed call, sent to the app as
// the reply's ServiceException {ExceptionCode, ErrorCode, ExceptionMessage} with ReturnValue null.
package stubs.service;

public class ServiceError extends Exception {
    public final int code;
    public final String errorCode;

    public ServiceError(int code, String errorCode, String message) {
        super(message);
        this.code = code;
        this.errorCode = errorCode;
    }
}
