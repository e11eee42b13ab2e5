/*
 * Client-side proxy that turns each publishing-service call into a request on one remote object
 * and, for most calls, decodes the reply. Every method asks remoteObject for a request tagged with
 * a MethodInfo from PROPublishingServiceIds. It then opens the method's InArg scope on the packet
 * inserter, writes each argument into a slot numbered by its position in the parameter list,
 * closes the scope and sends. The synchronous methods register a local Result handler whose
 * complete() opens the OutArg scope and reads reply slot 0 into returnValue, which the method
 * returns after execute(). The two publish methods register no handler, send with execute_async()
 * and return nothing.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.List;

public class PROPublishingServiceStub implements IPROPublishingService {

	/**
	 * Sends a request with an empty argument scope and decodes an empty reply scope, so the call
	 * returns no data; its only outcome is whether execute() completes or throws.
	 */
	public void heartbeat()throws UserException, TimeOutException {
		// A local class, so each call builds its own handler instance and its own result;
		// concurrent calls do not share a returnValue.
		class Result extends BaseCompletionHandler {
			public void complete(IPacketExtractor pe) { 
				// Every enterScope in this class is paired with a leaveScope; here the pair
				// brackets a reply with no values.
				pe.enterScope(PROPublishingServiceIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}
		};
		Result r = new Result();
		// The handler is attached when the request is created, before any argument is written, so
		// it is in place before the request is sent.
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.heartbeat,r);
		IPacketInserter pi = rr.getPacketInserter();
		// The argument scope is opened and closed even with no arguments, following the order
		// every call uses: enterScope, insert slots, leaveScope, then execute.
		pi.enterScope(PROPublishingServiceIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();
		rr.execute();
	}

	/**
	 * Fetches the remote side's version string from reply slot 0.
	 */
	public String getVersion()throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			String returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.getVersion.OutArg.Names);
				returnValue = pe.extractString(0,null); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.getVersion,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.getVersion.InArg.Names);
		pi.leaveScope();
		rr.execute();
		// returnValue is read right after execute() returns, so this relies on complete() having
		// run by then; a field that complete() never set still holds its default, null here.
		return (String)r.returnValue;
	}


	/**
	 * Starts a publish without waiting: the request has a null completion handler, the ticket goes
	 * into slot 0 as a record, the retriever and progress callback into slots 1 and 2 as objects,
	 * and execute_async() sends it. No reply is decoded by this method, and it declares only
	 * ConnectionException.
	 */
	@SuppressWarnings("deprecation")
	public void PublishIxvovexVersion(PROTicket ticket, IFileRetriever retriever, IPROPublishCallback progressCallback)throws ConnectionException {
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.PublishIxvovexVersion,null);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.PublishIxvovexVersion.InArg.Names);
			pi.insertRecord(0,ticket);
			// The two interface-typed arguments go through insertObject, while data types such as
			// the ticket go through insertRecord.
			pi.insertObject(1,retriever);
			pi.insertObject(2,progressCallback);
		pi.leaveScope();
		rr.execute_async();
	}



	/**
	 * Sends ticket, version, description and the authorization list in slots 0 to 3, then returns
	 * the PROIxvovexEntry decoded from reply slot 0.
	 */
	public PROIxvovexEntry UpdateIxvovexVersionInfo(PROTicket ticket, PROIxvovex ixvovex, String description, List<PROEntityAuthorization> auth)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			PROIxvovexEntry returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.UpdateIxvovexVersionInfo.OutArg.Names);
				// extractRecord is given the target class so it can build the record; the cast
				// narrows its result to PROIxvovexEntry.
				returnValue = (PROIxvovexEntry)pe.extractRecord(0,null,PROIxvovexEntry.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.UpdateIxvovexVersionInfo,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.UpdateIxvovexVersionInfo.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,ixvovex);
			pi.insertString(2,description);
			// A list argument is written with insertRecordSequence; the list-returning calls
			// mirror this with extractRecordSequence on the reply side.
			pi.insertRecordSequence(3,auth);
		pi.leaveScope();
		rr.execute();
		return (PROIxvovexEntry)r.returnValue;
	}



	/**
	 * Same request shape as DeleteIxvovexVersion, with ticket and version in slots 0 and 1, but
	 * decodes a PROIxvovexEntry record instead of an int.
	 */
	public PROIxvovexEntry GetIxvovexVersionInfo(PROTicket ticket, PROIxvovex ixvovex)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			PROIxvovexEntry returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.GetIxvovexVersionInfo.OutArg.Names);
				returnValue = (PROIxvovexEntry)pe.extractRecord(0,null,PROIxvovexEntry.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.GetIxvovexVersionInfo,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.GetIxvovexVersionInfo.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,ixvovex);
		pi.leaveScope();
		rr.execute();
		return (PROIxvovexEntry)r.returnValue;
	}



	/**
	 * Returns the int from reply slot 0; because returnValue is a primitive field, it stays 0 if
	 * complete() never assigned it.
	 */
	public int DeleteIxvovexVersion(PROTicket ticket, PROIxvovex ixvovex)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			int returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.DeleteIxvovexVersion.OutArg.Names);
				returnValue = pe.extractInt(0,null); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.DeleteIxvovexVersion,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.DeleteIxvovexVersion.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,ixvovex);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}



	/**
	 * Takes only the ticket and decodes reply slot 0 as a sequence of PROIxvovexEntry records.
	 */
	public List<PROIxvovexEntry> RetrieveIxvovexList(PROTicket ticket)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			List<PROIxvovexEntry> returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.RetrieveIxvovexList.OutArg.Names);
				returnValue = pe.extractRecordSequence(0,null,PROIxvovexEntry.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.RetrieveIxvovexList,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.RetrieveIxvovexList.InArg.Names);
			pi.insertRecord(0,ticket);
		pi.leaveScope();
		rr.execute();
		// The cast restates the field's declared list type.
		return (List<PROIxvovexEntry>)r.returnValue;
	}



	/**
	 * Sends only the ticket and returns the int from reply slot 0, which stays 0 if complete()
	 * never set it, as in DeleteIxvovexVersion.
	 */
	public int DeleteUnusedIxvovexVersions(PROTicket ticket)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			int returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.DeleteUnusedIxvovexVersions.OutArg.Names);
				returnValue = pe.extractInt(0,null); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.DeleteUnusedIxvovexVersions,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.DeleteUnusedIxvovexVersions.InArg.Names);
			pi.insertRecord(0,ticket);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}




	/**
	 * This uses the same one-way pattern as PublishIxvovexVersion: nine arguments in slots 0 to 8,
	 * sent with execute_async(), and no reply is read.
	 */
	public void PublishProject(PROTicket ticket, PROProject project, String description, IFileRetriever retriever, String ixvovexVersionId, List<KeyValuePair> attributes, PublishAction action, String categoryId, IPROPublishCallback progressCallback)throws ConnectionException {
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.PublishProject,null);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.PublishProject.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,project);
			pi.insertString(2,description);
			// Slots 3 and 8 carry the two interface-typed arguments through insertObject, slot 5
			// carries the attribute list as a record sequence, and action in slot 6 goes in as a
			// record like the ticket and project.
			pi.insertObject(3,retriever);
			pi.insertString(4,ixvovexVersionId);
			pi.insertRecordSequence(5,attributes);
			pi.insertRecord(6,action);
			pi.insertString(7,categoryId);
			pi.insertObject(8,progressCallback);
		pi.leaveScope();
		rr.execute_async();
	}



	/**
	 * Writes seven arguments in slots 0 to 6, two of them lists (attributes in 4, auth in 5).
	 * Unlike PublishProject it sends no retriever, action or callback, waits for the reply and
	 * returns the PROProjectEntry from reply slot 0.
	 */
	public PROProjectEntry UpdateProjectInfo(PROTicket ticket, PROProject project, String description, String ixvovexVersionId, List<KeyValuePair> attributes, List<PROEntityAuthorization> auth, String categoryId)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			PROProjectEntry returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.UpdateProjectInfo.OutArg.Names);
				returnValue = (PROProjectEntry)pe.extractRecord(0,null,PROProjectEntry.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.UpdateProjectInfo,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.UpdateProjectInfo.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,project);
			pi.insertString(2,description);
			pi.insertString(3,ixvovexVersionId);
			pi.insertRecordSequence(4,attributes);
			pi.insertRecordSequence(5,auth);
			pi.insertString(6,categoryId);
		pi.leaveScope();
		rr.execute();
		return (PROProjectEntry)r.returnValue;
	}



	/**
	 * Sends ticket and project in slots 0 and 1 and returns the PROProjectEntry record from reply
	 * slot 0.
	 */
	public PROProjectEntry GetProjectInfo(PROTicket ticket, PROProject project)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			PROProjectEntry returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.GetProjectInfo.OutArg.Names);
				returnValue = (PROProjectEntry)pe.extractRecord(0,null,PROProjectEntry.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.GetProjectInfo,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.GetProjectInfo.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,project);
		pi.leaveScope();
		rr.execute();
		return (PROProjectEntry)r.returnValue;
	}



	/**
	 * Sends ticket and project and returns the int from reply slot 0, which stays 0 if complete()
	 * never set it.
	 */
	public int DeleteProject(PROTicket ticket, PROProject project)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			int returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.DeleteProject.OutArg.Names);
				returnValue = pe.extractInt(0,null); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.DeleteProject,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.DeleteProject.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,project);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}



	/**
	 * Takes only the ticket and decodes reply slot 0 as a sequence of PROProjectEntry records.
	 */
	public List<PROProjectEntry> RetrieveProjectList(PROTicket ticket)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			List<PROProjectEntry> returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.RetrieveProjectList.OutArg.Names);
				returnValue = pe.extractRecordSequence(0,null,PROProjectEntry.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.RetrieveProjectList,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.RetrieveProjectList.InArg.Names);
			pi.insertRecord(0,ticket);
		pi.leaveScope();
		rr.execute();
		return (List<PROProjectEntry>)r.returnValue;
	}



	/**
	 * Sends ticket, project and the licenseProfile string in slots 0 to 2 and decodes a
	 * PROWorkerSetup record.
	 */
	public PROWorkerSetup GetRunDetails(PROTicket ticket, PROProject project, String licenseProfile)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			PROWorkerSetup returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.GetRunDetails.OutArg.Names);
				returnValue = (PROWorkerSetup)pe.extractRecord(0,null,PROWorkerSetup.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.GetRunDetails,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.GetRunDetails.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,project);
			pi.insertString(2,licenseProfile);
		pi.leaveScope();
		rr.execute();
		return (PROWorkerSetup)r.returnValue;
	}



	/**
	 * Like GetRunDetails without the license profile string, decoding a PROClientSetup record
	 * instead.
	 */
	public PROClientSetup GetClientRunDetails(PROTicket ticket, PROProject project)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			PROClientSetup returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.GetClientRunDetails.OutArg.Names);
				returnValue = (PROClientSetup)pe.extractRecord(0,null,PROClientSetup.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.GetClientRunDetails,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.GetClientRunDetails.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,project);
		pi.leaveScope();
		rr.execute();
		return (PROClientSetup)r.returnValue;
	}



	/**
	 * Unlike the ticketed calls, its single argument is the dnsName string in slot 0; the reply is
	 * a PROVersion record.
	 */
	public PROVersion GetProVersion(String dnsName)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			PROVersion returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.GetProVersion.OutArg.Names);
				returnValue = (PROVersion)pe.extractRecord(0,null,PROVersion.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.GetProVersion,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.GetProVersion.InArg.Names);
			pi.insertString(0,dnsName);
		pi.leaveScope();
		rr.execute();
		return (PROVersion)r.returnValue;
	}



	/**
	 * sessionType is written with insertInt in slot 2, after ticket in 0 and project in 1; the
	 * reply is a PROSessionLimits record.
	 */
	public PROSessionLimits GetLimits(PROTicket ticket, PROProject project, int sessionType)throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			PROSessionLimits returnValue; 
			public void complete(IPacketExtractor pe) { 
				pe.enterScope(PROPublishingServiceIds.Method.GetLimits.OutArg.Names);
				returnValue = (PROSessionLimits)pe.extractRecord(0,null,PROSessionLimits.class); 
				pe.leaveScope();
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceIds.Method.Info.GetLimits,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROPublishingServiceIds.Method.GetLimits.InArg.Names);
			pi.insertRecord(0,ticket);
			pi.insertRecord(1,project);
			pi.insertInt(2,sessionType);
		pi.leaveScope();
		rr.execute();
		return (PROSessionLimits)r.returnValue;
	}



	/**
	 * Package-private, so only code in this package can build a stub; every call goes through the
	 * remote object given here.
	 */
	PROPublishingServiceStub(IRemoteObject ro){
		super();
		this.remoteObject = ro;
	}
	/**
	 * Returns the same reference that all calls use.
	 */
	public IRemoteObject getRemoteObject(){
		return this.remoteObject;
	}
	/**
	 * The id comes from the remote object, not from this stub.
	 */
	public int getLocalObjectId(){
		return remoteObject.getLocalObjectId();
	}
	/**
	 * Two stubs refer to the same object when their remote objects do, as judged by refersToSame;
	 * an IObject of any other class fails the cast and yields false.
	 */
	public boolean refersToSameObject(IObject otherObject){
		try{
			PROPublishingServiceStub otherStub = (PROPublishingServiceStub) otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		}catch(ClassCastException castException){
			return false;
		}
	}
	
	/**
	 * Set by the constructor and read by every call; it is package-visible, which lets
	 * refersToSameObject read it on the other stub.
	 */
	IRemoteObject remoteObject;
}
