/*
 * Server-side dispatcher for an authentication service reached through the armi remote-call layer.
 * It turns a numeric method id and a packet reader into a call on the service interface, and for
 * request/reply calls it writes the result into a packet writer. invokePacket routes the
 * request/reply ids and notifyPacket routes the three one-way ids (19, 30, 31). Each id goes to a
 * private handler that opens the method's input scope, extracts the arguments by position, closes
 * the scope and calls through the impl field; request/reply handlers then open the output scope
 * and insert the single result at position 0. impl starts as this object and setLogger can replace
 * it with a logging wrapper, so every dispatched call goes to whichever target was set last. A
 * concrete subclass supplies every service operation except heartbeat and getVersion, and
 * setLocalObjectId stores the object id and owning core that getCore, hasValidObjectID and
 * deactivate depend on.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so the operations of IPROAuthenticationService other than heartbeat and getVersion
 * stay with a subclass; this class adds only the ISkeletonObject wiring, packet decoding and
 * encoding, and those two operations.
 */
public abstract class PROAuthenticationServiceSkeleton implements ISkeletonObject, IPROAuthenticationService {

    /**
     * Name lookup is handed entirely to PROAuthenticationServiceIds; this method does not check
     * the name.
     */
    public MethodInfo getMethodInfo(String methodName) {
        return PROAuthenticationServiceIds.getMethodInfo(methodName);
    }

    /**
     * Reads the shared Methods array directly, so the id is also the array index. An id below 0 or
     * past the end of the array throws ArrayIndexOutOfBoundsException rather than returning null.
     */
    public MethodInfo getMethodInfo(int methodId) {
        return PROAuthenticationServiceIds.Methods[methodId];
    }

