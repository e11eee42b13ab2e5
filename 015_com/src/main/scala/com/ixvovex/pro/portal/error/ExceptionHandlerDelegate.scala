package com.ixvovex.pro.portal.error

import net.liftweb.common.Loggable
import net.liftweb.http.{LiftRules, PlainTextResponse, S, XhtmlResponse}

object ExceptionHandlerDelegate extends Loggable {

  def setUpLiftExceptionHandler(): Unit = {
    LiftRules.exceptionHandler.prepend { case (runMode, req, ex) =>
      logger.error(ex.getMessage, ex)

      val plainText = req.acceptsJavaScript_? && req.section == LiftRules.liftContextRelativePath
      if (plainText)
        PlainTextResponse(ex.getMessage, 500)
      else {
        val node: xml.Node = if (ExceptionHandler.isConnectionProblem(ex))
          S.render(<lift:embed what="error/connection"/>,req.request).head
        else
          S.render(<lift:embed what="error/index"/>,req.request).head

        XhtmlResponse(node, S.htmlProperties.docType, List("Content-Type" -> "text/html; charset=utf-8"), Nil, 500, false)
      }
    }
  }

}
