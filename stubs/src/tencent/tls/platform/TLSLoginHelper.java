/* Stand-in for the Tencent TLS SDK's TLSLoginHelper: the app only declares fields of this type. */
package tencent.tls.platform;

public class TLSLoginHelper {
}
