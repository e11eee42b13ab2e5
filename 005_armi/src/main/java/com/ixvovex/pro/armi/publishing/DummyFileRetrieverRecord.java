/*
 * A one-field record that carries a remote file-retriever reference through a packet, reading and
 * writing it under the field table in DummyFileRetrieverRecordIds.
 */
package com.ixvovex.pro.armi.publishing;

public class DummyFileRetrieverRecord
  implements com.ixvovex.armi.IRecord
{
  public com.ixvovex.pro.armi.storage.IFileRetriever dummy = null;

  public void extractSelf(com.ixvovex.armi.IPacketExtractor pe)
  {
    pe.enterScope(getFieldNameScope());
    // The IFileRetriever factory is passed so the extractor can produce a typed object for the
    // field.
    dummy = (com.ixvovex.pro.armi.storage.IFileRetriever)pe.extractObject(DummyFileRetrieverRecordIds.Field.ID.dummy, null, com.ixvovex.pro.armi.storage.IFileRetriever.Factory.getInstance());
    pe.leaveScope();
  }

  public void insertSelf(com.ixvovex.armi.IPacketInserter pi)
  {
    pi.enterScope(getFieldNameScope());
    pi.insertObject(DummyFileRetrieverRecordIds.Field.ID.dummy, dummy);
    pi.leaveScope();
  }

  public String[] getFieldNameScope()
  {
    return DummyFileRetrieverRecordIds.Field.Names;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    sb.append("\"dummy\" : ");
    // Prints only the local object id, for example {"dummy" : 7}, or null when the field is unset.
    sb.append(dummy != null ? "" + dummy.getLocalObjectId() : "null");
    sb.append("}");
    return sb.toString();
  }

}
