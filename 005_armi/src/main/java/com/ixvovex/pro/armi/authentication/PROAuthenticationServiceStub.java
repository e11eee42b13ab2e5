/*
 * Turns each call on the authentication-service interface into a request on one shared
 * IRemoteObject and, for most calls, unpacks the reply into the return value. A typical method
 * declares a local Result handler and asks remoteObject.createRequest for a request tied to that
 * method's Info entry. It writes the arguments into the request's packet inserter inside the
 * method's InArg scope, calls execute, and returns the field that the handler's complete callback
 * filled from the OutArg scope. Logout, DisableMFA and EnableMFA pass a null handler and call
 * execute_async, so nothing is read back. Stub identity and equality are delegated to the wrapped
 * remote object, which the package-private constructor sets before any call.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

import java.util.List;

/**
 * The only state is the remoteObject field. Every interface method dereferences it, so a stub
 * built with a null remote object throws NullPointerException on its first call.
 */
public class PROAuthenticationServiceStub implements IPROAuthenticationService{
   @Override
   public void heartbeat()
   throws UserException, TimeOutException
   {
      // The handler type is local to heartbeat, so each call gets its own handler class. It has no
      // returnValue because heartbeat returns void, and its complete only opens and closes the
      // out-argument scope.
      class Result extends BaseCompletionHandler
      {

         public void complete(IPacketExtractor pe)
         {
            {
               // The scope is entered and left even with nothing to extract. This keeps the
               // extractor's enterScope/leaveScope calls paired, as in every handler in this
               // class.
               pe.enterScope(PROAuthenticationServiceIds.Method.heartbeat.OutArg.Names);
               pe.leaveScope();
            }
         }
         
      }
      // A fresh Result per call means two calls running at once on the same stub never share a
      // result field.
      Result r = new Result();
      // Passing r here ties the reply of this one request to r.complete, which is the only place
      // the reply is read.
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.heartbeat, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         // The in-argument scope is opened and closed with nothing between, because heartbeat has
         // no parameters. Every request in this class wraps its arguments in such an enter/leave
         // pair.
         pi.enterScope(PROAuthenticationServiceIds.Method.heartbeat.InArg.Names);
         pi.leaveScope();
      }
      // Every method that declares UserException and TimeOutException ends with execute, and none
      // of them catch anything, so those exceptions reach the caller unchanged.
      rr.execute();
   }
   
   @Override
   public String getVersion()
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         /**
          * The field starts as null and is set only inside complete. If complete has not run when
          * execute returns, getVersion returns null.
          */
         String returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.getVersion.OutArg.Names);
               // The single string reply sits at index 0 of the OutArg scope. As in every extract
               // call in this class, the second argument is null.
               returnValue = pe.extractString(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.getVersion, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.getVersion.InArg.Names);
         pi.leaveScope();
      }
      rr.execute();
      // The result is read only after execute returns. Swapping these two lines would return the
      // field's default value instead of the reply.
      return r.returnValue;
   }
   
   @Override
   public PROEnvInfo AddEnvironment(PROTicket ticket, String environment, String description, List<PROEntityAuthorization> auth)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         /**
          * Each handler's returnValue has the same type as its method's return type. That lets the
          * method return r.returnValue without any further conversion.
          */
         PROEnvInfo returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.AddEnvironment.OutArg.Names);
               // extractRecord takes the expected class as its third argument, and its result is
               // cast to PROEnvInfo. A record that is not a PROEnvInfo would make this cast throw
               // ClassCastException inside complete.
               returnValue = (PROEnvInfo) pe.extractRecord(0, null, PROEnvInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.AddEnvironment, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.AddEnvironment.InArg.Names);
         // Indexes follow the parameter order: ticket 0, environment 1, description 2, auth 3.
         // Reordering parameters or indexes changes which value lands in which slot of the packet.
         pi.insertRecord(0, ticket);
         pi.insertString(1, environment);
         pi.insertString(2, description);
         // auth is written as a sequence of records, one entry per list element, unlike ticket,
         // which goes in as a single record.
         pi.insertRecordSequence(3, auth);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROEnvInfo UpdateEnvironment(PROTicket ticket, PROEnvInfo environment)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROEnvInfo returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.UpdateEnvironment.OutArg.Names);
               // The reply is read as a PROEnvInfo at index 0, the same type as the environment
               // argument sent at index 1.
               returnValue = (PROEnvInfo) pe.extractRecord(0, null, PROEnvInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.UpdateEnvironment, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.UpdateEnvironment.InArg.Names);
         pi.insertRecord(0, ticket);
         // Here environment is a whole PROEnvInfo record. AddEnvironment and RemoveEnvironment
         // take the environment as a name string instead.
         pi.insertRecord(1, environment);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int RemoveEnvironment(PROTicket ticket, String environment)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         /**
          * The int field defaults to 0. If complete does not run, the caller gets 0 and cannot
          * tell it from an actual reply of 0.
          */
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.RemoveEnvironment.OutArg.Names);
               // The single integer reply at index 0 becomes the method's return value. The same
               // one-int layout is used by every int-returning method below.
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.RemoveEnvironment, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.RemoveEnvironment.InArg.Names);
         // Like most calls here, the ticket goes first at index 0. The other arguments follow at 1
         // and up in declaration order.
         pi.insertRecord(0, ticket);
         pi.insertString(1, environment);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int AssociateEnvironmentWithDomain(PROTicket ticket, String environment, String domain)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.AssociateEnvironmentWithDomain.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.AssociateEnvironmentWithDomain, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         // Three slots: the ticket record at 0, then the environment and domain strings at 1 and
         // 2.
         pi.enterScope(PROAuthenticationServiceIds.Method.AssociateEnvironmentWithDomain.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.insertString(1, environment);
         pi.insertString(2, domain);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int AssociateEnvironmentWithSaml(PROTicket ticket, String environment, String samlMetadataUrl)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.AssociateEnvironmentWithSaml.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.AssociateEnvironmentWithSaml, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.AssociateEnvironmentWithSaml.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.insertString(1, environment);
         // samlMetadataUrl is written as a plain string at index 2. This stub does no checking or
         // parsing of its content.
         pi.insertString(2, samlMetadataUrl);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROEntInfo AddGroup(PROTicket ticket, String environment, String group, String description)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROEntInfo returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.AddGroup.OutArg.Names);
               // The reply is a PROEntInfo record, the same type that AddUser and UpdateUserInfo
               // return.
               returnValue = (PROEntInfo) pe.extractRecord(0, null, PROEntInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.AddGroup, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.AddGroup.InArg.Names);
         // Four slots: the ticket record, then the environment, group and description strings at
         // 1, 2 and 3.
         pi.insertRecord(0, ticket);
         pi.insertString(1, environment);
         pi.insertString(2, group);
         pi.insertString(3, description);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int RemoveGroup(PROTicket ticket, PROGroup group)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.RemoveGroup.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.RemoveGroup, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.RemoveGroup.InArg.Names);
         pi.insertRecord(0, ticket);
         // The group is sent as a PROGroup record, whereas AddGroup takes the group as a name
         // string.
         pi.insertRecord(1, group);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int SetMaxUsersInGroup(PROTicket ticket, PROGroup group, int max_users)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.SetMaxUsersInGroup.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.SetMaxUsersInGroup, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.SetMaxUsersInGroup.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.insertRecord(1, group);
         // max_users goes through as given at index 2. No range check is made here, so zero or
         // negative values reach the request unchanged.
         pi.insertInt(2, max_users);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROEntInfo AddUser(PROTicket ticket, PROUser user, String fullname, String email, String password)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROEntInfo returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.AddUser.OutArg.Names);
               returnValue = (PROEntInfo) pe.extractRecord(0, null, PROEntInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.AddUser, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.AddUser.InArg.Names);
         // Five slots: ticket 0, user record 1, then fullname, email and password strings at 2, 3
         // and 4.
         pi.insertRecord(0, ticket);
         pi.insertRecord(1, user);
         pi.insertString(2, fullname);
         pi.insertString(3, email);
         pi.insertString(4, password);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int UpdatePassword(PROTicket ticket, PROUser user, String password)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.UpdatePassword.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.UpdatePassword, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.UpdatePassword.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.insertRecord(1, user);
         // The new password is written as a string at index 2 after the ticket and user records.
         pi.insertString(2, password);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROEntInfo UpdateUserInfo(PROTicket ticket, PROUser user, String fullname, String email)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROEntInfo returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.UpdateUserInfo.OutArg.Names);
               // As in AddUser, the reply is one PROEntInfo record read from index 0.
               returnValue = (PROEntInfo) pe.extractRecord(0, null, PROEntInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.UpdateUserInfo, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.UpdateUserInfo.InArg.Names);
         // fullname and email occupy the same indexes, 2 and 3, as in AddUser, minus the password
         // slot.
         pi.insertRecord(0, ticket);
         pi.insertRecord(1, user);
         pi.insertString(2, fullname);
         pi.insertString(3, email);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int RemoveUser(PROTicket ticket, PROUser user)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.RemoveUser.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.RemoveUser, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.RemoveUser.InArg.Names);
         pi.insertRecord(0, ticket);
         // Only the ticket and user records are sent. The int reply comes back through the same
         // path as RemoveGroup.
         pi.insertRecord(1, user);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int AssociateUserGroup(PROTicket ticket, PROUser user, PROGroup group)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.AssociateUserGroup.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.AssociateUserGroup, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.AssociateUserGroup.InArg.Names);
         // The user and group go at 1 and 2 as records. DisassociateUserGroup uses the identical
         // layout and differs only in the method it targets.
         pi.insertRecord(0, ticket);
         pi.insertRecord(1, user);
         pi.insertRecord(2, group);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int DisassociateUserGroup(PROTicket ticket, PROUser user, PROGroup group)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.DisassociateUserGroup.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.DisassociateUserGroup, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.DisassociateUserGroup.InArg.Names);
         // Same three-record layout as AssociateUserGroup, so the two can be kept in step when
         // either changes.
         pi.insertRecord(0, ticket);
         pi.insertRecord(1, user);
         pi.insertRecord(2, group);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROTicket Login(String dnsName, String environment, String username, String password)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROTicket returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.Login.OutArg.Names);
               // The returned ticket record is what most other calls in this class take back as
               // their argument at index 0.
               returnValue = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.Login, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.Login.InArg.Names);
         // Login sends no ticket: the dnsName, environment, username and password strings fill
         // indexes 0 to 3. GetTicketByToken and GetEnvironmentList also work without a ticket.
         pi.insertString(0, dnsName);
         pi.insertString(1, environment);
         pi.insertString(2, username);
         pi.insertString(3, password);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROTicket Impersonate(PROTicket ticket, PROUser user)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROTicket returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.Impersonate.OutArg.Names);
               returnValue = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.Impersonate, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.Impersonate.InArg.Names);
         // The caller's ticket is at 0 and the target user record at 1. The reply is another
         // ticket read from index 0.
         pi.insertRecord(0, ticket);
         pi.insertRecord(1, user);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROTicket RefreshTicket(PROTicket ticket)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROTicket returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.RefreshTicket.OutArg.Names);
               returnValue = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.RefreshTicket, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.RefreshTicket.InArg.Names);
         // The ticket passed in is the only argument, and the reply is a separate ticket record.
         // The argument object is never modified by this stub.
         pi.insertRecord(0, ticket);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public void Logout(PROTicket ticket, String deviceId)
   throws ConnectionException
   {
      // A null handler means no reply is unpacked. That is why Logout returns void and the method
      // ends right after execute_async.
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.Logout, null);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.Logout.InArg.Names);
         pi.insertRecord(0, ticket);
         // deviceId is written as a string at index 1 after the ticket.
         pi.insertString(1, deviceId);
         pi.leaveScope();
      }
      // Unlike execute, this method declares only ConnectionException. Any exception from
      // execute_async therefore surfaces as that type or an unchecked one.
      rr.execute_async();
   }
   
   @Override
   public PROTicket GetTicketByToken(String dnsName, String token)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROTicket returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.GetTicketByToken.OutArg.Names);
               returnValue = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.GetTicketByToken, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.GetTicketByToken.InArg.Names);
         // dnsName and token are sent as two strings at 0 and 1, and the reply is read as a ticket
         // like Login's.
         pi.insertString(0, dnsName);
         pi.insertString(1, token);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public List<PROEnvInfo> GetEnvironmentList(String dnsName)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         List<PROEnvInfo> returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.GetEnvironmentList.OutArg.Names);
               // extractRecordSequence is given the element class and its result needs no cast,
               // unlike extractRecord. If complete does not run, the list stays null rather than
               // empty.
               returnValue = pe.extractRecordSequence(0, null, PROEnvInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.GetEnvironmentList, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.GetEnvironmentList.InArg.Names);
         pi.insertString(0, dnsName);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROEnvInfo GetEnvironment(PROTicket ticket, String environment)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROEnvInfo returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.GetEnvironment.OutArg.Names);
               returnValue = (PROEnvInfo) pe.extractRecord(0, null, PROEnvInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.GetEnvironment, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.GetEnvironment.InArg.Names);
         // The lookup key is the environment name string at index 1. The reply is a single
         // PROEnvInfo, not a list as in GetEnvironmentList.
         pi.insertRecord(0, ticket);
         pi.insertString(1, environment);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROAPIKeyInfo AddAPIKey(PROTicket ticket, String name, String expirationDate, String[] requestedScopes)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROAPIKeyInfo returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.AddAPIKey.OutArg.Names);
               returnValue = (PROAPIKeyInfo) pe.extractRecord(0, null, PROAPIKeyInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.AddAPIKey, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.AddAPIKey.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.insertString(1, name);
         // expirationDate is passed as a string exactly as the caller wrote it. No date parsing or
         // validation happens in this stub.
         pi.insertString(2, expirationDate);
         // requestedScopes goes as a string sequence. GetAllAPIKeyScopes returns the same kind of
         // value, a String array read as a string sequence.
         pi.insertStringSequence(3, requestedScopes);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROAPIKeyInfo AddAppPublishingAPIKeyForAccount(PROTicket ticket, String targetAccountDNS, String name, String expirationDate)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROAPIKeyInfo returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.AddAppPublishingAPIKeyForAccount.OutArg.Names);
               returnValue = (PROAPIKeyInfo) pe.extractRecord(0, null, PROAPIKeyInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.AddAppPublishingAPIKeyForAccount, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.AddAppPublishingAPIKeyForAccount.InArg.Names);
         // Four slots: the ticket, then targetAccountDNS, name and expirationDate as strings at 1,
         // 2 and 3.
         pi.insertRecord(0, ticket);
         pi.insertString(1, targetAccountDNS);
         pi.insertString(2, name);
         pi.insertString(3, expirationDate);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public List<PROAPIKeyInfo> GetAPIKeyList(PROTicket ticket)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         List<PROAPIKeyInfo> returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.GetAPIKeyList.OutArg.Names);
               // The reply is a list of PROAPIKeyInfo records. AddAPIKey and
               // AddAppPublishingAPIKeyForAccount return single records of that same type.
               returnValue = pe.extractRecordSequence(0, null, PROAPIKeyInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.GetAPIKeyList, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.GetAPIKeyList.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int RemoveAPIKey(PROTicket ticket, String name)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.RemoveAPIKey.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.RemoveAPIKey, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.RemoveAPIKey.InArg.Names);
         // The key is identified by its name string at index 1 alongside the ticket.
         pi.insertRecord(0, ticket);
         pi.insertString(1, name);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public int RemoveAppPublishingAPIKeyFromAccount(PROTicket ticket, String targetAccountDNS, String name)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         int returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.RemoveAppPublishingAPIKeyFromAccount.OutArg.Names);
               returnValue = pe.extractInt(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.RemoveAppPublishingAPIKeyFromAccount, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.RemoveAppPublishingAPIKeyFromAccount.InArg.Names);
         // Mirrors AddAppPublishingAPIKeyForAccount without the expiration slot: ticket,
         // targetAccountDNS, name.
         pi.insertRecord(0, ticket);
         pi.insertString(1, targetAccountDNS);
         pi.insertString(2, name);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public String[] GetAllAPIKeyScopes(PROTicket ticket)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         String[] returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.GetAllAPIKeyScopes.OutArg.Names);
               // extractStringSequence yields a String array directly. If complete never runs, the
               // array stays null.
               returnValue = pe.extractStringSequence(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.GetAllAPIKeyScopes, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.GetAllAPIKeyScopes.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROTicket FillAPIKeyTicket(PROTicket ticket)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROTicket returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.FillAPIKeyTicket.OutArg.Names);
               returnValue = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.FillAPIKeyTicket, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.FillAPIKeyTicket.InArg.Names);
         // The ticket is both the only argument and the type of the reply. The returned record is
         // the one read from index 0, not the one passed in.
         pi.insertRecord(0, ticket);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public void DisableMFA(PROTicket ticket)
   throws ConnectionException
   {
      // Like Logout, a null handler with execute_async: the call sends the ticket and reads
      // nothing back.
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.DisableMFA, null);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.DisableMFA.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.leaveScope();
      }
      rr.execute_async();
   }
   
   @Override
   public void EnableMFA(PROTicket ticket)
   throws ConnectionException
   {
      // Same layout as DisableMFA. Only the method entry passed to createRequest and the InArg
      // scope differ.
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.EnableMFA, null);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.EnableMFA.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.leaveScope();
      }
      rr.execute_async();
   }
   
   @Override
   public boolean IsMFAEnabled(PROTicket ticket)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         /**
          * The boolean defaults to false. If complete does not run, the caller sees false, the
          * same as a reply of false.
          */
         boolean returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.IsMFAEnabled.OutArg.Names);
               // extractBool reads the single boolean reply at index 0.
               returnValue = pe.extractBool(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.IsMFAEnabled, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.IsMFAEnabled.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public String GetQRCodeUri(PROTicket ticket)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         String returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.GetQRCodeUri.OutArg.Names);
               // The reply is one string at index 0, handled like getVersion's.
               returnValue = pe.extractString(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.GetQRCodeUri, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.GetQRCodeUri.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public boolean isMFAAuthenticated(PROTicket ticket, String code)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         boolean returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.isMFAAuthenticated.OutArg.Names);
               // The verdict comes back as a boolean at index 0. The code sent at index 1 goes as
               // a plain string.
               returnValue = pe.extractBool(0, null);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.isMFAAuthenticated, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.isMFAAuthenticated.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.insertString(1, code);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public PROTicket MFALogin(PROTicket ticket, String code)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         PROTicket returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.MFALogin.OutArg.Names);
               // MFALogin sends the same ticket-plus-code pair as isMFAAuthenticated but reads a
               // ticket record instead of a boolean.
               returnValue = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.MFALogin, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.MFALogin.InArg.Names);
         pi.insertRecord(0, ticket);
         pi.insertString(1, code);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public List<PROEntInfo> GetEntityList(PROTicket ticket, String environment, String[] users, String[] groups)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         List<PROEntInfo> returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.GetEntityList.OutArg.Names);
               returnValue = pe.extractRecordSequence(0, null, PROEntInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.GetEntityList, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.GetEntityList.InArg.Names);
         // Four slots: ticket, environment string, then users and groups as two separate string
         // sequences at 2 and 3.
         pi.insertRecord(0, ticket);
         pi.insertString(1, environment);
         pi.insertStringSequence(2, users);
         pi.insertStringSequence(3, groups);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public List<PROEntInfo> GetEntityInfo(PROTicket ticket, int[] entities)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         List<PROEntInfo> returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.GetEntityInfo.OutArg.Names);
               returnValue = pe.extractRecordSequence(0, null, PROEntInfo.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.GetEntityInfo, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.GetEntityInfo.InArg.Names);
         pi.insertRecord(0, ticket);
         // entities is sent as an int sequence. The reply is a list of PROEntInfo records, the
         // same type GetEntityList returns.
         pi.insertIntSequence(1, entities);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   @Override
   public List<AuthorizationResult> ApplyAuthorizations(PROTicket ticket, int[] entities, List<PROEntityAuthorization> auth)
   throws UserException, TimeOutException
   {
      class Result extends BaseCompletionHandler
      {
         List<AuthorizationResult> returnValue;
         public void complete(IPacketExtractor pe)
         {
            {
               pe.enterScope(PROAuthenticationServiceIds.Method.ApplyAuthorizations.OutArg.Names);
               // The reply list holds AuthorizationResult records, a different type from the
               // PROEntityAuthorization list sent at index 2.
               returnValue = pe.extractRecordSequence(0, null, AuthorizationResult.class);
               pe.leaveScope();
            }
         }
         
      }
      Result r = new Result();
      IRemoteRequest rr = remoteObject.createRequest(PROAuthenticationServiceIds.Method.Info.ApplyAuthorizations, r);
      IPacketInserter pi = rr.getPacketInserter();
      {
         pi.enterScope(PROAuthenticationServiceIds.Method.ApplyAuthorizations.InArg.Names);
         // Three slots: ticket record, entities as an int sequence, and auth as a record sequence,
         // as AddEnvironment also sends it.
         pi.insertRecord(0, ticket);
         pi.insertIntSequence(1, entities);
         pi.insertRecordSequence(2, auth);
         pi.leaveScope();
      }
      rr.execute();
      return r.returnValue;
   }
   
   
   
   /**
    * Package-private, so stubs can only be created from inside this package. The given remote
    * object is stored as is and used by every call.
    */
   PROAuthenticationServiceStub(IRemoteObject remoteObject)
   {
      this.remoteObject = remoteObject;
   }


   /**
    * Exposes the wrapped remote object. Callers can reach it directly, outside the request pattern
    * the interface methods follow.
    */
   public IRemoteObject getRemoteObject()
   {
      return remoteObject;
   }
   
   
   @Override
   public int getLocalObjectId()
   {
      // The local object id is not stored in the stub; each call asks the wrapped remote object
      // for it.
      return remoteObject.getLocalObjectId();
   }
   
   @Override
   public boolean refersToSameObject(IObject otherObject)
   {
      try
      {
         // The cast is how the type check is done: an argument of another IObject type throws
         // ClassCastException here, and the catch below turns that into false.
         PROAuthenticationServiceStub otherStub = (PROAuthenticationServiceStub)otherObject;
         // Two stubs count as the same object when their wrapped remote objects do, as decided by
         // refersToSame, not by comparing the stubs themselves.
         return remoteObject.refersToSame(otherStub.remoteObject);
      }
      catch(ClassCastException castException)
      {
      }
      // Reached only after a failed cast. A stub of this class always returns from inside the try
      // block.
      return false;
   }


   /**
    * Set once by the constructor and never reassigned in this class. It is package-private, which
    * refersToSameObject relies on to read another stub's field.
    */
   IRemoteObject remoteObject;
   
}
