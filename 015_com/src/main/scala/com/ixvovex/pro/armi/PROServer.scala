/*
 * Connects the web portal to its backend. At servlet start-up it reads system properties and a
 * JSON configuration file, works out directories and the hostname, starts the cache topic listener
 * and the metrics service, and builds an ARMI core from which fourteen remote service proxies are
 * made. Callers get each proxy through a create method. That method first runs a heartbeat against
 * the backend; if the heartbeat fails, it rebuilds the core and every proxy once, then throws if
 * the backend is still unreachable. All state sits in mutable fields of one object, so init must
 * run before any create method, and the servlet listener calls shutdown at the end.
 */
package com.ixvovex.pro.armi

import com.ixvovex.armi._
import com.ixvovex.pro.armi.authentication._
import com.ixvovex.pro.armi.configuration.{ConfigurationServiceSingleton, IConfigurationService}
import com.ixvovex.pro.armi.datasession.{IPRODataSessionService, PRODataSessionServiceSingleton}
import com.ixvovex.pro.armi.launcher.{IPROAppLauncherService, ISeatService, PROAppLauncherServiceSingleton, SeatServiceSingleton}
import com.ixvovex.pro.armi.license.{IPROLicenseService, PROLicenseServiceSingleton}
import com.ixvovex.pro.armi.project.{IProjectCategoryService, IUserProjectService, ProjectCategoryServiceSingleton, UserProjectServiceSingleton}
import com.ixvovex.pro.armi.publishing.{IPROPublishingService, IProjectTagService, PROPublishingServiceSingleton, ProjectTagServiceSingleton}
import com.ixvovex.pro.armi.session.{IPROSessionManagerService, PROSessionManagerServiceSingleton}
import com.ixvovex.pro.armi.storage.{IPROStorageService, PROStorageServiceSingleton}
import com.ixvovex.pro.portal.cache.CacheListener
import com.ixvovex.pro.portal.config.{ConfigurationParameter, ConfigurationParameterJsonAdapter}
import com.ixvovex.pro.web.metrics.BasicMetricsService
import jakarta.servlet.{ServletContextEvent, ServletContextListener}
import net.liftweb.common.Loggable

import java.io.{File, FileInputStream}
import java.util.Properties
import _root_.scala.io.Source

/**
 * The single process-wide IPROServer. Its fields start empty or null and are filled in by init,
 * and in part again by restartARMIServices, so reading them before init gives null or default
 * values.
 */
object PROServer extends IPROServer with Loggable {

  var internalUri: String = _
  var domain: String = "noDomain"
  var hostname: String = _

  /**
   * Option.get throws when the system property is absent, and this happens while the object itself
   * is being initialised, so the first touch of PROServer fails. A value like "/data/pro" becomes
   * "/data/pro/", so the paths below can be joined by plain concatenation.
   */
  val PRODataDirectory = sys.props.get("com.ixvovex.pro.PRODataDirectory").map(forceTrailingSlash).get
  val proInstallDir = sys.props.get("com.ixvovex.pro.PROInstallDirectory").map(forceTrailingSlash).get

  /**
   * The property is upper-cased and split on commas without trimming, so "aws,cloud" matches AWS
   * and CLOUD, but "aws, cloud" yields " CLOUD", which matches nothing. An absent property gives
   * one empty entry and all flags false.
   */
  private val profiles = sys.props.get("com.ixvovex.pro.Profile").getOrElse("").toUpperCase.split(",")
  logger.info(f"Starting with profiles ${profiles.mkString(", ")}")

  val isAws = profiles.contains("AWS")
  val isCloud = profiles.contains("CLOUD")

  val isAzure = profiles.contains("AZURE")

  val coManagerAware = profiles.contains("CO_MANAGER_AWARE")

  // API keys are enabled by the APIKEYS profile and always on Azure
  val canUseApiKeys = profiles.contains("APIKEYS") || isAzure

