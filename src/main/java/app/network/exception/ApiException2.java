/*
 * Unchecked exception carrying the server's numeric code and message from a failed response; the
 * one-argument constructor leaves errorCode at 0.
 */
package app.network.exception;

public class ApiException2 extends RuntimeException {

    private String msg;
    private int errorCode;

    public ApiException2(String detailMessage) {
        this.msg = detailMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns msg because neither constructor passes the message to RuntimeException.
     */
    @Override
    public String getMessage() {
        return msg;
    }

    public String getMsg() {
        return msg;
    }

    public ApiException2(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
