/*
 * Dispatches seat service calls on the server side. The runtime passes in a method id, a packet
 * extractor holding the request and a packet inserter for the reply. invokePacket routes to a
 * helper for that method, which unpacks the arguments, calls the implementation and packs the
 * result. Calls go through impl, which is this object unless setLogger installs a
 * LoggedSeatService wrapped around it. heartbeat and getVersion are implemented here, while
 * AllSeats and SeatsCapacity are left abstract for a subclass. setLocalObjectId records the id and
 * the core the object is registered under, and hasValidObjectID and deactivate use those values.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public abstract class SeatServiceSkeleton implements ISkeletonObject, ISeatService
{
    public MethodInfo getMethodInfo( String methodName )
    {
        return SeatServiceIds.getMethodInfo(methodName);
    }
    
    public MethodInfo getMethodInfo( int methodId )
    {
        // An id outside 0 to 3 throws ArrayIndexOutOfBoundsException, since the id is used
        // directly as an array index.
        return SeatServiceIds.Methods[methodId];
    }
    
	public void notifyPacket(int methodId, IPacketExtractor pe)
	{
	}

    public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
    {
        try
        {
            // Each case label must equal the ID constant in SeatServiceIds. An id with no case
            // writes nothing to the reply and returns normally.
            switch( methodId )
            {
            case 0:
                heartbeatInvoke( pe, pi);
                break;
            case 1:
                getVersionInvoke( pe, pi);
                break;
            case 2:
                AllSeatsInvoke( pe, pi);
                break;
            case 3:
                SeatsCapacityInvoke( pe, pi);
                break;
            default:
                ;
            }
        }
        catch( TimeOutException ex )
        {
            // invokePacket may only throw UserException, so a timeout from the implementation is
            // passed on as an unchecked exception.
            throw new RuntimeException( ex );
        }
    }
    
    void heartbeatInvoke( IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        pe.enterScope(SeatServiceIds.Method.heartbeat.InArg.Names);
        pe.leaveScope();

         // The call goes through impl rather than this so that a logger installed by setLogger
         // sees it.
         impl.heartbeat( );

       
        pi.enterScope(SeatServiceIds.Method.heartbeat.OutArg.Names);
        pi.leaveScope();
    }

    
    void getVersionInvoke( IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        pe.enterScope(SeatServiceIds.Method.getVersion.InArg.Names);
        pe.leaveScope();

        String returnValue = impl.getVersion( );

       
        pi.enterScope(SeatServiceIds.Method.getVersion.OutArg.Names);
        pi.insertString( 0, returnValue);
        pi.leaveScope();
    }

    
    void AllSeatsInvoke( IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        // This new ticket is replaced at once by the extracted record, which is read from slot 0
        // of the scope named by InArg.Names.
        PROTicket ticket = new PROTicket( );
        pe.enterScope(SeatServiceIds.Method.AllSeats.InArg.Names);
        ticket = (PROTicket)pe.extractRecord( 0, null, PROTicket.class);
        pe.leaveScope();

        List<SeatEntry> returnValue = impl.AllSeats( ticket );

       
        pi.enterScope(SeatServiceIds.Method.AllSeats.OutArg.Names);
        // The list is written as a record sequence into output slot 0, which is where the stub
        // extracts a sequence of SeatEntry.
        pi.insertRecordSequence( 0, returnValue);
        pi.leaveScope();
    }

    
    void SeatsCapacityInvoke( IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket( );
        pe.enterScope(SeatServiceIds.Method.SeatsCapacity.InArg.Names);
        ticket = (PROTicket)pe.extractRecord( 0, null, PROTicket.class);
        pe.leaveScope();

        int returnValue = impl.SeatsCapacity( ticket );

       
        pi.enterScope(SeatServiceIds.Method.SeatsCapacity.OutArg.Names);
        pi.insertInt( 0, returnValue);
        pi.leaveScope();
    }

    
	/**
	 * impl starts as this, so without a logger each call goes straight to this object's methods.
	 */
	private ISeatService impl = this;

	public void setLogger(IEventLogger eventLogger)
	{
		if(eventLogger == null)
		{
			impl = this;
		}
		else
		{
			// The wrapper is given this as its target, so logged calls still end in this object's
			// methods.
			LoggedSeatService logged = new LoggedSeatService(this, eventLogger); 
			impl = logged;
		}

	}

	public void deactivate()
	{
		// This uses the core stored by setLocalObjectId.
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
	
	/**
	 * Zero means no id has been assigned yet, which is what hasValidObjectID checks.
	 */
	private int m_ObjectID = 0;
	
	private ICore m_Core = null;

    @Override
    public void heartbeat( ) throws TimeOutException, UserException
    {
    }

    @Override
    public String getVersion( ) throws TimeOutException, UserException
    {
        // A fixed string returned to every caller that asks for the version.
        return "4aa1d8d9a56d6e56f7cd36c1a3ed3602135a7871";
    }

	public boolean refersToSameObject(IObject skeletonObject)
	{
		return this == skeletonObject;
	}
	
	public boolean hasValidObjectID()
	{
		return m_ObjectID != 0;
	}
	
	public void setLocalObjectId(int objId, ICore core) {
		m_ObjectID = objId;
		m_Core = core;
	}
}