  val logsDir = PRODataDirectory + "Log"
  val configDir = PRODataDirectory + "Config"
  private val portalStorageDir = PRODataDirectory + "Data/Portal/"
  val errorReportsDir = PRODataDirectory + "ErrorReports"
  /**
   * Starts under the data directory; init later points it at the "icons" folder beneath the
   * configured workspace portal directory.
   */
  var iconStorageDir = portalStorageDir
  val webLinkDir = proInstallDir + "plugin/"
  val pdfDir = proInstallDir + "pdf/"
  val apiLibraryDir = proInstallDir + "api-library/"
  val defaultConfigsDir = proInstallDir + "defaultConfigs"

  /**
   * Set by init to <workspace>/portal/customization, and created on disk there if it is missing.
   */
  var customizationStorageDir: File = _

  /**
   * Remote proxies stay null until restartARMIServices runs, and every restart replaces them with
   * new ones bound to the new core.
   */
  private var authenticationService: IPROAuthenticationService = _
  private var publishingService: IPROPublishingService = _
  private var sessionManagerService: IPROSessionManagerService = _
  private var domainAuthenticationService: IPRODomainAuthenticationService = _
  private var appLauncherService: IPROAppLauncherService = _
  private var dataSessionService: IPRODataSessionService = _
  private var storageService: IPROStorageService = _
  private var licenseService: IPROLicenseService = _
  private var configurationService: IConfigurationService = _
  private var userProjectService: IUserProjectService = _
  /**
   * Cached remote object used only for heartbeats. It is looked up lazily and set back to null
   * after any failed heartbeat, so the next check looks it up again from the current core.
   */
  private var heartbeatService: IRemoteObject = _
  private var samlAuthenticationService: ISamlAuthenticationService = _
  private var seatService: ISeatService = _
  private var projectTagService: IProjectTagService = _
  private var projectCategoryService: IProjectCategoryService = _

  /**
   * Each create method hands the stored proxy to createService. That runs the backend check first
   * and throws IllegalStateException instead of returning when the backend cannot be reached even
   * after a rebuild.
   */
  override def createAuthenticationService(): IPROAuthenticationService = createService(authenticationService)
  override def createPublishingService(): IPROPublishingService = createService(publishingService)
  override def createSessionManagerService(): IPROSessionManagerService = createService(sessionManagerService)
  override def createDomainAuthenticationService(): IPRODomainAuthenticationService = createService(domainAuthenticationService)
  override def createAppLauncherService(): IPROAppLauncherService = createService(appLauncherService)
  override def createDataSessionService(): IPRODataSessionService = createService(dataSessionService)
  override def createStorageService(): IPROStorageService = createService(storageService)
  override def createConfigurationService(): IConfigurationService = createService(configurationService)
  override def createLicenseService(): IPROLicenseService = createService(licenseService)
  override def createUserProjectService(): IUserProjectService = createService(userProjectService)
  override def createSamlAuthenticationService: ISamlAuthenticationService = createService(samlAuthenticationService)
  override def createSeatService: ISeatService = createService(seatService)
  override def createProjectTagService: IProjectTagService = createService(projectTagService)
  override def createProjectCategoryService: IProjectCategoryService = createService(projectCategoryService)

  /**
   * Built by getConfiguredARMICore, shut down and replaced on each restart, and set to null by
   * shutdown.
   */
  var core: ICore = _
  var configurationParameters: ConfigurationParameter = _

  /**
   * Identity the server uses for itself; init sets its username to the backend hostname and its
   * environment to "ROOT".
   */
  val proServerUser = new PROUser

  case class ConfiguratorConfig(httpPort: String, httpsPort: String) {
    def getUri: String = {
      if (httpsPort.isEmpty) {
        "http://" + hostname + ":" + httpPort
      } else {
        "https://" + hostname + ":" + httpsPort
      }
    }
  }

  /**
   * Only assigned outside the CLOUD profile, so it stays null in cloud deployments.
   */
  var configuratorConfig: ConfiguratorConfig = _

  val metricsService = new BasicMetricsService
  var fileRetrieverBlockSize: Int = _

