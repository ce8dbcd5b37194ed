/* Stand-in for the company's backend servers: one area of the app (account, shop, ...), which
   adds its endpoints to the router and keeps its state in the store. */
package standin.server;

public interface Module {
    void register(Router r, Store s);
}
