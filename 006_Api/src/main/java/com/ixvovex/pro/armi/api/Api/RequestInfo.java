/*
 * Holds the ten values describing one request (client reference, description, procedure, time-out,
 * three version strings, error message, error code and status) and moves them into and out of
 * packets. extractSelf and insertSelf each open the scope given by getFieldNameScope, read or
 * write every field at a fixed index from 0 to 9, then close the scope, so the two methods must
 * keep the same index for each field. toString renders the fields as a JSON-style object for
 * display.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class RequestInfo implements IRecord
{
	/**
	 * Every string field starts empty and every int at 0, so a freshly built record holds no null
	 * fields until extractSelf overwrites them with whatever the extractor returns.
	 */
	public String clientReference = new String();
	public String description = new String();
	public String procedure = new String();
	public int timeOut = 0;
	public String inputDataVersion = new String();
	public String outputDataVersion = new String();
	public String logFileVersion = new String();
	public String errorMessage = new String();
	public int errorCode = 0;
	public int status = 0;

	public void extractSelf(IPacketExtractor pe)
	{
        // enterScope must come before the indexed reads and leaveScope after them; indices 3, 8
        // and 9 are the int fields and all the others are strings, and insertSelf must use the
        // same mapping.
        pe.enterScope(this.getFieldNameScope());
		clientReference = pe.extractString(0,null);
		description = pe.extractString(1,null);
		procedure = pe.extractString(2,null);
		timeOut = pe.extractInt(3,null);
		inputDataVersion = pe.extractString(4,null);
		outputDataVersion = pe.extractString(5,null);
		logFileVersion = pe.extractString(6,null);
		errorMessage = pe.extractString(7,null);
		errorCode = pe.extractInt(8,null);
		status = pe.extractInt(9,null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(this.getFieldNameScope());
        pi.insertString(0,clientReference);
        pi.insertString(1,description);
        pi.insertString(2,procedure);
        pi.insertInt(3,timeOut);
        pi.insertString(4,inputDataVersion);
        pi.insertString(5,outputDataVersion);
        pi.insertString(6,logFileVersion);
        pi.insertString(7,errorMessage);
        pi.insertInt(8,errorCode);
        pi.insertInt(9,status);
		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return RequestInfoIds.Field.Names;
	}

    /**
     * Ints are appended as plain decimal text, so a status of 2 gives "status" : 2, while every
     * string passes through StringUtils.escapeStringToJson.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"clientReference\" : ");
        sb.append(StringUtils.escapeStringToJson(this.clientReference));
        sb.append(", ");
        sb.append("\"description\" : ");
        sb.append(StringUtils.escapeStringToJson(this.description));
        sb.append(", ");
        sb.append("\"procedure\" : ");
        sb.append(StringUtils.escapeStringToJson(this.procedure));
        sb.append(", ");
        sb.append("\"timeOut\" : ");
        sb.append("" + this.timeOut);
        sb.append(", ");
        sb.append("\"inputDataVersion\" : ");
        sb.append(StringUtils.escapeStringToJson(this.inputDataVersion));
        sb.append(", ");
        sb.append("\"outputDataVersion\" : ");
        sb.append(StringUtils.escapeStringToJson(this.outputDataVersion));
        sb.append(", ");
        sb.append("\"logFileVersion\" : ");
        sb.append(StringUtils.escapeStringToJson(this.logFileVersion));
        sb.append(", ");
        sb.append("\"errorMessage\" : ");
        sb.append(StringUtils.escapeStringToJson(this.errorMessage));
        sb.append(", ");
        sb.append("\"errorCode\" : ");
        sb.append("" + this.errorCode);
        sb.append(", ");
        sb.append("\"status\" : ");
        sb.append("" + this.status);
        sb.append("}");
        return sb.toString();
    }
}