  /**
   * The order of steps matters here. The JSON must be parsed first, because the URI, storage
   * paths, buffer size, broker URL and ARMI settings all come from configurationParameters. The
   * ARMI services start last, after the cache listener and metrics.
   */
  def init() = {

    val configFile = configDir + File.separator + ("IxvovexPROWeb.json")

    logger.info("Using config file " + configFile)

    // Fails fast, before anything is started, when <configDir>/IxvovexPROWeb.json is missing.
    if (configFile.isEmpty || !new java.io.File(configFile).exists) {
      throw new Exception(f"Config file $configFile does not exist. Please check application settings.")
    }

    updateServerParamsFromFile(configFile)

    if (!isCloud) {
      configuratorConfig = getConfiguratorConfig(configDir + File.separator + "configurator.properties")
    }

    // In the cloud the backend URI comes from BACKEND_URI and defaults to empty. An empty value
    // makes getHostname throw on the next line, because it needs "//" and a port colon.
    internalUri = if (isCloud) {
      sys.env.getOrElse("BACKEND_URI", "")
    } else {
      configurationParameters.getChild("server").getChild("internalURI").getValue
    }
    hostname = getHostname(internalUri)

    val storageDir = configurationParameters.getChild("storage").getChild("workspace").getValue
    val workspacePortalDir = storageDir + File.separator + "portal"
    customizationStorageDir = new File(workspacePortalDir, "customization")
    customizationStorageDir.mkdirs()

    logger.info("Internal server uri: " + internalUri)
    logger.info("Portal storage dir: " + workspacePortalDir)
    logger.info("Hostname: " + hostname)
    logger.info("Storage dir: " + storageDir)

    iconStorageDir = workspacePortalDir + File.separator + "icons" + File.separator

    proServerUser.username = hostname
    proServerUser.environment = "ROOT"

    fileRetrieverBlockSize = configurationParameters.getChild("server").getChild("fileRetriever").getChild("bufferSize").getIntValue

    // Removes upload temp files left from a previous run before any new request can create more.
    cleanTemp()

    // Define cache topic broker variables
    val brokerUrl = if (isCloud) {
      sys.env.getOrElse("BROKER_URI", "")
    } else {
      configurationParameters.getChild("server").getChild("brokerURL").getValue
    }
    // Broker credentials only come from the environment under CLOUD; elsewhere they are empty
    // strings.
    val brokerUsername = if (isCloud) {
      sys.env.getOrElse("BROKER_USERNAME", "")
    } else {
      ""
    }
    val brokerPassword = if (isCloud) {
      sys.env.getOrElse("BROKER_PASSWORD", "")
    } else {
      ""
    }
    val cacheTopicName = "CacheTopic"

    // An empty broker URL, which is the cloud default when BROKER_URI is unset, stops start-up
    // here, before any listener is started.
    if (brokerUrl == null || brokerUrl.isEmpty) {
      throw new IllegalStateException("Could not connect to cache JMS topic")
    }

    CacheListener.start(brokerUsername, brokerPassword, brokerUrl, cacheTopicName)

    metricsService.start("Portal")

    restartARMIServices()

    logger.debug("Portal has started!")
  }

  /**
   * Shuts down any previous core before building a new one, so at most one core is alive. All
   * fourteen proxies share one provider bound to internalUri, and each gets a fixed service name
   * string. The method is called from init and from the heartbeat recovery path in
   * verifyBackendAvailable.
   */
  private def restartARMIServices() = {
    if (core != null) {
      logger.info(f"restartARMIServices: shutting down core")
      core.shutdown()
      core = null
    }
    core = getConfiguredARMICore

    val objProvider = new DefaultRemoteObjectProvider(core, internalUri)
    logger.info(f"restartARMIServices: connecting to backend $internalUri")

    authenticationService = new PROAuthenticationServiceSingleton("PROAuthenticationService", objProvider)
    publishingService = new PROPublishingServiceSingleton("PROPublishingService", objProvider)
    sessionManagerService = new PROSessionManagerServiceSingleton("PROSessionManagerService", objProvider)
    domainAuthenticationService = new PRODomainAuthenticationServiceSingleton("PRODomainAuthenticationService", objProvider)
    appLauncherService = new PROAppLauncherServiceSingleton("PROAppLauncherService", objProvider)
    dataSessionService = new PRODataSessionServiceSingleton("PRODataSessionService", objProvider)
    storageService = new PROStorageServiceSingleton("PROStorageService", objProvider)
    licenseService = new PROLicenseServiceSingleton("PROLicenseService", objProvider)
    configurationService = new ConfigurationServiceSingleton("PROConfigurationService", objProvider)
    userProjectService = new UserProjectServiceSingleton("UserProjectService", objProvider)
    samlAuthenticationService = new SamlAuthenticationServiceSingleton("PROSamlAuthenticationService", objProvider)
    seatService = new SeatServiceSingleton("SeatService", objProvider)
    projectTagService = new ProjectTagServiceSingleton("ProjectTagService", objProvider)
    projectCategoryService = new ProjectCategoryServiceSingleton("ProjectCategoryService", objProvider)

    logger.info(f"restartARMIServices: connected to backend $internalUri")
  }

