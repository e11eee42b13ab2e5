/*
 * Listen-port schemas, each mapped to the lowercase protocol string used in listen-port URIs.
 */
package com.ixvovex.pro.configurator.dto.config;

public enum ListenPortSchema {
  TCP("tcp"),
  SSL("ssl");

  private final String value;

  ListenPortSchema(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public boolean isSsl() {
    return this == SSL;
  }
}
