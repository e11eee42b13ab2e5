/*
 * Small helpers for publishing: the storage path of a user's home, renaming a file so it carries
 * an extension, and listing entries from the publishing service. The entries can be listed for a
 * ticket or for a Box that may hold one.
 */
package com.ixvovex.pro.util

import java.io.File

import com.ixvovex.pro.armi.authentication.{PROEntityAuthorization, PROTicket}
import com.ixvovex.pro.armi.publishing.PROIxvovexEntry
import com.ixvovex.pro.armi.publishing.PROProject
import com.ixvovex.pro.armi.publishing.scala.PublishAction.Behavior
import com.ixvovex.pro.armi.server.KeyValuePair
import com.ixvovex.pro.armi.PROServer
import net.liftweb.common.{Box, Empty, Full, Loggable}

import scala.jdk.CollectionConverters._

/**
 * Helper used for basic publishing stuff.
 */
object PROPublishingHelper extends Loggable {

  def homeDir(env: String, username: String) = Array("UserData", env, username)

  def appendExtension(file: File, extension: String): Box[File] = {
    // stripSuffix stops the extension from being doubled. For example "/tmp/app" with ".zip" gives
    // "/tmp/app.zip", and "/tmp/app.zip" keeps its name.
    val newFileName: String = file.getCanonicalPath.stripSuffix(extension) + extension
    val renamedFile: File = new File(newFileName)
    if (file.renameTo(renamedFile)) {
      Full(renamedFile)
    } else {
      // A failed rename gives Empty, and the original file stays where it was.
      Empty
    }
  }

  def retrieveAimmses(ticket: PROTicket): Seq[PROIxvovexEntry] = {
    // Wrapping the service in a Seq lets the for-comprehension create it once and flatten the
    // returned Java list.
    for (pubService <- Seq(PROServer.createPublishingService());
         ixvovex <- pubService.RetrieveIxvovexList(ticket).asScala
    ) yield ixvovex
  }

  def retrieveAimmsesTB(ticketBox: Box[PROTicket]): Seq[PROIxvovexEntry] = {
    // An empty or failed Box gives an empty Seq without calling the publishing service.
    for { ticket <- ticketBox.toSeq
          ixvovex <- retrieveAimmses(ticket) }
      yield ixvovex
  }

  def logPublishModelArgs(ticket: PROTicket, project: PROProject, appDescription: String, fileReceiverId: String, ixvovexVersion: String,
                          attributes: java.util.List[KeyValuePair], auths: java.util.List[PROEntityAuthorization], updateBehavior: Behavior) {
    // Only the project, description, behaviour, version, attributes and receiver id are logged.
    // The ticket and the auths are left out.
    logger.debug(s"Publishing: $project [$appDescription],\npublish behaviour: $updateBehavior,\nIXVOVEX: $ixvovexVersion," +
      s" attrs: $attributes,\nreceiver id: $fileReceiverId")
  }

}
