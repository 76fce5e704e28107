// Backend stand-in (stubs/server): an error reply, {"returnCode": code, "returnMsg": msg}.
package standin;

public class ApiException extends RuntimeException {
    public final int code;
    /** The reply's result for a code that still carries data (e.g. 110/111: update, with the page); else null. */
    public final Object result;

    public ApiException(int code, String msg) {
        this(code, msg, null);
    }

    public ApiException(int code, String msg, Object result) {
        super(msg);
        this.code = code;
        this.result = result;
    }

    /** An ordinary refusal (the app shows returnMsg). */
    public ApiException(String msg) {
        this(1, msg);
    }
}
