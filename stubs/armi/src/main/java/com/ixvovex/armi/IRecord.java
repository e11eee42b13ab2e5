// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public interface IRecord {
    void extractSelf(IPacketExtractor pe);

    void insertSelf(IPacketInserter pi);

    String[] getFieldNameScope();
}
