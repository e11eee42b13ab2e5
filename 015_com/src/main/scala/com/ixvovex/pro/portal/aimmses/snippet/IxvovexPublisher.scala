package com.ixvovex.pro.portal.aimmses.snippet

import java.io._

import net.liftweb.common.{Box, Empty, Full, Loggable}
import net.liftweb.http._
import net.liftweb.util.Helpers._
import com.ixvovex.pro.armi.publishing.scala.PROPublishCallback
import com.ixvovex.pro.armi.storage.scala.FileRetriever
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.login.{InvalidTicketException, User}

import scala.xml.NodeSeq

class IxvovexPublisher extends StatefulSnippet with Loggable {
  def getTemplate(pathToTemplate: List[String]) = {
    Templates(pathToTemplate).openOr(
      <b>Template {pathToTemplate.mkString("/")} not found.</b>)
  }

  var nextScreen: (NodeSeq) => NodeSeq = uploadScreen
  var dispatch: DispatchIt = {
    case _ => nextScreen
  }
  var ixvovexFileHolder: Box[FileParamHolder] = Empty
  var currentCallback: PROPublishCallback = null

  def uploadScreen = {
    def onSubmit() = {
      nextScreen = ixvovexFileHolder match {
        case Full(x: OnDiskFileParamHolder) => {
          try {
            sendAndPublishIxvovex(x.localFile)
            finishedScreen _
          }
          catch {
            case ex: Throwable => {
              logger.error("Error while publishing IXVOVEX version.", ex)
              S.error("There was an error while publishing your IXVOVEX version: " + ex.getLocalizedMessage)

              nextScreen
            }
          }
        }
        case Full(unknown) => {
          S.error(s"Received invalid file attachment: $unknown")
          nextScreen
        }
        case _ => {
          S.error("No file specified for upload.")
          nextScreen
        }
      }
    }

    "#ixvovex-file" #> SHtml.fileUpload(fph => ixvovexFileHolder = Full(fph)) &
      "#submit" #> SHtml.submit(S.?("Upload"), onSubmit _)
  }

  def finishedScreen(ignoredTemplate: NodeSeq) = {
    logger.info("Redirecting to finished")
    S.redirectTo("/ixvovex/finished")
  }

  def sendAndPublishIxvovex(file: File) = {
    var renamedFile = new File("")

    if (currentCallback != null) {
      logger.info("Publish in progress, connecting to existing process")
    }
    else {
      logger.info(s"Started publishing $file")

      val newFileName = file.getCanonicalPath + ".7z"
      renamedFile = new File(newFileName)
      if (!file.renameTo(renamedFile))
        throw new IllegalStateException("Failed to append .7z extension to the uploaded file.")

      val renewedTicket = User.ticketBox().openOr(throw new InvalidTicketException)
      val pubService = PROServer.createPublishingService()
      currentCallback = new PROPublishCallback(PROServer.core)
      val retriever = new FileRetriever(renamedFile)
      try {
        pubService.PublishIxvovexVersion(renewedTicket, retriever, currentCallback)
      }
      catch {
        case ex: Throwable => {
          currentCallback = null
          retriever.Close()
          renamedFile.delete()
          throw ex
        }
      }
    }

    try {
      logger.debug("Waiting for publishing finalization")
      currentCallback.waitPublishingFinalization()

      val publishInfo = currentCallback.getPublishInfo
      logger.info(s"Published $publishInfo")

      publishInfo
    }
    finally {
      val wasDeleted = renamedFile.delete()
      logger.debug(s"Temporary file $renamedFile was deleted = $wasDeleted")

      currentCallback = null
    }
  }

}
