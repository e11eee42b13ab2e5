/*
 * Holds the outcome of an authorization query as one record: a list of inherited entity
 * authorizations plus one allow entry and one deny entry. extractSelf and insertSelf move the
 * three fields through the packet layer in the same order (inherited, allow, deny). Each field is
 * keyed by its numeric id, inside the scope named by the array from AuthorizationResultIds, so
 * both methods enter that scope first and leave it last. toString renders the same fields as
 * JSON-like text.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

import java.util.ArrayList;

public class AuthorizationResult implements IRecord {		

	public java.util.List<PROEntityAuthorization> inherited;
	public PROEntityAuthorization allow;
	public PROEntityAuthorization deny;

		
	/**
	 * Every field starts non-null: an empty list and two default entries, so a fresh instance has
	 * usable values before any extraction.
	 */
	public AuthorizationResult() {
		inherited = new ArrayList<PROEntityAuthorization>();
		allow = new PROEntityAuthorization();
		deny = new PROEntityAuthorization();
	}		
		
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		inherited = pe.extractRecordSequence(
			AuthorizationResultIds.Field.ID.inherited,
			null,
			PROEntityAuthorization.class);
		allow = (PROEntityAuthorization)pe.extractRecord(
			AuthorizationResultIds.Field.ID.allow,
			null,
			PROEntityAuthorization.class);
		deny = (PROEntityAuthorization)pe.extractRecord(
			AuthorizationResultIds.Field.ID.deny,
			null,
			PROEntityAuthorization.class);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertRecordSequence(
			AuthorizationResultIds.Field.ID.inherited,
			inherited);
		pi.insertRecord(
			AuthorizationResultIds.Field.ID.allow,
			allow);
		pi.insertRecord(
			AuthorizationResultIds.Field.ID.deny,
			deny);
		pi.leaveScope();
	}

	@Override
	public String[] getFieldNameScope() {
		return AuthorizationResultIds.Field.Names;
	}					

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"inherited\" : ");
		if (this.inherited == null) {
			sb.append("null");
		} else {
			sb.append("[");
			// The separator is appended only between elements, so a two-element list prints as [a,
			// b] and an empty list prints as [].
			for (int i = 0; i < this.inherited.size(); i++) {
				Object listElem = this.inherited.get(i);
				sb.append(listElem != null ? listElem.toString() : "null");
				if (i < this.inherited.size() - 1) {
					sb.append(", ");
				}
			}
			sb.append("]");
		}
		sb.append(", ");
		sb.append("\"allow\" : ");
		sb.append(this.allow != null ? this.allow.toString() : "null");
		sb.append(", ");
		sb.append("\"deny\" : ");
		sb.append(this.deny != null ? this.deny.toString() : "null");
		sb.append("}");
		return sb.toString();
	}
}
