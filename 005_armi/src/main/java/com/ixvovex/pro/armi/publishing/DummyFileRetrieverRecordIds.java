/*
 * Field table for DummyFileRetrieverRecord: a single field, dummy, at position 0 with id 0.
 */
package com.ixvovex.pro.armi.publishing;

public final class DummyFileRetrieverRecordIds
{
  public static final class Field
  {
    public static final String Names[] = {
      "dummy"
    };

    public static final class ID
    {
      public static final int dummy = 0;

    }

  }

}
