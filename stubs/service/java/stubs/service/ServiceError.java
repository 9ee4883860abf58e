// Stand-in of the app's web service, written for this project: a failed call, sent to the app as
// the reply's ServiceException {ExceptionCode, ErrorCode, ExceptionMessage} with ReturnValue null.
// Codes used so far: 1 unknown method, 2 unreadable request, 10 wrong login, 11-13 duplicate
// username / e-mail / T.C. no, 14 invalid or missing field, 15 not enough balance, 16 under 18,
// 24 no record found (the app's own meaning of 24), 99 unexpected failure.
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
