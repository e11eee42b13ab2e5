package com.ixvovex.pro.portal.healthcheck

import java.io.File

import com.ixvovex.armi.IObject
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.snippet.ComponentVersionUtil
import net.liftweb.common.{Box, Loggable}
import net.liftweb.http.{GetRequest, JsonResponse, LiftResponse, Req, S}
import net.liftweb.http.rest.RestHelper
import net.liftweb.json.JsonDSL._

/** The actual web service implementation. */
object HealthcheckWebService extends RestHelper with Loggable
{
  // If the free disk space in percentage drops below this threshold,
  // the healthcheck will return an error:
  val FREE_DISK_SPACE_THRESHOLD = 10

  serve
    {
      case Req("healthcheck" :: Nil, _, GetRequest) => healthcheck _
    }

  /** Performs an health check, consisting of multiple sub-checks. */
  def healthcheck: Box[LiftResponse] =
  {
    // As long as no check has failed, assume all is well
    var status: Int = 200

    // Test if the connection with the Backend is OK
    val doNotTestBackend: Boolean = S.param("doNotTestBackendConnection").openOr("false").toBoolean
    // Any value other than true or false, in any case, makes toBoolean throw.
    if (!doNotTestBackend && !PROServer.verifyBackendAvailable())
    {
      logger.error(s"Backend not available at ${PROServer.internalUri}")
      status = 500 // Internal server error
    }

    if (!checkDiskSpace)
    {
      logger.error(s"Free disk space is less than ${FREE_DISK_SPACE_THRESHOLD}%")
      // This runs after the backend check, so 507 overrides 500 when both fail.
      status = 507 // Insufficient storage
    }

    val json = "proSuiteVersion" -> ComponentVersionUtil.suiteVersion;
    // Only the status signals failure.
    Some(JsonResponse(json, status))
  }

  /**
   * Checks the percentage of free space available on PRO's data directory.
   * @return Whether the percentage of free space is at least the threshold.
   */
  def checkDiskSpace: Boolean =
  {
    val file = new File(PROServer.PRODataDirectory)
    val diskTotalSpace = file.getTotalSpace.toDouble
    val diskUsableSpace = file.getUsableSpace.toDouble
    // Truncates rather than rounds, so 9.9% becomes 9 and fails. A zero total, as for a missing
    // directory, gives NaN, which converts to 0 and fails.
    val usableSpacePercentage = ((diskUsableSpace / diskTotalSpace) * 100).toLong
    usableSpacePercentage >= FREE_DISK_SPACE_THRESHOLD
  }

  def isConnectedToBackend(service: IObject): Boolean =
  {
    if (service == null)
      false
    else
    {
      try
      {
        service.heartbeat()
        true
      }
      catch
      {
        // Every Throwable counts as not connected instead of propagating.
        case _: Throwable =>
          false
      }
    }
  }
}