  /**
   * Deletes files in java.io.tmpdir whose names start with "lift_mime" and contain "upload", such
   * as "lift_mime123upload". Other temp files are left alone.
   */
  def cleanTemp() = {
    logger.debug("Cleaning up temp folder")
    val tempDir = new File(System.getProperty("java.io.tmpdir"))
    tempDir.listFiles(
      new java.io.FilenameFilter {
        def accept(dir: File, name: String): Boolean = {
          name.startsWith("lift_mime") && name.contains("upload")
        }
      }
    ).foreach(f => {
      f.delete()
      logger.debug(s"Deleted $f")
    })
    logger.debug("Temp is clean")
  }

  /**
   * Reads the whole file into one string and closes it before parsing, then replaces
   * configurationParameters completely.
   */
  private def updateServerParamsFromFile(configFile: String) = {
    val source = Source.fromFile(configFile)
    val lines = source.mkString
    source.close()
    configurationParameters = ConfigurationParameterJsonAdapter.fromJson(lines)
  }

  /**
   * Missing keys become empty strings, so a file without https.port makes getUri fall back to
   * HTTP.
   */
  private def getConfiguratorConfig(configFile: String) = {
    val prop = new Properties()
    val inputStream = new FileInputStream(new File(configFile))
    prop.load(inputStream)
    inputStream.close()
    new ConfiguratorConfig(prop.getProperty("http.port", ""), prop.getProperty("https.port", ""))
  }

  /**
   * Reads the ARMI section of the server configuration, which must already be loaded. A value of 0
   * keeps the standard configuration's default: invocationTimeout 0 leaves it untouched, while
   * 30000 overrides it. Every call creates a new, separate ARMI instance.
   */
  def getConfiguredARMICore: ICore = {
    val armiConfig = configurationParameters.getChild("server").getChild("ARMI")

    val invocationTimeout = armiConfig.getChild("invocationTimeout").getIntValue
    val connectTimeout = armiConfig.getChild("connectTimeout").getIntValue
    // the configured dispatcher thread count
    val dispatcherThreads = armiConfig.getChild("dispatcherThreads").getIntValue
    val forwardBufferSize = armiConfig.getChild("forwardBufferSize").getIntValue
    val socketBufferSize = armiConfig.getChild("socketBufferSize").getIntValue
    val slaveRegisterTimeout = armiConfig.getChild("slaveRegisterTimeout").getIntValue
    val slaveUnregisterTimeout = armiConfig.getChild("slaveUnregisterTimeout").getIntValue
    val heartbeatPollDelay = armiConfig.getChild("heartbeatPollDelay").getIntValue
    val heartbeatInvokeTimeout = armiConfig.getChild("heartbeatInvokeTimeout").getIntValue

    val config = ARMI.createStandardConfig
    if (invocationTimeout != 0) config.setInvocationTimeout(invocationTimeout)
    if (connectTimeout != 0) config.setConnectTimeout(connectTimeout)
    if (dispatcherThreads != 0) config.setDispatcherThreads(dispatcherThreads)
    if (forwardBufferSize != 0) config.setForwardBufferSize(forwardBufferSize)
    if (socketBufferSize != 0) config.setSocketBufferSize(socketBufferSize)
    if (slaveRegisterTimeout != 0) config.setSlaveRegisterTimeout(slaveRegisterTimeout)
    if (slaveUnregisterTimeout != 0) config.setSlaveUnregisterTimeout(slaveUnregisterTimeout)
    if (heartbeatPollDelay != 0) config.setHeartbeatPollDelay(heartbeatPollDelay)
    if (heartbeatInvokeTimeout != 0) config.setHeartbeatInvokeTimeout(heartbeatInvokeTimeout)

    val resourceResolver = ARMI.createDefaultResourceResolver
    ARMI.createInstance(resourceResolver, config)
  }

