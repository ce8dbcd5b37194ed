/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.selvalin.TXIM.TXIMONLY.viewinterfaces;

public interface FriendshipMessageView {

}
