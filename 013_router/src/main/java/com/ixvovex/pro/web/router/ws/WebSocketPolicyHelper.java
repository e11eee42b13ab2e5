/*
 * Declares an empty package-private class with no members.
 */
package com.ixvovex.pro.web.router.ws;

class WebSocketPolicyHelper {
}
