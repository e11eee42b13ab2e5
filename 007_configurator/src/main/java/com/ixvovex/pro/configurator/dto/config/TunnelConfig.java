/*
 * Tunneling section with a context name, a socket address and user groups. All three are required,
 * and isEmpty reports when none of them is set.
 */
package com.ixvovex.pro.configurator.dto.config;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds tunneling configuration.
 */
public class TunnelConfig implements IsEmpty {
  /**
   * The context must be alphanumeric groups joined by single hyphens: abc-1 passes, while -abc,
   * abc- and a--b fail.
   */
  @NotEmpty
  @Pattern(regexp="^[a-zA-Z0-9]+(-[a-zA-Z0-9]+)*$")
  private String context;
  @NotEmpty
  private String socketAddress;
  @NotEmpty
  private String userGroups;

  public String getContext() {
    return context;
  }

  public void setContext(String context) {
    this.context = context;
  }

  public String getSocketAddress() {
    return socketAddress;
  }

  public void setSocketAddress(String socketAddress) {
    this.socketAddress = socketAddress;
  }

  public String getUserGroups() {
    return userGroups;
  }

  public void setUserGroups(String userGroups) {
    this.userGroups = userGroups;
  }

  @Override
  public String toString() {
    return "TunnelConfig{" +
      "context='" + context + '\'' +
      ", socketAddress='" + socketAddress + '\'' +
      ", userGroups='" + userGroups + '\'' +
      '}';
  }

  @Override
  public boolean isEmpty() {
    return StringUtils.isEmpty(context) && StringUtils.isEmpty(socketAddress) && StringUtils.isEmpty(userGroups);
  }
}