    /**
     * Handles one-way calls. The three handlers reached here take no packet inserter, so no reply
     * is written. Any id other than 19, 30 or 31 matches no case, and the packet is left unread
     * without an error.
     */
    public void notifyPacket(int methodId, IPacketExtractor pe) {
        try {
            switch (methodId) {
                case 19:
                {
                    LogoutNotify(pe);
                }
                break;
                case 30:
                {
                    DisableMFANotify(pe);
                }
                break;
                case 31:
                {
                    EnableMFANotify(pe);
                }
                break;
            }
        } catch (ConnectionException ex) {
            // ConnectionException is checked and notifyPacket declares no exceptions, so it is
            // rethrown unchecked. Callers see a RuntimeException whose getCause() is the original
            // ConnectionException.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Handles request/reply calls for ids 0 to 38, except 19, 30 and 31, which belong to
     * notifyPacket. Sending one of those three here, or any id outside the range, matches no case:
     * nothing is read from pe, nothing is written to pi, and the method returns normally. For
     * example, id 16 reaches LoginInvoke, which reads four strings and writes back one ticket
     * record.
     */
    public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException {
        try {
            switch (methodId) {
                case 0:
                {
                    heartbeatInvoke(pe, pi);
                }
                break;
                case 1:
                {
                    getVersionInvoke(pe, pi);
                }
                break;
                case 2:
                {
                    AddEnvironmentInvoke(pe, pi);
                }
                break;
                case 3:
                {
                    UpdateEnvironmentInvoke(pe, pi);
                }
                break;
                case 4:
                {
                    RemoveEnvironmentInvoke(pe, pi);
                }
                break;
                case 5:
                {
                    AssociateEnvironmentWithDomainInvoke(pe, pi);
                }
                break;
                case 6:
                {
                    AssociateEnvironmentWithSamlInvoke(pe, pi);
                }
                break;
                case 7:
                {
                    AddGroupInvoke(pe, pi);
                }
                break;
                case 8:
                {
                    RemoveGroupInvoke(pe, pi);
                }
                break;
                case 9:
                {
                    SetMaxUsersInGroupInvoke(pe, pi);
                }
                break;
                case 10:
                {
                    AddUserInvoke(pe, pi);
                }
                break;
                case 11:
                {
                    UpdatePasswordInvoke(pe, pi);
                }
                break;
                case 12:
                {
                    UpdateUserInfoInvoke(pe, pi);
                }
                break;
                case 13:
                {
                    RemoveUserInvoke(pe, pi);
                }
                break;
                case 14:
                {
                    AssociateUserGroupInvoke(pe, pi);
                }
                break;
                case 15:
                {
                    DisassociateUserGroupInvoke(pe, pi);
                }
                break;
                case 16:
                {
                    LoginInvoke(pe, pi);
                }
                break;
                case 17:
                {
                    ImpersonateInvoke(pe, pi);
                }
                break;
                case 18:
                {
                    RefreshTicketInvoke(pe, pi);
                }
                break;
                case 20:
                {
                    GetTicketByTokenInvoke(pe, pi);
                }
                break;
                case 21:
                {
                    GetEnvironmentListInvoke(pe, pi);
                }
                break;
                case 22:
                {
                    GetEnvironmentInvoke(pe, pi);
                }
                break;
                case 23:
                {
                    AddAPIKeyInvoke(pe, pi);
                }
                break;
                case 24:
                {
                    AddAppPublishingAPIKeyForAccountInvoke(pe, pi);
                }
                break;
                case 25:
                {
                    GetAPIKeyListInvoke(pe, pi);
                }
                break;
                case 26:
                {
                    RemoveAPIKeyInvoke(pe, pi);
                }
                break;
                case 27:
                {
                    RemoveAppPublishingAPIKeyFromAccountInvoke(pe, pi);
                }
                break;
                case 28:
                {
                    GetAllAPIKeyScopesInvoke(pe, pi);
                }
                break;
                case 29:
                {
                    FillAPIKeyTicketInvoke(pe, pi);
                }
                break;
                case 32:
                {
                    IsMFAEnabledInvoke(pe, pi);
                }
                break;
                case 33:
                {
                    GetQRCodeUriInvoke(pe, pi);
                }
                break;
                case 34:
                {
                    isMFAAuthenticatedInvoke(pe, pi);
                }
                break;
                case 35:
                {
                    MFALoginInvoke(pe, pi);
                }
                break;
                case 36:
                {
                    GetEntityListInvoke(pe, pi);
                }
                break;
                case 37:
                {
                    GetEntityInfoInvoke(pe, pi);
                }
                break;
                case 38:
                {
                    ApplyAuthorizationsInvoke(pe, pi);
                }
                break;
            }
        } catch (TimeOutException ex) {
            // A UserException thrown by a handler or by the service method passes through
            // unchanged, as declared. TimeOutException is not declared by invokePacket, so it is
            // wrapped in a RuntimeException with the original as cause.
            throw new RuntimeException(ex);
        }
    }

    /**
     * heartbeat has no arguments and no result, but the input and output scopes are still entered
     * and left in the same read, close, call, open, write, close order that every other
     * request/reply handler follows.
     */
    void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        pe.enterScope(PROAuthenticationServiceIds.Method.heartbeat.InArg.Names);
        pe.leaveScope();
        // Calls through impl rather than this, so when a logger is set even the empty heartbeat
        // defined below goes through the logging wrapper.
        impl.heartbeat();
        pi.enterScope(PROAuthenticationServiceIds.Method.heartbeat.OutArg.Names);
        pi.leaveScope();

    }

    /**
     * The version string is written with insertString at position 0 of the output scope. With no
     * subclass override, it is the constant returned by getVersion near the end of this class.
     */
    void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        pe.enterScope(PROAuthenticationServiceIds.Method.getVersion.InArg.Names);
        pe.leaveScope();
        String returnValue = impl.getVersion();
        pi.enterScope(PROAuthenticationServiceIds.Method.getVersion.OutArg.Names);
        pi.insertString(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Positions 0 to 3 of the input scope must hold ticket, environment, description and the
     * authorization list, in that order. extractRecordSequence receives
     * PROEntityAuthorization.class so that each element is read as that type. The PROEnvInfo the
     * service returns goes back as a single record.
     */
    void AddEnvironmentInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String environment = new String();
        String description = new String();
        List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();

        pe.enterScope(PROAuthenticationServiceIds.Method.AddEnvironment.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        environment = pe.extractString(1, null);
        description = pe.extractString(2, null);
        auth = pe.extractRecordSequence(3, null, PROEntityAuthorization.class);
        // All arguments are decoded and the input scope is closed before the service runs. If the
        // service throws UserException, the method exits before pi.enterScope, so this handler
        // opens no output scope; every handler below keeps the same order.
        pe.leaveScope();
        PROEnvInfo returnValue = impl.AddEnvironment(ticket, environment, description, auth);
        pi.enterScope(PROAuthenticationServiceIds.Method.AddEnvironment.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Unlike AddEnvironmentInvoke, the environment arrives at position 1 as a full PROEnvInfo
     * record rather than a name string, and the updated PROEnvInfo is sent back.
     */
    void UpdateEnvironmentInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROEnvInfo environment = new PROEnvInfo();

        pe.enterScope(PROAuthenticationServiceIds.Method.UpdateEnvironment.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        environment = (PROEnvInfo) pe.extractRecord(1, null, PROEnvInfo.class);
        pe.leaveScope();
        PROEnvInfo returnValue = impl.UpdateEnvironment(ticket, environment);
        pi.enterScope(PROAuthenticationServiceIds.Method.UpdateEnvironment.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Identifies the environment by its name string at position 1. The int result is sent with
     * insertInt exactly as the service returns it; this handler gives it no meaning.
     */
    void RemoveEnvironmentInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String environment = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.RemoveEnvironment.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        environment = pe.extractString(1, null);
        pe.leaveScope();
        int returnValue = impl.RemoveEnvironment(ticket, environment);
        pi.enterScope(PROAuthenticationServiceIds.Method.RemoveEnvironment.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Reads the ticket record, then the environment name and the domain as strings at positions 1
     * and 2. The service's int result is returned unchanged.
     */
    void AssociateEnvironmentWithDomainInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String environment = new String();
        String domain = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.AssociateEnvironmentWithDomain.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        environment = pe.extractString(1, null);
        domain = pe.extractString(2, null);
        pe.leaveScope();
        int returnValue = impl.AssociateEnvironmentWithDomain(ticket, environment, domain);
        pi.enterScope(PROAuthenticationServiceIds.Method.AssociateEnvironmentWithDomain.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Same layout as AssociateEnvironmentWithDomainInvoke, with samlMetadataUrl as the third
     * argument. The URL is passed on as plain text; this handler does not parse it.
     */
    void AssociateEnvironmentWithSamlInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String environment = new String();
        String samlMetadataUrl = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.AssociateEnvironmentWithSaml.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        environment = pe.extractString(1, null);
        samlMetadataUrl = pe.extractString(2, null);
        pe.leaveScope();
        int returnValue = impl.AssociateEnvironmentWithSaml(ticket, environment, samlMetadataUrl);
        pi.enterScope(PROAuthenticationServiceIds.Method.AssociateEnvironmentWithSaml.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Reads the ticket record and three strings (environment, group, description) at positions 1
     * to 3. The reply is a PROEntInfo record, the same type that AddUser and UpdateUserInfo
     * return.
     */
    void AddGroupInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String environment = new String();
        String group = new String();
        String description = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.AddGroup.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        environment = pe.extractString(1, null);
        group = pe.extractString(2, null);
        description = pe.extractString(3, null);
        pe.leaveScope();
        PROEntInfo returnValue = impl.AddGroup(ticket, environment, group, description);
        pi.enterScope(PROAuthenticationServiceIds.Method.AddGroup.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * The group is identified by a full PROGroup record at position 1, not by the name string that
     * AddGroupInvoke takes.
     */
    void RemoveGroupInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROGroup group = new PROGroup();

        pe.enterScope(PROAuthenticationServiceIds.Method.RemoveGroup.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        group = (PROGroup) pe.extractRecord(1, null, PROGroup.class);
        pe.leaveScope();
        int returnValue = impl.RemoveGroup(ticket, group);
        pi.enterScope(PROAuthenticationServiceIds.Method.RemoveGroup.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * maxUsers is read with extractInt at position 2 and passed on without a range check, so a
     * zero or negative value reaches the service exactly as sent.
     */
    void SetMaxUsersInGroupInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROGroup group = new PROGroup();
        int maxUsers = 0;

        pe.enterScope(PROAuthenticationServiceIds.Method.SetMaxUsersInGroup.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        group = (PROGroup) pe.extractRecord(1, null, PROGroup.class);
        maxUsers = pe.extractInt(2, null);
        pe.leaveScope();
        int returnValue = impl.SetMaxUsersInGroup(ticket, group, maxUsers);
        pi.enterScope(PROAuthenticationServiceIds.Method.SetMaxUsersInGroup.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Five inputs in a fixed order: ticket, PROUser record, then the fullname, email and password
     * strings at positions 2, 3 and 4. All three are strings, so reading them from the wrong
     * positions would pass a value to the wrong parameter without any type error.
     */
    void AddUserInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROUser user = new PROUser();
        String fullname = new String();
        String email = new String();
        String password = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.AddUser.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        user = (PROUser) pe.extractRecord(1, null, PROUser.class);
        fullname = pe.extractString(2, null);
        email = pe.extractString(3, null);
        password = pe.extractString(4, null);
        pe.leaveScope();
        PROEntInfo returnValue = impl.AddUser(ticket, user, fullname, email, password);
        pi.enterScope(PROAuthenticationServiceIds.Method.AddUser.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Reads the ticket, the PROUser whose password is to change, and the new password string at
     * position 2. The int result is written back unchanged.
     */
    void UpdatePasswordInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROUser user = new PROUser();
        String password = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.UpdatePassword.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        user = (PROUser) pe.extractRecord(1, null, PROUser.class);
        password = pe.extractString(2, null);
        pe.leaveScope();
        int returnValue = impl.UpdatePassword(ticket, user, password);
        pi.enterScope(PROAuthenticationServiceIds.Method.UpdatePassword.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Same layout as AddUserInvoke without the password: fullname at position 2 and email at
     * position 3. The updated PROEntInfo comes back as one record.
     */
    void UpdateUserInfoInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROUser user = new PROUser();
        String fullname = new String();
        String email = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.UpdateUserInfo.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        user = (PROUser) pe.extractRecord(1, null, PROUser.class);
        fullname = pe.extractString(2, null);
        email = pe.extractString(3, null);
        pe.leaveScope();
        PROEntInfo returnValue = impl.UpdateUserInfo(ticket, user, fullname, email);
        pi.enterScope(PROAuthenticationServiceIds.Method.UpdateUserInfo.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * The user to remove is a full PROUser record at position 1. The int result from the service
     * is sent back with insertInt.
     */
    void RemoveUserInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROUser user = new PROUser();

        pe.enterScope(PROAuthenticationServiceIds.Method.RemoveUser.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        user = (PROUser) pe.extractRecord(1, null, PROUser.class);
        pe.leaveScope();
        int returnValue = impl.RemoveUser(ticket, user);
        pi.enterScope(PROAuthenticationServiceIds.Method.RemoveUser.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * The user at position 1 and the group at position 2 are both full records.
     * DisassociateUserGroupInvoke below reads exactly the same layout.
     */
    void AssociateUserGroupInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROUser user = new PROUser();
        PROGroup group = new PROGroup();

        pe.enterScope(PROAuthenticationServiceIds.Method.AssociateUserGroup.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        user = (PROUser) pe.extractRecord(1, null, PROUser.class);
        group = (PROGroup) pe.extractRecord(2, null, PROGroup.class);
        pe.leaveScope();
        int returnValue = impl.AssociateUserGroup(ticket, user, group);
        pi.enterScope(PROAuthenticationServiceIds.Method.AssociateUserGroup.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Mirror of AssociateUserGroupInvoke: the same three records at the same positions, and an int
     * result.
     */
    void DisassociateUserGroupInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROUser user = new PROUser();
        PROGroup group = new PROGroup();

        pe.enterScope(PROAuthenticationServiceIds.Method.DisassociateUserGroup.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        user = (PROUser) pe.extractRecord(1, null, PROUser.class);
        group = (PROGroup) pe.extractRecord(2, null, PROGroup.class);
        pe.leaveScope();
        int returnValue = impl.DisassociateUserGroup(ticket, user, group);
        pi.enterScope(PROAuthenticationServiceIds.Method.DisassociateUserGroup.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Takes no ticket. dnsName, environment, username and password are strings 0 to 3, and the
     * reply is the PROTicket record the service returns.
     */
    void LoginInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        String dnsName = new String();
        String environment = new String();
        String username = new String();
        String password = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.Login.InArg.Names);
        dnsName = pe.extractString(0, null);
        environment = pe.extractString(1, null);
        username = pe.extractString(2, null);
        password = pe.extractString(3, null);
        pe.leaveScope();
        PROTicket returnValue = impl.Login(dnsName, environment, username, password);
        pi.enterScope(PROAuthenticationServiceIds.Method.Login.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Reads the caller's ticket and the PROUser to act as, then replies with the PROTicket the
     * service returns for that user.
     */
    void ImpersonateInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROUser user = new PROUser();

        pe.enterScope(PROAuthenticationServiceIds.Method.Impersonate.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        user = (PROUser) pe.extractRecord(1, null, PROUser.class);
        pe.leaveScope();
        PROTicket returnValue = impl.Impersonate(ticket, user);
        pi.enterScope(PROAuthenticationServiceIds.Method.Impersonate.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * The only input is the current ticket at position 0; the reply is whatever PROTicket the
     * service returns.
     */
    void RefreshTicketInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();

        pe.enterScope(PROAuthenticationServiceIds.Method.RefreshTicket.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();
        PROTicket returnValue = impl.RefreshTicket(ticket);
        pi.enterScope(PROAuthenticationServiceIds.Method.RefreshTicket.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Reached only through notifyPacket with id 19. impl.Logout returns nothing and no inserter is
     * available, so the sender gets no result. deviceId is read as a string at position 1 after
     * the ticket.
     */
    void LogoutNotify(IPacketExtractor pe) throws ConnectionException {
        PROTicket ticket = new PROTicket();
        String deviceId = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.Logout.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        deviceId = pe.extractString(1, null);
        pe.leaveScope();
        impl.Logout(ticket, deviceId);

    }

    /**
     * Like LoginInvoke it takes no ticket. The dnsName and token strings are read at positions 0
     * and 1, and a PROTicket record is the reply.
     */
    void GetTicketByTokenInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        String dnsName = new String();
        String token = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.GetTicketByToken.InArg.Names);
        dnsName = pe.extractString(0, null);
        token = pe.extractString(1, null);
        pe.leaveScope();
        PROTicket returnValue = impl.GetTicketByToken(dnsName, token);
        pi.enterScope(PROAuthenticationServiceIds.Method.GetTicketByToken.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Needs only dnsName, no ticket. The list from the service is written as one record sequence
     * at position 0.
     */
    void GetEnvironmentListInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        String dnsName = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.GetEnvironmentList.InArg.Names);
        dnsName = pe.extractString(0, null);
        pe.leaveScope();
        List<PROEnvInfo> returnValue = impl.GetEnvironmentList(dnsName);
        pi.enterScope(PROAuthenticationServiceIds.Method.GetEnvironmentList.OutArg.Names);
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Looks up a single environment by name for the given ticket and replies with one PROEnvInfo
     * record.
     */
    void GetEnvironmentInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String environment = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.GetEnvironment.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        environment = pe.extractString(1, null);
        pe.leaveScope();
        PROEnvInfo returnValue = impl.GetEnvironment(ticket, environment);
        pi.enterScope(PROAuthenticationServiceIds.Method.GetEnvironment.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * expirationDate arrives as a string and is passed on without parsing. requestedScopes is a
     * String array read with extractStringSequence at position 3. The reply is one PROAPIKeyInfo
     * record.
     */
    void AddAPIKeyInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String name = new String();
        String expirationDate = new String();
        String[] requestedScopes = new String[]{};

        pe.enterScope(PROAuthenticationServiceIds.Method.AddAPIKey.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        name = pe.extractString(1, null);
        expirationDate = pe.extractString(2, null);
        requestedScopes = pe.extractStringSequence(3, null);
        pe.leaveScope();
        PROAPIKeyInfo returnValue = impl.AddAPIKey(ticket, name, expirationDate, requestedScopes);
        pi.enterScope(PROAuthenticationServiceIds.Method.AddAPIKey.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Differs from AddAPIKeyInvoke by taking targetAccountDNS at position 1 and no scope list, so
     * name and expirationDate move to positions 2 and 3.
     */
    void AddAppPublishingAPIKeyForAccountInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String targetAccountDNS = new String();
        String name = new String();
        String expirationDate = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.AddAppPublishingAPIKeyForAccount.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        targetAccountDNS = pe.extractString(1, null);
        name = pe.extractString(2, null);
        expirationDate = pe.extractString(3, null);
        pe.leaveScope();
        PROAPIKeyInfo returnValue = impl.AddAppPublishingAPIKeyForAccount(ticket, targetAccountDNS, name, expirationDate);
        pi.enterScope(PROAuthenticationServiceIds.Method.AddAppPublishingAPIKeyForAccount.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * The ticket is the only input. The service's list of PROAPIKeyInfo is written as a record
     * sequence.
     */
    void GetAPIKeyListInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();

        pe.enterScope(PROAuthenticationServiceIds.Method.GetAPIKeyList.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();
        List<PROAPIKeyInfo> returnValue = impl.GetAPIKeyList(ticket);
        pi.enterScope(PROAuthenticationServiceIds.Method.GetAPIKeyList.OutArg.Names);
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Identifies the key by its name string at position 1. The int result is returned as the
     * service gives it.
     */
    void RemoveAPIKeyInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String name = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.RemoveAPIKey.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        name = pe.extractString(1, null);
        pe.leaveScope();
        int returnValue = impl.RemoveAPIKey(ticket, name);
        pi.enterScope(PROAuthenticationServiceIds.Method.RemoveAPIKey.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Counterpart of AddAppPublishingAPIKeyForAccountInvoke: targetAccountDNS at position 1 and
     * the key name at position 2, with an int reply.
     */
    void RemoveAppPublishingAPIKeyFromAccountInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String targetAccountDNS = new String();
        String name = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.RemoveAppPublishingAPIKeyFromAccount.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        targetAccountDNS = pe.extractString(1, null);
        name = pe.extractString(2, null);
        pe.leaveScope();
        int returnValue = impl.RemoveAppPublishingAPIKeyFromAccount(ticket, targetAccountDNS, name);
        pi.enterScope(PROAuthenticationServiceIds.Method.RemoveAppPublishingAPIKeyFromAccount.OutArg.Names);
        pi.insertInt(0, returnValue);
        pi.leaveScope();

    }

    /**
     * The only handler that replies with insertStringSequence; the String array from the service
     * becomes the single output value.
     */
    void GetAllAPIKeyScopesInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();

        pe.enterScope(PROAuthenticationServiceIds.Method.GetAllAPIKeyScopes.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();
        String[] returnValue = impl.GetAllAPIKeyScopes(ticket);
        pi.enterScope(PROAuthenticationServiceIds.Method.GetAllAPIKeyScopes.OutArg.Names);
        pi.insertStringSequence(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Sends the incoming ticket to the service and returns the PROTicket it produces as the reply
     * record.
     */
    void FillAPIKeyTicketInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();

        pe.enterScope(PROAuthenticationServiceIds.Method.FillAPIKeyTicket.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();
        PROTicket returnValue = impl.FillAPIKeyTicket(ticket);
        pi.enterScope(PROAuthenticationServiceIds.Method.FillAPIKeyTicket.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Reached only through notifyPacket with id 30. Like EnableMFANotify (id 31), it reads only a
     * ticket and writes nothing back; the resulting state can be queried with IsMFAEnabled, id 32.
     */
    void DisableMFANotify(IPacketExtractor pe) throws ConnectionException {
        PROTicket ticket = new PROTicket();

        pe.enterScope(PROAuthenticationServiceIds.Method.DisableMFA.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();
        impl.DisableMFA(ticket);

    }

    /**
     * One-way call reached through notifyPacket with id 31. The ticket is the only argument, and
     * any ConnectionException from the service is wrapped by notifyPacket.
     */
    void EnableMFANotify(IPacketExtractor pe) throws ConnectionException {
        PROTicket ticket = new PROTicket();

        pe.enterScope(PROAuthenticationServiceIds.Method.EnableMFA.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();
        impl.EnableMFA(ticket);

    }

    /**
     * Replies with insertBool. Only two handlers return a boolean: this one and
     * isMFAAuthenticatedInvoke.
     */
    void IsMFAEnabledInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();

        pe.enterScope(PROAuthenticationServiceIds.Method.IsMFAEnabled.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();
        boolean returnValue = impl.IsMFAEnabled(ticket);
        pi.enterScope(PROAuthenticationServiceIds.Method.IsMFAEnabled.OutArg.Names);
        pi.insertBool(0, returnValue);
        pi.leaveScope();

    }

    /**
     * The ticket is the only input. The string from the service is written with insertString at
     * position 0.
     */
    void GetQRCodeUriInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();

        pe.enterScope(PROAuthenticationServiceIds.Method.GetQRCodeUri.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();
        String returnValue = impl.GetQRCodeUri(ticket);
        pi.enterScope(PROAuthenticationServiceIds.Method.GetQRCodeUri.OutArg.Names);
        pi.insertString(0, returnValue);
        pi.leaveScope();

    }

    /**
     * The lowercase-first name is used in three places: the handler, the
     * PROAuthenticationServiceIds.Method entry and the service method. Changing one spelling
     * without the others stops compilation. The code string at position 1 is passed on unchecked.
     */
    void isMFAAuthenticatedInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String code = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.isMFAAuthenticated.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        code = pe.extractString(1, null);
        pe.leaveScope();
        boolean returnValue = impl.isMFAAuthenticated(ticket, code);
        pi.enterScope(PROAuthenticationServiceIds.Method.isMFAAuthenticated.OutArg.Names);
        pi.insertBool(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Same ticket-plus-code input as isMFAAuthenticatedInvoke, but the reply is a PROTicket record
     * instead of a boolean.
     */
    void MFALoginInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String code = new String();

        pe.enterScope(PROAuthenticationServiceIds.Method.MFALogin.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        code = pe.extractString(1, null);
        pe.leaveScope();
        PROTicket returnValue = impl.MFALogin(ticket, code);
        pi.enterScope(PROAuthenticationServiceIds.Method.MFALogin.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    /**
     * users and groups are two separate string sequences at positions 2 and 3, each passed to the
     * service as a String array. The reply is a list of PROEntInfo records.
     */
    void GetEntityListInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        String environment = new String();
        String[] users = new String[]{};
        String[] groups = new String[]{};

        pe.enterScope(PROAuthenticationServiceIds.Method.GetEntityList.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        environment = pe.extractString(1, null);
        users = pe.extractStringSequence(2, null);
        groups = pe.extractStringSequence(3, null);
        pe.leaveScope();
        List<PROEntInfo> returnValue = impl.GetEntityList(ticket, environment, users, groups);
        pi.enterScope(PROAuthenticationServiceIds.Method.GetEntityList.OutArg.Names);
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Entities are selected by int ids read with extractIntSequence at position 1. The reply is a
     * record sequence of PROEntInfo, the same type GetEntityListInvoke returns.
     */
    void GetEntityInfoInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        int[] entities = new int[]{};

        pe.enterScope(PROAuthenticationServiceIds.Method.GetEntityInfo.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        entities = pe.extractIntSequence(1, null);
        pe.leaveScope();
        List<PROEntInfo> returnValue = impl.GetEntityInfo(ticket, entities);
        pi.enterScope(PROAuthenticationServiceIds.Method.GetEntityInfo.OutArg.Names);
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Combines the int entity sequence at position 1 with an authorization record sequence at
     * position 2, whose element type is the same one AddEnvironmentInvoke reads at position 3. The
     * reply is a list of AuthorizationResult records.
     */
    void ApplyAuthorizationsInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        int[] entities = new int[]{};
        List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();

        pe.enterScope(PROAuthenticationServiceIds.Method.ApplyAuthorizations.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        entities = pe.extractIntSequence(1, null);
        auth = pe.extractRecordSequence(2, null, PROEntityAuthorization.class);
        pe.leaveScope();
        List<AuthorizationResult> returnValue = impl.ApplyAuthorizations(ticket, entities, auth);
        pi.enterScope(PROAuthenticationServiceIds.Method.ApplyAuthorizations.OutArg.Names);
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();

    }

    /**
     * Target of every dispatched call. It is set to this when the object is constructed, so until
     * setLogger is called with a logger, the subclass's own methods run directly.
     */
    private IPROAuthenticationService impl = this;

    /**
     * A null logger restores direct dispatch. Any other logger gets a new
     * LoggedPROAuthenticationService built around this object, and that wrapper replaces any
     * earlier one rather than wrapping it. Calling setLogger with logger A and then logger B
     * leaves only B's wrapper in impl.
     */
    public void setLogger(IEventLogger eventLogger) {
        if (eventLogger == null) {
            impl = this;
        } else {
            LoggedPROAuthenticationService logged = new LoggedPROAuthenticationService(this, eventLogger);
            impl = logged;
        }
    }
    /**
     * Zero means no id has been assigned. hasValidObjectID tests exactly that, so an id of 0
     * passed to setLocalObjectId still reads as unassigned.
     */
    private int m_ObjectID = 0;
    /**
     * Stays null until setLocalObjectId runs. deactivate dereferences it, so calling deactivate
     * first throws NullPointerException.
     */
    private ICore m_Core = null;

    /**
     * Passes the skeleton itself, not impl, so the core receives this object even when a logging
     * wrapper is installed.
     */
    public void deactivate() {
        m_Core.deactivate(this);
    }

    /**
     * Returns null until setLocalObjectId has supplied a core.
     */
    public ICore getCore() {
        return m_Core;
    }

    @Override
    public int getLocalObjectId() {
        // Returns 0 until setLocalObjectId assigns an id.
        return m_ObjectID;
    }

    /**
     * Does nothing and returns normally. Through heartbeatInvoke, the only effect of a heartbeat
     * is a completed call with empty scopes.
     */
    @Override
    public void heartbeat() throws TimeOutException, UserException {
    }

    @Override
    public String getVersion() throws TimeOutException, UserException {
        // Fixed string constant in this class: every instance reports the same value unless a
        // subclass overrides the method.
        return "66f197a73b6e52a6a3901c52e32d7854035f3232";
    }

    @Override
    public boolean refersToSameObject(IObject iObject) {
        // Uses reference identity, not equals. Two distinct skeletons never match even if they
        // hold the same id, and the logging wrapper created by setLogger is a different reference
        // from this.
        return (this == iObject);
    }

    public boolean hasValidObjectID() {
        return m_ObjectID != 0;
    }

    /**
     * Sets the id and the core together. getLocalObjectId, hasValidObjectID, getCore and
     * deactivate all read these two fields.
     */
    public void setLocalObjectId(int objId, ICore core) {
        m_ObjectID = objId;
        m_Core = core;
    }
}
