/* Stand-in for the company's backend servers: one endpoint. It returns the value that goes into
   the response's "data", or throws Fail for an answer with another code. */
package standin.server;

@FunctionalInterface
public interface Route {
    Object handle(Req req);
}
