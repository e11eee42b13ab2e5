package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.List;

/**
 * Stub for accessing the remote version of the ConfigurationService.
 *
 */

public class ConfigurationServiceStub implements IConfigurationService
{
	/**
	 * The remote object corresponding to this stub
	 */
	IRemoteObject remoteObject;

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#heartbeat()
	 */
	@Override
	public void heartbeat() throws UserException, TimeOutException
	{
		// A new handler is built on each call, so a reply only ever fills the result of the call
		// that created it. Concurrent calls share no result field.
		class Result extends BaseCompletionHandler
		{
			/**
			 * The reply has no output values. The OutArg scope is entered and left so the reply is
			 * read with the same layout as the replies that do carry values.
			 */
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.heartbeat.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		// The handler is given to the request when the request is created, before any argument is
		// written to the packet.
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.heartbeat, r);
		IPacketInserter pi = request.getPacketInserter();

		// The call has no inputs, but the argument scope is still opened and then closed, as in
		// every other request in this stub.
		pi.enterScope(ConfigurationServiceIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();

		// Nothing comes back to the caller. Success here means execute returned without throwing
		// UserException or TimeOutException.
		request.execute();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#getVersion()
	 */
	@Override
	public String getVersion() throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			/**
			 * This stays null until complete fills it from the reply.
			 */
			String returnValue;

			/**
			 * The reply is read in a fixed order: enter the OutArg scope, take the value at index
			 * 0, then leave the scope.
			 */
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.getVersion.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.getVersion, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.getVersion.InArg.Names);
		pi.leaveScope();

		request.execute();
		// This reads the field straight after execute returns, so it relies on complete having run
		// by then. If complete has not run, the field's default of null is returned.
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetAdSettings(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public AdSettings GetAdSettings(PROTicket ticket) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			AdSettings returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetAdSettings.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = (AdSettings) pe.extractRecord(0,
						null, AdSettings.class);
				// The cast to AdSettings has already happened when this line runs. A record that
				// is not an AdSettings makes the cast throw before the scope is left.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetAdSettings, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetAdSettings.InArg.Names);
		// Input positions follow the order of InArg.Names for this method. Here the ticket is at
		// index 0 and is the only input.
		pi.insertRecord(0, ticket);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#SaveAdSettings(com.ixvovex.pro.armi.authentication.PROTicket, com.ixvovex.pro.armi.configuration.AdSettings)
	 */
	@Override
	public void SaveAdSettings(PROTicket ticket, AdSettings settings) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.SaveAdSettings.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.SaveAdSettings, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.SaveAdSettings.InArg.Names);
		// The ticket is at index 0 and the settings at index 1. Swapping the indexes would send
		// each value under the other's name.
		pi.insertRecord(0, ticket);
		pi.insertRecord(1, settings);
		pi.leaveScope();

		request.execute();

	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetJobRetentionTime(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public String GetJobRetentionTime(PROTicket ticket) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			String returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetJobRetentionTime.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetJobRetentionTime, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetJobRetentionTime.InArg.Names);
		// Only the ticket goes out. The retention time comes back as a string, not as a number.
		pi.insertRecord(0, ticket);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#SaveJobRetentionTime(com.ixvovex.pro.armi.authentication.PROTicket, java.lang.String)
	 */
	@Override
	public void SaveJobRetentionTime(PROTicket ticket, String newValue) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.SaveJobRetentionTime.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.SaveJobRetentionTime, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.SaveJobRetentionTime.InArg.Names);
		pi.insertRecord(0, ticket);
		// newValue is sent as it is given, as a string at index 1. This code does not parse it or
		// check its range.
		pi.insertString(1, newValue);
		pi.leaveScope();

