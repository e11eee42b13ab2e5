/*
 * Declares a server contract with one factory method per service area, each returning that area's
 * Java service interface for the caller to use directly.
 */
package com.ixvovex.pro.armi

trait IPROServer {

  def createAuthenticationService (): com.ixvovex.pro.armi.authentication.IPROAuthenticationService
  def createPublishingService(): com.ixvovex.pro.armi.publishing.IPROPublishingService
  def createSessionManagerService(): com.ixvovex.pro.armi.session.IPROSessionManagerService
  def createDomainAuthenticationService(): com.ixvovex.pro.armi.authentication.IPRODomainAuthenticationService
  def createDataSessionService(): com.ixvovex.pro.armi.datasession.IPRODataSessionService
  def createStorageService(): com.ixvovex.pro.armi.storage.IPROStorageService
  def createAppLauncherService(): com.ixvovex.pro.armi.launcher.IPROAppLauncherService
  def createConfigurationService(): com.ixvovex.pro.armi.configuration.IConfigurationService
  def createLicenseService(): com.ixvovex.pro.armi.license.IPROLicenseService
  def createUserProjectService(): com.ixvovex.pro.armi.project.IUserProjectService
  /**
   * These last four are declared without a parameter list, so Scala callers must invoke them
   * without parentheses; writing createSeatService() would not compile.
   */
  def createSamlAuthenticationService: com.ixvovex.pro.armi.authentication.ISamlAuthenticationService
  def createSeatService: com.ixvovex.pro.armi.launcher.ISeatService
  def createProjectTagService: com.ixvovex.pro.armi.publishing.IProjectTagService
  def createProjectCategoryService: com.ixvovex.pro.armi.project.IProjectCategoryService
}
