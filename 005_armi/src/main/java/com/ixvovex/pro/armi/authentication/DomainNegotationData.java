/*
 * Carries the data exchanged while negotiating a domain ticket: a key, a response message, raw
 * bytes and a PROTicket. The record is serialized through the packet extractor and inserter in the
 * fixed order key, responseMessage, data, ticket, inside the scope named by
 * DomainNegotationDataIds. toString prints a JSON-like summary of the same fields.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class DomainNegotationData implements IRecord {		

	public String key;
	public String responseMessage;
	public byte[] data;
	public PROTicket ticket;

		
	/**
	 * All fields start empty rather than null: empty strings, a zero-length byte array and a
	 * default ticket.
	 */
	public DomainNegotationData() {
		key = new String();
		responseMessage = new String();
		data = new byte[0];
		ticket = new PROTicket();
	}		
		
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		key = pe.extractString(
			DomainNegotationDataIds.Field.ID.key,
			null);
		responseMessage = pe.extractString(
			DomainNegotationDataIds.Field.ID.responseMessage,
			null);
		data = pe.extractByteSequence(
			DomainNegotationDataIds.Field.ID.data,
			null);
		ticket = (PROTicket)pe.extractRecord(
			DomainNegotationDataIds.Field.ID.ticket,
			null,
			PROTicket.class);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(
			DomainNegotationDataIds.Field.ID.key,
			key);
		pi.insertString(
			DomainNegotationDataIds.Field.ID.responseMessage,
			responseMessage);
		pi.insertByteSequence(
			DomainNegotationDataIds.Field.ID.data,
			data);
		pi.insertRecord(
			DomainNegotationDataIds.Field.ID.ticket,
			ticket);
		pi.leaveScope();
	}

	@Override
	public String[] getFieldNameScope() {
		return DomainNegotationDataIds.Field.Names;
	}					

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"key\" : ");
		// Strings are escaped for JSON through StringUtils, while the nested ticket prints through
		// its own toString.
		sb.append(StringUtils.escapeStringToJson(this.key));
		sb.append(", ");
		sb.append("\"responseMessage\" : ");
		sb.append(StringUtils.escapeStringToJson(this.responseMessage));
		sb.append(", ");
		sb.append("\"data\" : ");
		// Only the length of data is printed, never its contents; a 3-byte array shows as {
		// "length" : 3, "bytes" : "..."}.
		if (this.data == null) {
			sb.append("null");
		} else {
			sb.append("{ \"length\" : ");
			sb.append("" + this.data.length);
			sb.append(", \"bytes\" : \"...\"}");
		}
		sb.append(", ");
		sb.append("\"ticket\" : ");
		sb.append(this.ticket != null ? this.ticket.toString() : "null");
		sb.append("}");
		return sb.toString();
	}
}
