/*
 * Describes one session in full by nesting a Session, a User owner, a Project and a RequestInfo
 * alongside creation time, queue and run times, status and license profile. extractSelf and
 * insertSelf open the scope named by getFieldNameScope, handle the nine fields at indices 0 to 8,
 * and close it again. The four nested records go through extractRecord and insertRecord, while the
 * plain fields use the string and int calls. toString embeds the toString output of each nested
 * record.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class SessionInfo implements IRecord
{
	/**
	 * Nested records start as fresh empty instances; extractSelf replaces them with the objects
	 * returned by extractRecord, so their identity changes after a read.
	 */
	public Session session = new Session();
	public User owner = new User();
	public Project project = new Project();
	public String createTime = new String();
	public int queueTime = 0;
	public int runTime = 0;
	public int status = 0;
	public RequestInfo requestInfo = new RequestInfo();
	public String licenseProfile = new String();

	public void extractSelf(IPacketExtractor pe)
	{
        pe.enterScope(this.getFieldNameScope());
		// Each record read passes the expected class and casts the result back, so a value of any
		// other class at that index fails with ClassCastException.
		session = (Session) pe.extractRecord(0,null,Session.class);
		owner = (User) pe.extractRecord(1,null,User.class);
		project = (Project) pe.extractRecord(2,null,Project.class);
		createTime = pe.extractString(3,null);
		queueTime = pe.extractInt(4,null);
		runTime = pe.extractInt(5,null);
		status = pe.extractInt(6,null);
		requestInfo = (RequestInfo) pe.extractRecord(7,null,RequestInfo.class);
		licenseProfile = pe.extractString(8,null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(this.getFieldNameScope());
        pi.insertRecord(0,session);
        pi.insertRecord(1,owner);
        pi.insertRecord(2,project);
        pi.insertString(3,createTime);
        pi.insertInt(4,queueTime);
        pi.insertInt(5,runTime);
        pi.insertInt(6,status);
        pi.insertRecord(7,requestInfo);
        pi.insertString(8,licenseProfile);
		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return SessionInfoIds.Field.Names;
	}

    /**
     * Unlike the string and int fields, a nested record that is null is printed as the bare word
     * null rather than throwing.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"session\" : ");
        sb.append(null != this.session ? this.session.toString() : "null");
        sb.append(", ");
        sb.append("\"owner\" : ");
        sb.append(null != this.owner ? this.owner.toString() : "null");
        sb.append(", ");
        sb.append("\"project\" : ");
        sb.append(null != this.project ? this.project.toString() : "null");
        sb.append(", ");
        sb.append("\"createTime\" : ");
        sb.append(StringUtils.escapeStringToJson(this.createTime));
        sb.append(", ");
        sb.append("\"queueTime\" : ");
        sb.append("" + this.queueTime);
        sb.append(", ");
        sb.append("\"runTime\" : ");
        sb.append("" + this.runTime);
        sb.append(", ");
        sb.append("\"status\" : ");
        sb.append("" + this.status);
        sb.append(", ");
        sb.append("\"requestInfo\" : ");
        sb.append(null != this.requestInfo ? this.requestInfo.toString() : "null");
        sb.append(", ");
        sb.append("\"licenseProfile\" : ");
        sb.append(StringUtils.escapeStringToJson(this.licenseProfile));
        sb.append("}");
        return sb.toString();
    }
}
