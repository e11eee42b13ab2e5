/*
 * Builds the customization settings form and saves its changes. settings copies the current
 * request's contact title and details into the holder fields and binds form controls whose
 * callbacks write the submitted values back into those fields. The submit callback then copies the
 * fields into an UpdatedCustomizationConfig, saves it and clears the cache. canEditLoginImage
 * shows its markup only when the profile allows, and stateless renders through settings.
 */
package com.ixvovex.pro.portal.configuration.snippet

import com.ixvovex.pro.armi.configuration.UpdatedCustomizationConfig
import com.ixvovex.armi.UserException
import com.ixvovex.pro.armi.storage.scala.FileRetriever
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.cache.CacheService
import com.ixvovex.pro.portal.filter.RequestConfigurationHolder
import com.ixvovex.pro.portal.login.User
import net.liftweb.common.{Box, Empty, Full, Loggable}
import net.liftweb.http.{FileParamHolder, OnDiskFileParamHolder, S, SHtml, SimpleStatelessBehavior}
import net.liftweb.util.CssSel
import net.liftweb.util.Helpers._
import scala.xml.{NodeSeq}

/**
 * An Lift Snippet handler for all functionality linked to the CustomizationSettings page.
 */
class CustomizationSettingsSnippet extends SimpleStatelessBehavior with Loggable {

  /**
   * Filled by the fileUpload callbacks in settings and read only by the submit callback.
   */
  var loginImageBox : Box[FileParamHolder] = Empty
  var rightLogoBox  : Box[FileParamHolder] = Empty

  /**
   * Seeded from the request's config each time settings runs, then overwritten with the trimmed
   * form input before the submit callback reads them.
   */
  var contactTitleHolder    : String   = ""
  var contactDetailsHolder  : String   = ""
  /**
   * These start false and change only through the checkbox callbacks.
   */
  var deleteLoginImage      : Boolean  = false
  var deleteRightLogo       : Boolean  = false

  /**
   * It is the CSS selector that transforms the XHTML template.
   * Fills the form from the customizationConfig of the current request and saves the changes on submit.
   * @return a CssSel to transform the XHtml template
   */
  def settings: CssSel = {
    contactTitleHolder   = RequestConfigurationHolder.customizationConfig.contactTitle
    contactDetailsHolder = RequestConfigurationHolder.customizationConfig.contactDetails

    "#contactTitle"      #>  SHtml.text(contactTitleHolder,   s => contactTitleHolder = s.trim) &
    "#contactDetails"    #>  SHtml.textarea(contactDetailsHolder, s => contactDetailsHolder = s.trim) &
    "#deleteLoginImage"  #>  SHtml.checkbox(deleteLoginImage, b => deleteLoginImage = b) &
    "#deleteRightLogo"   #>  SHtml.checkbox(deleteRightLogo,  b => deleteRightLogo  = b) &
    "#loginImage"        #>  SHtml.fileUpload(fp => loginImageBox = Full(fp)) &
    "#rightLogo"         #>  SHtml.fileUpload(fp => rightLogoBox  = Full(fp)) &
    "#saveSettings"      #>  SHtml.submit("Save settings", () => {
        try {
          val newConfig                = new UpdatedCustomizationConfig
          newConfig.contactTitle       = contactTitleHolder
          newConfig.contactDetails     = contactDetailsHolder
          newConfig.deleteLoginImage   = deleteLoginImage
          newConfig.deleteRightLogo    = deleteRightLogo

          // A FileRetriever is made only from a Full OnDiskFileParamHolder's local file; Empty or
          // any other holder type leaves the image as null.
          newConfig.loginImage = loginImageBox match {
            case Full(fph: OnDiskFileParamHolder) => new FileRetriever(fph.localFile)
            case _ => null
          }

          newConfig.rightLogo = rightLogoBox match {
            case Full(fph: OnDiskFileParamHolder) => new FileRetriever(fph.localFile)
            case _ => null
          }

          logger.info("Saving CustomizationConfig: domain = " + newConfig.contactTitle + ", username = " + newConfig.contactDetails)
          // Saved under the logged-in user's ticket; a UserException thrown here skips the cache
          // clear, the notice and the redirect.
          PROServer.createConfigurationService().SaveCustomizationConfig(User.ticket_!(), newConfig)

          CacheService.clear()

          val msg = "CustomizationConfig has been saved successfully."

          S.notice(msg)
          // redirectTo works by throwing Lift's response-shortcut exception, which is not a
          // UserException, so it passes the catch below.
          S.redirectTo("/configuration/customization")
        }
        catch {
          case ex: UserException =>
            logger.error("An error has occurred during customization update", ex)
            // getMessage may be null, so "Unknown error" is shown instead.
            S.error(Option(ex.getMessage).getOrElse("Unknown error"))
        }
      })
  }

  // Only show if the customization profile allows editing the login image
  def canEditLoginImage(xhtml: NodeSeq): NodeSeq = {
    if (RequestConfigurationHolder.customizationConfig.profile.canEditLoginImage) xhtml else NodeSeq.Empty
  }

  /**
   * A CssSel is a NodeSeq => NodeSeq function, so settings serves directly as the stateless
   * renderer and re-reads the config on every render.
   */
  override def stateless: (NodeSeq) => NodeSeq = settings
}
