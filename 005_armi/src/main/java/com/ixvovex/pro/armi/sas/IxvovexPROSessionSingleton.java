package com.ixvovex.pro.armi.sas;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

/**
 * Proxy which holds on to the stub and renews it if the stub ever gets inaccessible through a ConnectionException or
 * a TimeOutException.
 */
public class IxvovexPROSessionSingleton implements com.ixvovex.pro.armi.sas.IIxvovexPROSession
{
   /** Name that must be used in the remote object provider to register the object. */
   private final String name;
   /** Remote object provider interface returning stubs. */
   private final IRemoteObjectProvider provider;
   /** Current obtained stub to the remote object. Can be inaccessible at times. */
   private com.ixvovex.pro.armi.sas.IIxvovexPROSession stub;

   /**
    * Constructor to initialize the singleton.
    * @param name name of the singleton
    * @param provider remote object provider to use to retrieve the singleton.
    */
   public IxvovexPROSessionSingleton(String name, IRemoteObjectProvider provider)
   {
      // Nothing is retrieved here. The first remote call fetches the stub.
      this.name = name;
      this.provider = provider;
   }

   /**
    * Retrieve the stub from the remote object provider. Keep this stub locally. In case of errors during
    * retrieval of the stub, this method can simply be called again.
    *
    * @return The stub that can be used to communicate remotely.
    *
    * @throws InvalidUseException in case the stub cannot be retrieved
    * @throws TimeOutException in case the stub cannot be retrieved.
    * @see #resetRetrieveStub()
    */
   public com.ixvovex.pro.armi.sas.IIxvovexPROSession retrieveStub() throws InvalidUseException, TimeOutException
   {
      // This reuses the stub already held. Only the first call, or a call after a failed
      // retrieval, goes to the provider.
      return retrieveStub(false);
   }

   /**
    * Retrieve the stub again from the remote object provider. If a valid stub is already obtained, then this method
    * forces getting a fresh stub.
    *
    * @return The stub that can be used to communicate remotely.
    *
    * @throws InvalidUseException in case the stub cannot be retrieved
    * @throws TimeOutException in case the stub cannot be retrieved.
    * @see #retrieveStub()
    */
   public com.ixvovex.pro.armi.sas.IIxvovexPROSession resetRetrieveStub() throws InvalidUseException, TimeOutException
   {
      return retrieveStub(true);
   }

   /**
    * All callers share one lock, so only one retrieval runs at a time and concurrent callers all
    * get the same stub. bReset forces a new retrieval even when a stub is held.
    */
   private synchronized com.ixvovex.pro.armi.sas.IIxvovexPROSession retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException
   {
      if (stub == null || bReset)
      {
         // The old stub is cleared first, so if retrieve or create throws, no stale stub is left
         // behind and the next call tries retrieval again.
         stub = null; // dispose of any old stub
         IRemoteObject ro = provider.retrieve(name);
         stub = com.ixvovex.pro.armi.sas.IIxvovexPROSession.Factory.getInstance().create(ro);
      }
      return stub;
   }



   // generated itf methods from IObject

   /**
    * @see IObject#getLocalObjectId()
    */
   public int getLocalObjectId()
   {
      // Any failure, including not being able to obtain a stub, reports 0. The skeleton treats 0
      // as having no valid object id.
      try
      {
         return retrieveStub().getLocalObjectId();
      }
      catch (Exception ex)
      {
         // no ObjectId available.
         return 0;
      }
   }

   /**
    * @see IObject#refersToSameObject(com.ixvovex.armi.IObject)
    */
   public boolean refersToSameObject(IObject otherObject)
   {
      try
      {
        // This call is not retried.
        return retrieveStub().refersToSameObject(otherObject);
      }
      catch (Exception ex)
      {
         // A failure is reported as "not the same object" instead of being thrown.
         return false;
      }
   }



   /**
    * Communication link check for the currently connected client.
    *
    * It has no return value and no arguments.
    * @throws UserException passing a user exception.
    * @throws TimeOutException timeout occurred.
    */
   public void heartbeat() throws UserException, TimeOutException
   {
      try
      {
         // After a ConnectionException or TimeOutException this retries exactly once on a freshly
         // retrieved stub. If that attempt also fails, its exception reaches the caller. A
         // UserException is never retried. Every remote method below follows the same pattern.
         retrieveStub().heartbeat();
      }
      catch (ConnectionException ex)
      {
         // we've got an invalid stub, retrieve a new one
         resetRetrieveStub().heartbeat();
      }
      catch (TimeOutException ex)
      {
         // we've got an invalid stub, retrieve a a new one
         resetRetrieveStub().heartbeat();
      }
   }