		request.execute();

	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetCustomizationConfig(java.lang.String)
	 */
	@Override
	public CustomizationConfig GetCustomizationConfig(String dnsName) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			CustomizationConfig returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetCustomizationConfig.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = (CustomizationConfig) pe.extractRecord(0,
						null, CustomizationConfig.class);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetCustomizationConfig, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetCustomizationConfig.InArg.Names);
		// Only the DNS name is sent, at index 0. Unlike the save call below, this lookup carries
		// no ticket.
		pi.insertString(0, dnsName);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#SaveCustomizationConfig(com.ixvovex.pro.armi.authentication.PROTicket, com.ixvovex.pro.armi.configuration.UpdatedCustomizationConfig)
	 */
	@Override
	public void SaveCustomizationConfig(PROTicket ticket, UpdatedCustomizationConfig settings) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.SaveCustomizationConfig.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.SaveCustomizationConfig, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.SaveCustomizationConfig.InArg.Names);
		// Saving needs the ticket at index 0. The updated configuration goes at index 1 as a
		// record.
		pi.insertRecord(0, ticket);
		pi.insertRecord(1, settings);
		pi.leaveScope();

		request.execute();

	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetAllTunnelConfigs(java.lang.String)
	 */
	@Override
	public List<TunnelConfig> GetAllTunnelConfigs(String dnsName) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			List<TunnelConfig> returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetAllTunnelConfigs.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractRecordSequence(0,
						null, TunnelConfig.class);
				// The tunnel configurations come back as one record sequence at index 0. The list
				// the caller receives is the one the extractor built.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetAllTunnelConfigs, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetAllTunnelConfigs.InArg.Names);
		// This lookup also needs no ticket. The DNS name alone picks the tunnel configurations.
		pi.insertString(0, dnsName);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetTunnelConfig(com.ixvovex.pro.armi.authentication.PROTicket, long)
	 */
	@Override
	public TunnelConfig GetTunnelConfig(PROTicket ticket, long id) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			TunnelConfig returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetTunnelConfig.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = (TunnelConfig) pe.extractRecord(0, null,
						TunnelConfig.class);
				// An extracted record that is not a TunnelConfig fails the cast before this line
				// is reached.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetTunnelConfig, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetTunnelConfig.InArg.Names);
		pi.insertRecord(0, ticket);
		// The id is written as a long at index 1, after the ticket.
		pi.insertLong(1, id);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#SaveTunnelConfig(com.ixvovex.pro.armi.authentication.PROTicket, com.ixvovex.pro.armi.configuration.TunnelConfig)
	 */
	@Override
	public void SaveTunnelConfig(PROTicket ticket, TunnelConfig config) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.SaveTunnelConfig.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.SaveTunnelConfig, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.SaveTunnelConfig.InArg.Names);
		pi.insertRecord(0, ticket);
		// The whole configuration record is sent at index 1. Nothing comes back besides success or
		// an exception.
		pi.insertRecord(1, config);
		pi.leaveScope();

		request.execute();

	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#DeleteTunnelConfig(com.ixvovex.pro.armi.authentication.PROTicket, long)
	 */
	@Override
	public void DeleteTunnelConfig(PROTicket ticket, long id) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.DeleteTunnelConfig.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.DeleteTunnelConfig, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.DeleteTunnelConfig.InArg.Names);
		pi.insertRecord(0, ticket);
		// Delete sends only the ticket and the id. No record is sent.
		pi.insertLong(1, id);
		pi.leaveScope();

		request.execute();

	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetAllIPRangeConfigs(java.lang.String)
	 */
	@Override
	public List<IPRangeConfig> GetAllIPRangeConfigs(String dnsName) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			List<IPRangeConfig> returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetAllIPRangeConfigs.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractRecordSequence(0,
						null, IPRangeConfig.class);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetAllIPRangeConfigs, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetAllIPRangeConfigs.InArg.Names);
		// As with the tunnel list, the IP range list is requested by DNS name alone, without a
		// ticket.
		pi.insertString(0, dnsName);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetIPRangeConfig(com.ixvovex.pro.armi.authentication.PROTicket, long)
	 */
	@Override
	public IPRangeConfig GetIPRangeConfig(PROTicket ticket, long id) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			IPRangeConfig returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetIPRangeConfig.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = (IPRangeConfig) pe.extractRecord(0, null,
						IPRangeConfig.class);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetIPRangeConfig, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetIPRangeConfig.InArg.Names);
		pi.insertRecord(0, ticket);
		// The id goes at index 1 as a long, matching the layout of GetTunnelConfig and
		// GetQueuePriority.
		pi.insertLong(1, id);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#SaveIPRangeConfig(com.ixvovex.pro.armi.authentication.PROTicket, com.ixvovex.pro.armi.configuration.IPRangeConfig, java.lang.String)
	 */
	@Override
	public void SaveIPRangeConfig(PROTicket ticket, IPRangeConfig config, String clientIP) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.SaveIPRangeConfig.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.SaveIPRangeConfig, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.SaveIPRangeConfig.InArg.Names);
		pi.insertRecord(0, ticket);
		pi.insertRecord(1, config);
		// clientIP is the third input, after the ticket and the record. Its position must stay at
		// index 2.
		pi.insertString(2, clientIP);
		pi.leaveScope();

		request.execute();

	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#DeleteIPRangeConfig(com.ixvovex.pro.armi.authentication.PROTicket, long, java.lang.String)
	 */
	@Override
	public void DeleteIPRangeConfig(PROTicket ticket, long id, String clientIP) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.DeleteIPRangeConfig.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.DeleteIPRangeConfig, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.DeleteIPRangeConfig.InArg.Names);
		pi.insertRecord(0, ticket);
		pi.insertLong(1, id);
		// Here clientIP follows the id, at index 2, in the same place it takes in
		// SaveIPRangeConfig.
		pi.insertString(2, clientIP);
		pi.leaveScope();

		request.execute();

	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#getTunnelDestination(com.ixvovex.pro.armi.authentication.PROTicket, java.lang.String)
	 */
	@Override
	public String getTunnelDestination(PROTicket ticket, String context) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			String returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.getTunnelDestination.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.getTunnelDestination, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.getTunnelDestination.InArg.Names);
		pi.insertRecord(0, ticket);
		// The context string goes at index 1, after the ticket. The answer is a single string read
		// at index 0.
		pi.insertString(1, context);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetWorkerProfiles(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public String[] GetWorkerProfiles(PROTicket ticket) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			String[] returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetWorkerProfiles.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractStringSequence(0, null);
				// The profiles arrive as a string sequence and are returned as an array, not as a
				// List.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetWorkerProfiles, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetWorkerProfiles.InArg.Names);
		pi.insertRecord(0, ticket);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#RetrieveLoginPageBackground(java.lang.String)
	 */
	@Override
	public IFileRetriever RetrieveLoginPageBackground(String dnsName) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			IFileRetriever returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.RetrieveLoginPageBackground.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = (IFileRetriever) pe.extractObject(
						0, null,
						IFileRetriever.Factory.getInstance());
				// The result is extracted as an object, not a record. It is built through the
				// IFileRetriever factory passed in, and the cast relies on that factory producing
				// an IFileRetriever.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.RetrieveLoginPageBackground, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.RetrieveLoginPageBackground.InArg.Names);
		// The background is requested by DNS name only, without a ticket.
		pi.insertString(0, dnsName);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetClientProfile(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public String GetClientProfile(PROTicket ticket) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			String returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetClientProfile.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetClientProfile, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetClientProfile.InArg.Names);
		// Only the ticket is sent. The profile comes back as one string at index 0.
		pi.insertRecord(0, ticket);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetInstance(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public String GetInstance(PROTicket ticket) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			String returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetInstance.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetInstance, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetInstance.InArg.Names);
		// Only the ticket is sent, and one string is read back at index 0.
		pi.insertRecord(0, ticket);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetAllQueuePriorities(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public List<QueuePriority> GetAllQueuePriorities(PROTicket ticket) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			List<QueuePriority> returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetAllQueuePriorities.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractRecordSequence(0,
						null, QueuePriority.class);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetAllQueuePriorities, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetAllQueuePriorities.InArg.Names);
		// Only the ticket is sent. All priorities come back together as one record sequence.
		pi.insertRecord(0, ticket);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetQueuePriority(com.ixvovex.pro.armi.authentication.PROTicket, long)
	 */
	@Override
	public QueuePriority GetQueuePriority(PROTicket ticket, long id) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			QueuePriority returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetQueuePriority.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = (QueuePriority) pe.extractRecord(0, null,
						QueuePriority.class);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetQueuePriority, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetQueuePriority.InArg.Names);
		pi.insertRecord(0, ticket);
		// The priority is chosen by its long id at index 1.
		pi.insertLong(1, id);
		pi.leaveScope();

		request.execute();
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#SaveQueuePriority(com.ixvovex.pro.armi.authentication.PROTicket, com.ixvovex.pro.armi.configuration.QueuePriority)
	 */
	@Override
	public void SaveQueuePriority(PROTicket ticket, QueuePriority priority) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.SaveQueuePriority.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.SaveQueuePriority, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.SaveQueuePriority.InArg.Names);
		pi.insertRecord(0, ticket);
		// The priority record goes at index 1, after the ticket.
		pi.insertRecord(1, priority);
		pi.leaveScope();

		request.execute();

	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#DeleteQueuePriority(com.ixvovex.pro.armi.authentication.PROTicket, long)
	 */
	@Override
	public void DeleteQueuePriority(PROTicket ticket, long id) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.DeleteQueuePriority.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.DeleteQueuePriority, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.DeleteQueuePriority.InArg.Names);
		pi.insertRecord(0, ticket);
		// Delete sends the ticket and the long id, with no record.
		pi.insertLong(1, id);
		pi.leaveScope();

		request.execute();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#GetDefaultQueuePriority(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public int GetDefaultQueuePriority(PROTicket ticket) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			/**
			 * This is an int, so if complete never sets it, the caller gets 0. That is the same
			 * value as a real reply of 0.
			 */
			int returnValue;

			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.GetDefaultQueuePriority.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				this.returnValue = pe.extractInt(0,
						null);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.GetDefaultQueuePriority, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.GetDefaultQueuePriority.InArg.Names);
		// Only the ticket is sent. The reply holds one int at index 0.
		pi.insertRecord(0, ticket);
		pi.leaveScope();

		request.execute();
		// The value is whatever complete stored. If the handler was not run, this is the int
		// default of 0, not an error.
		return r.returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvovex.pro.armi.configuration.IConfigurationService#SetDefaultQueuePriority(com.ixvovex.pro.armi.authentication.PROTicket, java.lang.String)
	 */
	@Override
	public void SetDefaultQueuePriority(PROTicket ticket, String newValue) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				// Retrieve all output parameters from the packet extractor
				pe.enterScope(ConfigurationServiceIds.Method.SetDefaultQueuePriority.OutArg.Names);
				// Process all output parameters that are not passed by ref.
				pe.leaveScope();
			}
		}
		Result r = new Result();
		IRemoteRequest request = remoteObject.createRequest(ConfigurationServiceIds.Method.Info.SetDefaultQueuePriority, r);
		IPacketInserter pi = request.getPacketInserter();

		pi.enterScope(ConfigurationServiceIds.Method.SetDefaultQueuePriority.InArg.Names);
		pi.insertRecord(0, ticket);
		// The new default is sent as a string at index 1, while GetDefaultQueuePriority reads the
		// value back as an int.
		pi.insertString(1, newValue);
		pi.leaveScope();

		request.execute();

	}

	// Constructor is package-private
	ConfigurationServiceStub(IRemoteObject remoteObject)
	{
		// Every request made by this stub goes through this object. It is set only here and in no
		// other place in this class.
		this.remoteObject = remoteObject;
	}

	// *** IObject interface implementation. ***

	/**
	 * Returns the identifier of this object.
	 *
	 * @return the identifier of this object, as reported by the remote object.
	 */
	@Override
	public int getLocalObjectId()
	{
		// The stub has no identifier of its own. It reports the identifier of the wrapped remote
		// object.
		return remoteObject.getLocalObjectId();
	}

	/**
	 * Compares this object with the specified object for
	 * equality. Returns <tt>true</tt> if and only if the
	 * specified IObject refers to the same remote object.
	 * <p>
	 * Returns <tt>false</tt> if the specified object is not
	 * a ConfigurationServiceStub.
	 *
	 * @param otherObject the other object to which we compare.
	 * @return true if the object has the same identity;
	 * false otherwise.
	 */
	@Override
	public boolean refersToSameObject(IObject otherObject)
	{
		// False is produced only by a failed cast. Every other case asks the remote objects
		// whether they are the same.
		try
		{
			ConfigurationServiceStub otherStub = (ConfigurationServiceStub) otherObject;
			// Identity is decided by the two wrapped remote objects, not by whether the stubs are
			// the same instance.
			return remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch (ClassCastException castException)
		{
			// Any IObject that is not a ConfigurationServiceStub is treated as a different object.
			return false;
		}
	}

	/**
	 * This returns the same remote object that every request in this stub is created from.
	 */
	public IRemoteObject getRemoteObject()
	{
		return remoteObject;
	}
}
