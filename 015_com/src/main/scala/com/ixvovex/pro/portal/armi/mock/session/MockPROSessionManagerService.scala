/*
 * Declares the session-manager operations a mock can implement: reading and writing config data,
 * creating, starting, ending and interrupting sessions, acknowledging the start and end of tasks,
 * and listing or clearing stored sessions. Every operation takes a PROTicket as its first
 * argument, and most of them return an Int.
 */
package com.ixvovex.pro.portal.armi.mock.session

import com.ixvovex.pro.armi
import com.ixvovex.pro.armi.authentication._
import com.ixvovex.pro.armi.publishing.PROProject
import com.ixvovex.pro.armi.server.ConfigData
import com.ixvovex.pro.armi.session.{PROSession, PROSessionListEntry}

trait PROSessionManagerService {
  def GetConfig(ticket: PROTicket, keyList : Seq[String]) : Seq[ConfigData]
  def SetConfig(ticket: PROTicket, key : String, value : ConfigData) : Int
  /**
   * The two timing arguments are plain Ints, and nothing here fixes their unit.
   */
  def NewSession(ticket: PROTicket, project: PROProject, maxInitTime: Int, terminateTimeOut: Int, auth: Seq[PROEntityAuthorization]) : PROSession
  def StartSession(ticket: PROTicket, session: PROSession, autoClose: Int): Int
  def EndSession(ticket: PROTicket, session: PROSession) : Int
  def HardInterrupt(ticket: PROTicket, session: PROSession) : Int
  def CurrentState(ticket: PROTicket, session: PROSession) : Int
  def AckStartedNewTask(ticket: PROTicket, session: PROSession, maxTaskTime: Int) : Int
  def AckFinishedAllTasks(ticket: PROTicket, session: PROSession): Int
  def RetrieveSessionList(ticket: PROTicket, id: Seq[String]): Seq[PROSessionListEntry]
  def RetrieveSessionListByDate(ticket: PROTicket, user: PROUser, project: PROProject, date: Long): Seq[PROSessionListEntry]
  def RetrieveSessionListActive(ticket: PROTicket, user: PROUser, project: PROProject): Seq[PROSessionListEntry]
  /**
   * The package-qualified ticket type is the same PROTicket that the wildcard import brings in.
   */
  def ClearSessionDatabase(ticket: armi.authentication.PROTicket, id: Seq[String]) : Int
}
