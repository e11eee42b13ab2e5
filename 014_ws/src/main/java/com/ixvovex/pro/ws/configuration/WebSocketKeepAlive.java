/*
 * Keep-alive timing in milliseconds plus allowed missed replies; initializers act as defaults.
 */
package com.ixvovex.pro.ws.configuration;

public class WebSocketKeepAlive {
    public int msInterval = 15000;
    public int msTimeout = 10000;
    public int nAllowedTimeouts =2;
}
