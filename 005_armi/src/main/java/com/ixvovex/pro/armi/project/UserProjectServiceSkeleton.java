/*
 * Serves the user project service on the receiving side of the remote call layer. invokePacket
 * maps a numeric method id to one of six handlers. Each handler opens the input scope named in
 * UserProjectServiceIds, extracts the arguments by position, calls the service through impl, and
 * writes the result into the reply scope. impl starts as this object and setLogger can swap in a
 * logging wrapper, so every dispatched call goes through whichever one is set. setLocalObjectId
 * stores the object id and core that deactivate, getCore and hasValidObjectID rely on.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEnvInfo;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

abstract public class UserProjectServiceSkeleton implements ISkeletonObject, IUserProjectService
{
	public MethodInfo getMethodInfo( String methodName )
	{
		return UserProjectServiceIds.getMethodInfo( methodName );
	}
	
	public MethodInfo getMethodInfo( int methodId )
	{
		// methodId is used directly as an array index, so an id outside Methods throws
		// ArrayIndexOutOfBoundsException instead of returning null.
		return UserProjectServiceIds.Methods[ methodId ];
	}
	
    /**
     * Packets arriving through notifyPacket are ignored for every method id.
     */
    public void notifyPacket( int methodId, IPacketExtractor pe )
    {
    }
    
    public void invokePacket( int methodId, IPacketExtractor pe, IPacketInserter pi )
    throws UserException
    {
        try
        {
            // The case numbers must line up with the method ids in UserProjectServiceIds; for
            // example id 5 runs GetFullProjectInfo. An id with no case writes nothing into pi.
            switch( methodId )
            {
                case 0:
                    heartbeatInvoke( pe, pi ); 
                    break;
                case 1:
                    getVersionInvoke( pe, pi ); 
                    break;
                case 2:
                    GetAvailableProjectsInvoke( pe, pi ); 
                    break;
                case 3:
                    IsAdminInSomeEnvironmentInvoke( pe, pi ); 
                    break;
                case 4:
                    GetEnvironmentListReadableByUserInvoke( pe, pi ); 
                    break;
                case 5:
                    GetFullProjectInfoInvoke( pe, pi ); 
                    break;
            }
        }
        catch( TimeOutException ex )
        {
            // invokePacket declares only UserException, so a checked TimeOutException from a
            // handler is rethrown wrapped in an unchecked RuntimeException.
            throw new RuntimeException( ex );
        }
    }
    
    void heartbeatInvoke( final IPacketExtractor pe, final IPacketInserter pi )
    throws UserException, TimeOutException
    {          
        // The scope is entered and left even though heartbeat has no arguments, so the extractor
        // sees the same enter and leave pairing as in the other handlers.
        pe.enterScope( UserProjectServiceIds.Method.heartbeat.InArg.Names );
        
        pe.leaveScope();
        // The call goes through impl rather than this, so once setLogger has installed a wrapper
        // the call reaches that wrapper first.
        impl.heartbeat();
        pi.enterScope( UserProjectServiceIds.Method.heartbeat.OutArg.Names );
        pi.leaveScope();
    }

    void getVersionInvoke( final IPacketExtractor pe, final IPacketInserter pi )
    throws UserException, TimeOutException
    {          
        pe.enterScope( UserProjectServiceIds.Method.getVersion.InArg.Names );
        
        pe.leaveScope();
        String returnValue = impl.getVersion();
        pi.enterScope( UserProjectServiceIds.Method.getVersion.OutArg.Names );
        // The return value sits at position 0, where the stub's getVersion reads it back with
        // extractString.
        pi.insertString( 0, returnValue );
        pi.leaveScope();
    }

    void GetAvailableProjectsInvoke( final IPacketExtractor pe, final IPacketInserter pi )
    throws UserException, TimeOutException
    {          
        com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
        
        pe.enterScope( UserProjectServiceIds.Method.GetAvailableProjects.InArg.Names );
        // The ticket is read from position 0, the slot the stub's GetAvailableProjects writes it
        // to.
        ticket = pe.extractRecord( 0, null, com.ixvovex.pro.armi.authentication.PROTicket.class );
        pe.leaveScope();
        List<FullProjectInfo> returnValue = impl.GetAvailableProjects( ticket );
        pi.enterScope( UserProjectServiceIds.Method.GetAvailableProjects.OutArg.Names );
        // The list is written as a record sequence, which the stub reads back with
        // extractRecordSequence for FullProjectInfo.
        pi.insertRecordSequence( 0, returnValue );
        pi.leaveScope();
    }

    void IsAdminInSomeEnvironmentInvoke( final IPacketExtractor pe, final IPacketInserter pi )
    throws UserException, TimeOutException
    {          
        com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
        
        pe.enterScope( UserProjectServiceIds.Method.IsAdminInSomeEnvironment.InArg.Names );
        ticket = pe.extractRecord( 0, null, com.ixvovex.pro.armi.authentication.PROTicket.class );
        pe.leaveScope();
        boolean returnValue = impl.IsAdminInSomeEnvironment( ticket );
        pi.enterScope( UserProjectServiceIds.Method.IsAdminInSomeEnvironment.OutArg.Names );
        pi.insertBool( 0, returnValue );
        pi.leaveScope();
    }

    void GetEnvironmentListReadableByUserInvoke( final IPacketExtractor pe, final IPacketInserter pi )
    throws UserException, TimeOutException
    {          
        com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
        
        pe.enterScope( UserProjectServiceIds.Method.GetEnvironmentListReadableByUser.InArg.Names );
        ticket = pe.extractRecord( 0, null, com.ixvovex.pro.armi.authentication.PROTicket.class );
        pe.leaveScope();
        List<PROEnvInfo> returnValue = impl.GetEnvironmentListReadableByUser( ticket );
        pi.enterScope( UserProjectServiceIds.Method.GetEnvironmentListReadableByUser.OutArg.Names );
        pi.insertRecordSequence( 0, returnValue );
        pi.leaveScope();
    }

    void GetFullProjectInfoInvoke( final IPacketExtractor pe, final IPacketInserter pi )
    throws UserException, TimeOutException
    {          
        com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
        String appName = new String();
        String appVersion = new String();
        
        pe.enterScope( UserProjectServiceIds.Method.GetFullProjectInfo.InArg.Names );
        // Positions 0, 1 and 2 must follow the order in which the stub inserts ticket, appName and
        // appVersion; swapping them would hand the implementation the wrong strings.
        ticket = pe.extractRecord( 0, null, com.ixvovex.pro.armi.authentication.PROTicket.class );
        appName = pe.extractString( 1, null );
        appVersion = pe.extractString( 2, null );
        pe.leaveScope();
        FullProjectInfo returnValue = impl.GetFullProjectInfo( ticket, appName, appVersion );
        pi.enterScope( UserProjectServiceIds.Method.GetFullProjectInfo.OutArg.Names );
        pi.insertRecord( 0, returnValue );
        pi.leaveScope();
    }

    /**
     * Target of every dispatched call: either this object or the logging wrapper built around it
     * by setLogger.
     */
    private IUserProjectService impl = this;
    
    public void setLogger( IEventLogger eventLogger )
    {
        // A null logger removes any wrapper, so calls reach this object directly again.
        if( eventLogger == null )
        {
            impl = this;
        }
        else
        {
            // The wrapper receives this skeleton as its target, so the wrapper's calls still end
            // at this object's methods.
            LoggedUserProjectService logged = new LoggedUserProjectService( this, eventLogger );
            impl = logged;
        }
    }
    

    public void deactivate()
    {
        // Relies on the core stored by setLocalObjectId; before that call m_Core is null and this
        // line throws NullPointerException.
        m_Core.deactivate( this );
    }
    
    public ICore getCore()
    {
        return m_Core;
    }

    public int getLocalObjectId()
    {
        return m_ObjectID;
    }
    

    
    
	public void heartbeat() throws TimeOutException, UserException {
}

public String getVersion() throws TimeOutException, UserException {
	// Returns the same fixed literal on every call; because the method is not final, a subclass
	// can override it.
	return "22cf4bad6bb15facf9648ec616e21ed30a08ea35";
}



    
    public boolean refersToSameObject( IObject skeletonObject )
    {
        // Identity comparison: only this very instance counts as the same object, not an equal
        // one.
        return this == skeletonObject;
    }
    
    public boolean hasValidObjectID()
    {
        // Zero is the starting value of m_ObjectID, so the id counts as valid only after
        // setLocalObjectId has stored a nonzero id.
        return m_ObjectID != 0;
    }
    
    public void setLocalObjectId( int objId, ICore core)
    {
        m_ObjectID = objId ;
        m_Core = core;
        
    }
    
    private int m_ObjectID = 0;
    private ICore m_Core = null;
}
