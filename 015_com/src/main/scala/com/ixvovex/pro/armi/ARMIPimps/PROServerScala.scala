/*
 * Lets Scala code call several Java service interfaces in lower-camel-case style and get results
 * inside a Lift Box. Implicit conversions turn a raw service into a small wrapper class. Each
 * wrapper holds only the service it was built from. Each of its methods forwards to the matching
 * upper-case Java method and wraps that call in tryol, so the caller gets a Box rather than a bare
 * value. Where the Java side takes or returns lists, the wrapper converts between Java and Scala
 * collections at the boundary.
 */
package com.ixvovex.pro.armi

import com.ixvovex.pro.armi.authentication.{AuthorizationResult, IPROAuthenticationService, PROEntityAuthorization, PROGroup, PROTicket, PROUser}
import com.ixvovex.pro.armi.configuration.{IConfigurationService, IPRangeConfig, QueuePriority, TunnelConfig}
import com.ixvovex.pro.armi.datasession.IPRODataSessionService
import com.ixvovex.pro.armi.launcher.IPROAppLauncherService
import com.ixvovex.pro.armi.publishing.{IPROPublishingService, IProjectTagService, PROProject}
import com.ixvovex.pro.util.auth.EntityIds.EntityIdT
import net.liftweb.common.Box

import _root_.scala.jdk.CollectionConverters.{SeqHasAsJava, _}
import com.ixvovex.pro.armi.scala.PROScalaHelpers.tryol

package object ARMIPimps {

  /**
   * A conversion applies when a method the Java interface lacks, such as deleteModel, is called on
   * a value of that type with this package object's members imported. No result type is declared,
   * so the wrapper class is inferred, and each conversion builds a new wrapper around the same
   * service.
   */
  implicit def pimpIPROPublishingService(x: IPROPublishingService) = new IPROPublishingServiceScala(x)
  implicit def pimpIPROAuthenticationService(x: IPROAuthenticationService) = new IPROAuthenticationServiceScala(x)
  implicit def pimpIPRODataSessionService(x: IPRODataSessionService) = new IPRODataSessionServiceScala(x)
  implicit def pimpIPROAppLauncherService(x: IPROAppLauncherService) = new IPROAppLauncherServiceScala(x)
  implicit def pimpConfigurationService(x: IConfigurationService) = new ConfigurationServiceScala(x)
  implicit def pimpProjectTagService(x:IProjectTagService) = new ProjectTagServiceScala(x)

  class IPROAuthenticationServiceScala (pimpee : IPROAuthenticationService) {


    def addGroup (ticket: PROTicket, environment: String, name: String, description: String): Box[com.ixvovex.pro.armi.authentication.PROEntInfo] = tryol( pimpee.AddGroup (ticket, environment, name, description))

    def associateUserGroup (ticket: PROTicket, user: PROUser, group: PROGroup): Box[Int] = tryol( pimpee.AssociateUserGroup (ticket, user, group))

    /**
     * The Java list of environments is converted to a Scala Seq as part of the expression passed
     * to tryol, so the Box holds the Scala collection.
     */
    def getEnvironmentList (dnsName: String): Box[Seq[authentication.PROEnvInfo]] = tryol( pimpee.GetEnvironmentList (dnsName).asScala.toSeq)

    def removeEnvironment (ticket: PROTicket, environment: String): Box[Int] = tryol( pimpee.RemoveEnvironment (ticket, environment))

    /**
     * auths reaches the Java side as a java.util.List through asJava, while entityIds passes
     * through as the array given. The returned Java list of results is turned back into a Scala
     * Seq.
     */
    def applyAuthorizations (ticket: PROTicket, entityIds: Array[EntityIdT], auths: Seq[PROEntityAuthorization]): Box[Seq[AuthorizationResult]] =
      tryol( pimpee.ApplyAuthorizations (ticket, entityIds, auths.asJava).asScala.toSeq)
  }

  class IPROPublishingServiceScala (pimpee : IPROPublishingService){
    /**
     * Forwards to DeleteProject with the given project, even though this method is named for a
     * model.
     */
    def deleteModel (ticket: PROTicket, project: PROProject): Box[Int] = tryol( pimpee.DeleteProject(ticket,project))
  }

  class IPROAppLauncherServiceScala(pimpee : IPROAppLauncherService){
    def deleteReservedSeat (ticket: PROTicket, id: String): Box[Int] = tryol( pimpee.DeleteReservedSeat(ticket,id))
  }

  class IPRODataSessionServiceScala(pimpee: IPRODataSessionService){
    def terminateSession (ticket: PROTicket, id: String): Box[Int] = tryol( pimpee.TerminateSession(ticket, id))
  }

  /**
   * Every method in this wrapper yields Box[Unit], so callers learn only whether the forwarded
   * call completed, never a value from the service.
   */
  class ConfigurationServiceScala(pimpee: IConfigurationService) {
    def deleteTunnelConfig(ticket: PROTicket, id: Long): Box[Unit] =tryol( pimpee.DeleteTunnelConfig( ticket, id))
    def deleteIPRangeConfig (ticket: PROTicket, id: Long, clientIP: String): Box[Unit] = tryol( pimpee.DeleteIPRangeConfig(ticket, id, clientIP))
    def saveJobRetentionTime (ticket: PROTicket, jobRetentionTime: String): Box[Unit] = tryol( pimpee.SaveJobRetentionTime(ticket, jobRetentionTime))
    def saveTunnelConfig(ticket: PROTicket, tunnelConfig: TunnelConfig): Box[Unit] = tryol( pimpee.SaveTunnelConfig(ticket, tunnelConfig))
    def saveIPRangeConfig(ticket: PROTicket, ipRange: IPRangeConfig, clientIP: String): Box[Unit] = tryol( pimpee.SaveIPRangeConfig(ticket, ipRange, clientIP))
    def saveQueuePriority(ticket: PROTicket, queuePriority: QueuePriority): Box[Unit] = tryol( pimpee.SaveQueuePriority(ticket, queuePriority))
    def deleteQueuePriority(ticket: PROTicket, id: Long): Box[Unit] = tryol( pimpee.DeleteQueuePriority(ticket, id))
    def setDefaultQueuePriority(ticket: PROTicket, newValue: String): Box[Unit] = tryol( pimpee.SetDefaultQueuePriority(ticket, newValue))
  }

  class ProjectTagServiceScala(pimpee: IProjectTagService){
    /**
     * Unlike getEnvironmentList, this leaves the result as a java.util.List, so callers must
     * convert it themselves to use Scala collection methods.
     */
    def findByNameAndTag (ticket: PROTicket, name: String, tag: String): Box[java.util.List[PROProject]] = tryol( pimpee.findByNameAndTag (ticket, name, tag))
    /**
     * tags goes to the Java side as a plain array, and the project returned by setTags becomes the
     * content of the Box.
     */
    def setTags (ticket: PROTicket, project: PROProject, tags: Array[String]): Box[PROProject] =
      tryol( pimpee.setTags(ticket, project, tags))
  }
}
