/*
 * Helpers for Hibernate id generators that read a single numeric value from a query, accepting
 * Long, Integer or BigDecimal because the returned type varies with the database.
 */
package com.ixvovex.pro.data.entities;

import java.math.BigDecimal;

import org.hibernate.id.IdentifierGenerator;
import org.hibernate.query.Query;

public abstract class AbstractPKGenerator implements IdentifierGenerator {

  protected boolean exists(Query query) {
    Object number = query.uniqueResult();
    if (number == null) {
      return false;
    } else if (number instanceof Long) {
      return ((Long) number) > 0;
    } else if (number instanceof Integer) {
      return ((Integer) number) > 0;
    } else if (number instanceof BigDecimal) {
      // compareTo returns 1 only when the value is above zero.
      return ((BigDecimal) number).compareTo(BigDecimal.ZERO) == 1;
    }
    throw new IllegalArgumentException("Unknown type returned by the database: " + number.getClass());
  }
  
  protected int next(Query query) {
    Object number = query.uniqueResult();
    // A null result gives 0; otherwise one is added, so 41 gives 42, and a BigDecimal 7.5 is
    // truncated to 7 and gives 8.
    if (number == null) {
      return 0;
    } else if (number instanceof Long) {
      Long longNumber = (Long) number;
      return longNumber.intValue() + 1;
    } else if (number instanceof Integer) {
      Integer intNumber = (Integer) number;
      return intNumber + 1;
    } else if (number instanceof BigDecimal) {
      BigDecimal bigDecimalNumber = (BigDecimal) number;
      return bigDecimalNumber.intValue() + 1;
    }
    throw new IllegalArgumentException("Unknown type returned by the database: " + number.getClass());
   }  

}
