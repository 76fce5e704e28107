// Backend stand-in (stubs/server): an error reply, {"returnCode": code, "returnMsg": msg}.
package standin;

public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** An ordinary refusal (the app shows returnMsg). */
    public ApiException(String msg) {
        this(1, msg);
    }
}
