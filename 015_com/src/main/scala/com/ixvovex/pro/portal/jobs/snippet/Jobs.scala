package com.ixvovex.pro.portal.jobs.snippet

import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi.authentication.scala.PROUser
import com.ixvovex.pro.armi.publishing.scala.PROProject
import com.ixvovex.pro.armi.publishing.scala.PROProjectEntryPimped._
import com.ixvovex.pro.armi.session.PROSessionHelpersScala.JobStatusCodes.statusText
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.snippet.DefaultSnippets._
import net.liftweb.common.Loggable
import net.liftweb.util.Helpers._
import net.liftweb.util._

import scala.jdk.CollectionConverters._

object Jobs extends Loggable{
  def list: CssSel = {

    // retrieve jobs

    val sessionsNonDeleted = for {
      ticket <- User.ticketBox().toSeq
      sessionSvc <- Option(PROServer.createSessionManagerService()).toSeq
      session <- sessionSvc.RetrieveSessionListByDate(
        ticket,
        PROUser.any,
        PROProject.any,
        0L
      ).asScala
    } yield session

    // render jobs

    ".job" #> sessionsNonDeleted.sortWith(_.createTime > _.createTime).map { job =>
      ("tr [data-job-id]" #> job.session.sessionID) &
      (".job-checkbox [name]" #> job.session.sessionID) &
      (".job-icon" #> <img src={job.project.iconUrl} alt="IXVOVEX PRO job" />) &
      (".job-project *" #> (job.project.project.name + " " + job.project.project.version + (if(job.project.existing == 0) " (deleted)" else ""))) &
      (".job-case *" #> (job.requestInfo.description match {
        case "" => "unnamed-case"
        case description => description
      })) &
      (".process-id *" #> job.session.sessionID) &
      (".job-status *" #> statusText(job.status)) &
      (".job-owner" #> (job.owner.username + "@" + job.owner.environment)) &
      (".job-create-time *" #> job.createTime.toString) &
      (".job-queue-time *" #> ("%s%02d:%02d:%02d".format(
        if (job.queueTime < 0) "-" else "",
        (math.abs(job.queueTime) / (60 * 60)).toInt,
        (math.abs(job.queueTime / 60) % 60).toInt,
        (math.abs(job.queueTime) % 60).toInt
      ))) &
      (".job-run-time *" #> ("%02d:%02d:%02d".format(
        (job.runTime / (60 * 60)).toInt,
        (job.runTime / 60 % 60).toInt,
        (job.runTime % 60).toInt
      ))) &
      (".job-session *" #> "case-name@date") &
      (".stats-button [href]" #> urlToAppStatsForApp(job.project)) &
      (".job-authorization *" #> job.authorization.asScala.mkString)
    }
  }
}
