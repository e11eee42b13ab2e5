/*
 * Bean of one worker profile row, bound from the configuration form as workerProfiles[i], with all
 * three fields validated.
 */
package com.ixvovex.pro.configurator.dto.config;

import jakarta.validation.constraints.DecimalMin;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;

/**
 * A worker profile: a named share of a license profile ("host:port,profile") with its capacity.
 */
public class WorkerProfile implements IsEmpty {

  @NotEmpty
  private String name;

  @NotEmpty
  private String profile;

  @NotNull
  @DecimalMin("1")
  private Integer capacity;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getProfile() {
    return profile;
  }

  public void setProfile(String profile) {
    this.profile = profile;
  }

  public Integer getCapacity() {
    return capacity;
  }

  public void setCapacity(Integer capacity) {
    this.capacity = capacity;
  }

  /**
   * True only when all three fields are unset, so a row left blank can be told from a half-filled
   * one. A name of "" counts as unset, while a capacity of 0 makes the row non-empty even though
   * validation rejects it.
   */
  @Override
  public boolean isEmpty() {
    return StringUtils.isEmpty(name) && StringUtils.isEmpty(profile) && capacity == null;
  }

  @Override
  public String toString() {
    return "WorkerProfile{" +
      "name='" + name + '\'' +
      ", profile='" + profile + '\'' +
      ", capacity=" + capacity +
      '}';
  }
}
