/*
 * Sets up per-thread request configuration and adds browser security headers before passing each
 * request down the chain. For every URI not ending in healthcheck.html, it stores the server name,
 * client IP, customization config and license info in RequestConfigurationHolder. The config for
 * each host is built once from the configuration and license services, then served from
 * CacheService by server name. If that lookup throws, the holder keeps a default
 * CustomizationConfig with empty license info, and the request headers are logged.
 */
package com.ixvovex.pro.portal.filter

import com.ixvovex.pro.armi.PROServer._
import com.ixvovex.pro.armi.configuration.CustomizationConfig
import com.ixvovex.pro.armi.scala.PROScalaHelpers
import com.ixvovex.pro.portal.cache.CacheService
import jakarta.servlet._
import jakarta.servlet.http.{HttpServletRequest, HttpServletResponse}
import net.liftweb.common.Loggable

class ConfigurationInjectorFilter extends Filter with Loggable {
  override def init(filterConfig: FilterConfig): Unit = {
  }

  override def doFilter(request: ServletRequest, response: ServletResponse, chain: FilterChain): Unit = {
    val requestUri = request.asInstanceOf[HttpServletRequest].getRequestURI

    // Health-check requests skip configuration injection, but they still get the headers below.
    if (!requestUri.endsWith("healthcheck.html")) PROScalaHelpers.tryol {
      injectConfiguration(request.asInstanceOf[HttpServletRequest])
    }

    val httpResponse: HttpServletResponse = response.asInstanceOf[HttpServletResponse]

    // Headers are set before chain.doFilter, while downstream code has not yet committed the
    // response.
    httpResponse.setHeader("X-UA-Compatible", "IE=edge")

    httpResponse.addHeader("X-Frame-Options", "sameorigin")
    httpResponse.addHeader("X-XSS-Protection", "1; mode=block")
    httpResponse.addHeader("X-Content-Type-Options", "nosniff")

    chain.doFilter(request, response)
  }

  def injectConfiguration(request:HttpServletRequest): Unit = {
    val ip = getIp(request)
    val host = request.getServerName
    // Defaults are stored first, so the thread still has a Configuration if the host lookup below
    // throws.
    RequestConfigurationHolder.init(host, new CustomizationConfig(), "", ip)

    try {
      val hostConfig = getHostConfig(host)
      RequestConfigurationHolder.init(host, hostConfig.customizationConfig, hostConfig.licenseInfo, ip)
    } catch {
      case _: Exception => {
        logger.error(s"Could not get config for host ${host}")
        logAllHeaders(request)
      }
    }
  }

  /**
   * Writes every header as "name = value; " on one error line to help diagnose hosts whose config
   * could not be loaded.
   */
  private def logAllHeaders(request: HttpServletRequest): Unit = {
    val headerNames = request.getHeaderNames
    val sb = new StringBuilder
    while (headerNames.hasMoreElements) {
      val headerName = headerNames.nextElement()
      sb.append(headerName).append(" = ").append(request.getHeader(headerName)).append("; ")
    }

    logger.error(s"Headers dump: ${sb.toString()}")
  }

  def getIp(request: ServletRequest): String = {
    var ip = request.getRemoteAddr

    val headerClientIp = request.asInstanceOf[HttpServletRequest].getHeader("Client-IP")
    val headerXForwardedFor = request.asInstanceOf[HttpServletRequest].getHeader("X-Forwarded-For")

    // Client-IP is only used when there is no remote address; otherwise X-Forwarded-For takes precedence
    if ((ip == null || ip.isEmpty) && (headerClientIp != null && !headerClientIp.isEmpty))
      ip = headerClientIp
    else if (headerXForwardedFor != null && !headerXForwardedFor.isEmpty)
      ip = headerXForwardedFor

    ip
  }

  /**
   * On a cache miss, both service calls must succeed before the put. A failure therefore
   * propagates to injectConfiguration and nothing is cached, so the next request for that host
   * retries.
   */
  private def getHostConfig(host: String): HostConfig = {
    var obj: Any = CacheService.get(host)
    var hostConfig: HostConfig = null

    if (obj != null) {
      hostConfig = obj.asInstanceOf[HostConfig]
    } else {
      hostConfig = new HostConfig()

      hostConfig.customizationConfig = createConfigurationService().GetCustomizationConfig(host)
      hostConfig.licenseInfo = createLicenseService().PROLicenseInfo(host)

      CacheService.put(host, hostConfig)
    }

    hostConfig
  }

  override def destroy(): Unit = {}

  /**
   * Mutable pair of customization config and license info, stored as one cache entry per host.
   */
  class HostConfig {
    var customizationConfig: CustomizationConfig = null
    var licenseInfo: String = null
  }

}
