package com.ixvovex.pro.configurator.dto.config;

import org.apache.commons.lang3.StringUtils;

/**
 * Parsed form of a listen port string; the host may be empty.
 */
public class ListenPortDTO {

  private final String protocol;
  private final String host;
  private final int port;

  ListenPortDTO(String protocol, String host, int port) {
    this.protocol = protocol;
    this.host = host;
    this.port = port;
  }

  /**
   * Parses a string as a listen port, the following cases are considered: (1) protocol://host:port and (2) just
   * protocol://:port
   */
  public static ListenPortDTO parseListenPort(String uri) {
    // Check structure
    if (uri.split(":").length != 3) {
      return null;
    }
    if (!uri.contains("//")) {
      return null;
    }
    // Check port
    int port;
    try {
      // Everything after the last colon must parse as an int. A sign such as "-1" is accepted, and
      // the range is not checked.
      port = Integer.parseInt(uri.substring(uri.lastIndexOf(':') + 1));
    } catch (NumberFormatException ne) {
      return null;
    }
    // Check protocol
    String protocol = uri.substring(0, uri.indexOf(":"));
    if (StringUtils.isEmpty(protocol)) {
      return null;
    }
    String host = uri.substring(uri.lastIndexOf('/') + 1, uri.lastIndexOf(':'));
    // Now we are fairly sure we have the right structure, start parsing out the values
    return new ListenPortDTO(protocol, host, port);
  }

  public static ListenPortDTO parseListenPort(ListenPortConfig config) {
    // The host is always empty here, and a null schema or port throws NullPointerException.
    return new ListenPortDTO(config.getSchema().getValue(), "", config.getPort());
  }

  public String toUri() {
    return protocol + "://" + host + ":" + port;
  }

  public String getProtocol() {
    return protocol;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public boolean matches(ListenPortDTO another) {
    // The host is ignored, so a parsed uri can match a DTO built from a config.
    return another != null && protocol.equals(another.getProtocol()) && port == another.getPort();
  }

  @Override
  public String toString() {
    return "ListenPortDTO{" +
      "protocol='" + protocol + '\'' +
      ", host='" + host + '\'' +
      ", port=" + port +
      '}';
  }
}
