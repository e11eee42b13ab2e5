/*
 * Runs a page action, then logs it, shows a notice and redirects; a UserException is instead
 * logged and shown as an error, redirecting only when redirectOnError is true.
 */
package com.ixvovex.pro.portal.snippet

import net.liftweb.common.Loggable
import net.liftweb.http.S
import com.ixvovex.armi.UserException

//TODO: SRP
trait WrappedExec extends Loggable{
    def exec(msg: String, action: String, nextPage: String, func: () => Any) {
        exec(msg, action, nextPage, true, func)
    }

    //TODO: type safe action.
    def exec(msg: String, action: String, nextPage: String, redirectOnError: Boolean, func: () => Any) {
      try {
        func()
        logger.info(msg)
        S.notice(msg)
        // S.redirectTo ends the request by throwing, and the catch below matches only
        // UserException, so this redirect is not caught here.
        throw S.redirectTo(nextPage)
      } catch {
        case ex: UserException => {
          logger.error("An error has occurred while " + action, ex)
          S.error(Option(ex.getMessage).getOrElse("Unknown error"))
          if (redirectOnError) {
              throw S.redirectTo(nextPage)
          }
        }
      }
    }

}
