package com.ixvovex.pro.configurator.dto.config;

/**
 * Used to identify if an object is "empty"; All properties are empty or "null"
 */
public interface IsEmpty {
  /**
   * Each implementation decides which of its properties are checked.
   */
  boolean isEmpty();
}
