/*
 * Record carrying one IFileRetriever reference, written as an object at field 0 and rebuilt on
 * extraction through the IFileRetriever factory.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class DummyFileRetrieverRecord implements IRecord {

	public IFileRetriever dummy = null;

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		dummy = (IFileRetriever) pe.extractObject(0, null, IFileRetriever.Factory.getInstance());
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertObject(0, dummy);
		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return DummyFileRetrieverRecordIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"dummy\" : ");
		// Prints only the referenced object's local id, or null when no object is set.
		sb.append((dummy != null) ? ("" + dummy.getLocalObjectId()) : "null" );
		sb.append("}");
		return sb.toString();
	}
}
