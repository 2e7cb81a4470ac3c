package stubserver;

/**
 * The stand-in server's answer other than 200: its code and msg go into the envelope (e.g. 3104,
 * 3001-3004, 5004).
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