  /**
   * Stops the cache listener, the ARMI core and the metrics service, in that order. It expects
   * init to have built a core.
   */
  def shutdown() = {
    logger.debug("shutdown")
    CacheListener.stop()
    core.shutdown()
    core = null
    metricsService.stop()
  }

  /**
   * Removes at most one trailing separator and then adds exactly one, so "a/" and "a" both give
   * "a/".
   */
  private def forceTrailingSlash(file: String) = {
    file.stripSuffix(File.separator) + File.separator
  }

  /**
   * Takes the text between "//" and the next ':' and lower-cases it. The URL must contain both, or
   * substring throws.
   */
  private def getHostname(url: String) = {
    url.substring(url.indexOf("//") + 2, url.indexOf(':', url.indexOf("//") + 2)).toLowerCase
  }

  /**
   * Looks up the heartbeat object on first use, then sends a "heartbeat" request with the given
   * timeout in milliseconds. Any Throwable from the lookup or the request is logged and reported
   * as false, and the cache is cleared so a rebuilt core gets a fresh lookup.
   */
  private def isBackendAvailable(msInvokeTimeout: Int) = {
    try {
      if (heartbeatService == null) {
        val objReg = core.getRemoteObjectRegister(internalUri)
        heartbeatService = objReg.lookupRemoteObject("PROConfigurationService")
      }
      heartbeatService.createRequest(new MethodInfo(0, "heartbeat"), new AsyncHeartbeatCompletionHandler, msInvokeTimeout).execute()
      true // ARMI call was successful, service is still alive
    } catch {
      case e: Throwable =>
        logger.error("isBackendAvailable: heartbeat failed", e)
        heartbeatService = null
        false
    }
  }

  /**
   * Synchronised, so concurrent callers cannot rebuild the core at the same time. A failed 2000 ms
   * heartbeat triggers exactly one rebuild and one more heartbeat, whose result is returned.
   */
  def verifyBackendAvailable(): Boolean = {
    this.synchronized {
      val msInvokeTimeout = 2000
      if (!isBackendAvailable(msInvokeTimeout)) {
        // connection to backend is not there...try to re-establish it
        restartARMIServices()
        return isBackendAvailable(msInvokeTimeout) // return false if unsuccesful
      }
      true
    }
  }

  /**
   * Generic gate behind every create method: it returns the given proxy only when the backend
   * check succeeds.
   */
  private def createService[A](service: A): A = {
    if (verifyBackendAvailable()) {
      service
    } else {
      throw new IllegalStateException("Could not connect to backend " + internalUri)
    }
  }
}

/**
 * Turns each ARMI error callback into the matching exception type. A successful completion does
 * nothing.
 */
private class AsyncHeartbeatCompletionHandler extends ICompletionHandler {
  override def userException(nErrorCode: Int, strErrorMessage: String): Unit = {
    throw new UserException(nErrorCode, strErrorMessage)
  }

  override def remoteException(strErrorMessage: String): Unit = {
    throw new RemoteException(strErrorMessage)
  }

  override def timeOutException(strErrorMessage: String): Unit = {
    throw new TimeOutException(strErrorMessage)
  }

  override def complete(packetExtractor: IPacketExtractor): Unit = {
    // ok
  }

  override def remoteNullPointerException(strErrorMessage: String): Unit = {
    throw new RemoteNullPointerException(strErrorMessage)
  }
}

/**
 * Ties PROServer to the servlet container's lifecycle. Because the first access also initialises
 * the object's property-based fields, a missing data or install directory property surfaces here
 * at deployment.
 */
class ProServerContextListener extends ServletContextListener {
  override def contextInitialized(context: ServletContextEvent): Unit = {
    PROServer.init()
  }

  override def contextDestroyed(context: ServletContextEvent): Unit = {
    PROServer.shutdown()
  }
}
