/*
 * Settings for one server node: host, capacity, internal URI and web URI, each checked by Bean
 * Validation when validated.
 */
package com.ixvovex.pro.configurator.dto.config;

import jakarta.validation.constraints.DecimalMin;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;

public class ServerNodeConfig {

  @NotEmpty
  private String host;

  @NotNull
  @DecimalMin("1")
  private Integer capacity;

  @NotEmpty
  private String internalUri;

  @NotEmpty
  @Pattern(regexp = "^([a-zA-Z0-9\\-\\.])*$")
  private String webUri;

  public Integer getCapacity() {
    return capacity;
  }

  public void setCapacity(Integer capacity) {
    this.capacity = capacity;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public String getInternalUri() {
    return internalUri;
  }

  public void setInternalUri(String internalUri) {
    this.internalUri = internalUri;
  }

  public String getWebUri() {
    return webUri;
  }

  public void setWebUri(String webUri) {
    this.webUri = webUri;
  }

  @Override
  public String toString() {
    return "ServerNodeConfig{" +
      "host='" + host + '\'' +
      ", capacity=" + capacity +
      ", internalUri='" + internalUri + '\'' +
      ", webUri='" + webUri + '\'' +
      '}';
  }
}