   /**
    * Get the version of the ARMI interface
    *
    * @return Version of the ARMI interface.
    * @throws UserException passing a user exception.
    * @throws TimeOutException timeout occurred.
    */
   public String getVersion() throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().getVersion();
      }
      catch (ConnectionException ex)
      {
         // we've got an invalid stub, retrieve a new one
         return resetRetrieveStub().getVersion();
      }
      catch (TimeOutException ex)
      {
         // we've got an invalid stub, retrieve a a new one
         return resetRetrieveStub().getVersion();
      }
   }

   /**
    * Asks the remote session to open the project at the given path.
    *
    * @param projectPath path of the project to open
    * @return return value of the method
    * @throws UserException passing a user exception.
    * @throws TimeOutException timeout occurred.
    */
   public int OpenProject(String projectPath) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().OpenProject(projectPath);
      }
      catch (ConnectionException ex)
      {
         // we've got an invalid stub, retrieve a new one
         return resetRetrieveStub().OpenProject(projectPath);
      }
      catch (TimeOutException ex)
      {
         // we've got an invalid stub, retrieve a a new one
         return resetRetrieveStub().OpenProject(projectPath);
      }
   }

   /**
    * Asks the remote session to open a project using the given command line.
    *
    * @param commandLine command line used to open the project
    * @return return value of the method
    * @throws UserException passing a user exception.
    * @throws TimeOutException timeout occurred.
    */
   public int OpenProjectCommandLine(String commandLine) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().OpenProjectCommandLine(commandLine);
      }
      catch (ConnectionException ex)
      {
         // we've got an invalid stub, retrieve a new one
         return resetRetrieveStub().OpenProjectCommandLine(commandLine);
      }
      catch (TimeOutException ex)
      {
         // we've got an invalid stub, retrieve a a new one
         return resetRetrieveStub().OpenProjectCommandLine(commandLine);
      }
   }

   /**
    * Asks the remote session to close the currently open project.
    *
    * @return return value of the method
    * @throws UserException passing a user exception.
    * @throws TimeOutException timeout occurred.
    */
   public int CloseProject() throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().CloseProject();
      }
      catch (ConnectionException ex)
      {
         // we've got an invalid stub, retrieve a new one
         return resetRetrieveStub().CloseProject();
      }
      catch (TimeOutException ex)
      {
         // we've got an invalid stub, retrieve a a new one
         return resetRetrieveStub().CloseProject();
      }
   }

   /**
    * Set the value of a scalar identifier in the currently open project.
    *
    * @param idName name of the identifier
    * @param val value to give to the identifier
    * @return return value of the method
    * @throws UserException passing a user exception.
    * @throws TimeOutException timeout occurred.
    */
   public int SetScalarValue(String idName, com.ixvovex.pro.armi.sas.SASValue val) throws UserException, TimeOutException
   {
      try
      {
         // On a retry, the same idName and val objects are sent again unchanged.
         return retrieveStub().SetScalarValue(idName, val);
      }
      catch (ConnectionException ex)
      {
         // we've got an invalid stub, retrieve a new one
         return resetRetrieveStub().SetScalarValue(idName, val);
      }
      catch (TimeOutException ex)
      {
         // we've got an invalid stub, retrieve a a new one
         return resetRetrieveStub().SetScalarValue(idName, val);
      }
   }

   /**
    * Get the value of a scalar identifier in the currently open project.
    *
    * @param idName name of the identifier
    * @return return value of the method
    * @throws UserException passing a user exception.
    * @throws TimeOutException timeout occurred.
    */
   public com.ixvovex.pro.armi.sas.SASValue GetScalarValue(String idName) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().GetScalarValue(idName);
      }
      catch (ConnectionException ex)
      {
         // we've got an invalid stub, retrieve a new one
         return resetRetrieveStub().GetScalarValue(idName);
      }
      catch (TimeOutException ex)
      {
         // we've got an invalid stub, retrieve a a new one
         return resetRetrieveStub().GetScalarValue(idName);
      }
   }

   /**
    * Empty the data of an identifier in the currently open project.
    *
    * @param idName name of the identifier
    * @return return value of the method
    * @throws UserException passing a user exception.
    * @throws TimeOutException timeout occurred.
    */
   public int EmptyIdentifier(String idName) throws UserException, TimeOutException
   {
      try
      {
         return retrieveStub().EmptyIdentifier(idName);
      }
      catch (ConnectionException ex)
      {
         // we've got an invalid stub, retrieve a new one
         return resetRetrieveStub().EmptyIdentifier(idName);
      }
      catch (TimeOutException ex)
      {
         // we've got an invalid stub, retrieve a a new one
         return resetRetrieveStub().EmptyIdentifier(idName);
      }
   }

   /**
    * Runs a procedure in the currently open project.
    *
    * @param procName name of the procedure
    * @param timeOut time-out for the run
    * @return return value of the method
    * @throws UserException passing a user exception.
    * @throws TimeOutException timeout occurred.
    */
   public int RunProcedure(String procName, int timeOut) throws UserException, TimeOutException
   {
      try
      {
         // The retry sends the same timeOut again, so a call that timed out can be followed by a
         // second full run.
         return retrieveStub().RunProcedure(procName, timeOut);
      }
      catch (ConnectionException ex)
      {
         // we've got an invalid stub, retrieve a new one
         return resetRetrieveStub().RunProcedure(procName, timeOut);
      }
      catch (TimeOutException ex)
      {
         // we've got an invalid stub, retrieve a a new one
         return resetRetrieveStub().RunProcedure(procName, timeOut);
      }
   }

}
