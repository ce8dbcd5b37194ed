/* Stand-in for the company's backend servers: a refused request. The server answers it as
   {"code":<code>,"message":<message>,"data":null}. */
package standin.server;

public class Fail extends RuntimeException {
    public final int code;

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }

    public Fail(String message) {
        this(0, message);
    }
}
