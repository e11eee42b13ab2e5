/*
 * Wire record for three permission flags: extractSelf and insertSelf read and write them by field
 * index inside the scope named by RWXIds field names, and toString renders them as a JSON-like
 * object.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class RWX implements IRecord {
	// fields
	public boolean canRead = false;
	public boolean canWrite = false;
	public boolean canExecute = false;

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		// The extracted value is cast to Boolean and then unboxed, so a null result would throw
		// NullPointerException.
		this.canRead = (java.lang.Boolean) (pe
				.extractBool(RWXIds.Field.ID.canRead, null));
		this.canWrite = (java.lang.Boolean) (pe
				.extractBool(RWXIds.Field.ID.canWrite, null));
		this.canExecute = (java.lang.Boolean) (pe
				.extractBool(RWXIds.Field.ID.canExecute, null));
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		// Insertion uses the same field ids as extraction, so a record written here reads back
		// with the same flags.
		pi.insertBool(RWXIds.Field.ID.canRead, this.canRead);
		pi.insertBool(RWXIds.Field.ID.canWrite, this.canWrite);
		pi.insertBool(RWXIds.Field.ID.canExecute, this.canExecute);
		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return RWXIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"canRead\" : ");
		// Example: all flags false renders as {"canRead" : false, "canWrite" : false, "canExecute"
		// : false}.
		sb.append("" + this.canRead);
		sb.append(", ");
		sb.append("\"canWrite\" : ");
		sb.append("" + this.canWrite);
		sb.append(", ");
		sb.append("\"canExecute\" : ");
		sb.append("" + this.canExecute);

		sb.append("}");
		return sb.toString();

	}
}
