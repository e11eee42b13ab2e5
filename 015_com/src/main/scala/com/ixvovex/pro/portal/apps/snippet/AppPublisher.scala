package com.ixvovex.pro.portal.apps.snippet

//snippet AppPublisher

import _root_.scala.xml.NodeSeq
import _root_.scala.jdk.CollectionConverters._
import _root_.com.ixvovex.pro.util._
import com.ixvovex.pro.armi.authentication.{PROEntityAuthorization, PROTicket}
import com.ixvovex.pro.portal.session.SessionAttribute
import com.ixvovex.pro.armi.scala.PROScalaHelpers
import com.ixvovex.pro.util.PROPublishingHelper._
import com.ixvovex.pro.portal.login.User

import net.liftweb._
import common._
import http._
import util.Helpers._
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.armi
import armi.publishing.scala.PROPublishCallback
import java.io.File
import armi.publishing.scala.PROProject
import armi.server.KeyValuePair
import armi.configuration.IConfigurationService
import armi.project.FullProjectInfo
import com.ixvovex.pro.portal.snippet.DefaultSnippets
import com.ixvovex.pro.portal.apps.AppViewHelpers
import armi.publishing.scala.PROProjectEntry.{iconUnexpanded, iconUrlAttrKey, license, licenseProfileAttrKey}
import armi.publishing.{PROIxvovexEntry, PROProjectEntry, PROPublishingInfo}
import armi.publishing.scala.PublishAction.Behavior


/**
 * This class shows a two-screen wizard first letting the user pick
 * an .aimmspack file and then asks for some more details including an IXVOVEX version.
 */
class AppPublisher extends StatefulSnippet with Loggable
{
	object publishCmdSV extends SessionAttribute[PROProject.Java]

	var dispatch: DispatchIt = { case _ => nextScreen }

	var nextScreen: NodeSeq => NodeSeq = uploadScreen

	var selectedUpdateBehaviorBox: Box[Behavior] = Full(armi.publishing.scala.PublishAction.PublishNew)

	var aimmspackFileHolderBox: Box[FileParamHolder] = Empty
	var aimmspackFileReceiverBox: Box[String] = Empty

	var appNameBox: Box[String] = Empty
	var appVersionBox: Box[String] = Empty
	var appDescriptionBox: Box[String] = Empty

	var appIconUrlBox: Box[String] = Empty
	var uploadedIconFileHolderBox: Box[FileParamHolder] = Empty

	var ixvovexVersionBox: Box[String] = Empty
	var ixvovexLicenseBox: Box[String] = Empty
	var categoryBox: Box[String] = Empty

	var currentCallback: PROPublishCallback = _

	val whence = S.referer openOr "/"

	def getTemplate(pathToTemplate: List[String]): NodeSeq =
		Templates(pathToTemplate) openOr <b>Template {pathToTemplate.mkString("/")} not found.</b>

	def uploadScreen: NodeSeq => NodeSeq =
	{
		var errorMsg: Box[String] = Empty
		val update = S.param("update").openOr("false").toBoolean

		if (update)
		{
			val appName = S.param("appName").openOr("")
			val appVersion = S.param("appVersion").openOr("")
			var projectInfo: FullProjectInfo = null
			projectInfo = PROServer.createUserProjectService().GetFullProjectInfo(User.ticket_!(), appName, appVersion)

			if (projectInfo.permissions.canRead && projectInfo.permissions.canWrite)
			{
				publishCmdSV.set(projectInfo.project.project)
			} else
			{
				errorMsg = Full("Project " + appName + " " + appVersion + " does not exist or you don't have right to edit it")
				publishCmdSV.unset()
			}
		} else
		{
			publishCmdSV.unset()
		}

		if (!errorMsg.isEmpty)
		{
			S.error(errorMsg.openOrThrowException("checked non-empty"))
			(x: NodeSeq) => <span/>
		} else if (retrieveAimmsesTB(User.ticketBox()).isEmpty)
		{
			(x:NodeSeq) => <div class="clear">Publishing an app requires that you have at least one IXVOVEX versions available to run it on. You can <a href={DefaultSnippets.urlToIxvovexPublisher}>upload an IXVOVEX version</a> now if you like.</div>
		} else
		{
			// bind phase for the upload screen
			"#aimmspack-file" #> SHtml.fileUpload(fph => aimmspackFileHolderBox = Full(fph)) &
				"#icon-file" #> SHtml.fileUpload(fph => uploadedIconFileHolderBox = Full(fph)) &
				"#submit" #> SHtml.submit(S ? "Upload", () =>
				{
					try
					{
						aimmspackFileReceiverBox = for
						{
							AsOnDiskFileParamHolder(_, _, _, aimmspackFile) <- aimmspackFileHolderBox.?~("Expected a .aimmspack file on disk.")
							renamedFile <- appendExtension(aimmspackFile, ".aimmspack")
							_ <- User.ticketBox().?~("Not logged in when attempting to upload.")
						} yield renamedFile.getCanonicalPath

						appIconUrlBox = IconHelper.uploadIcon(uploadedIconFileHolderBox)
					}
					catch
						{
							case exc: Throwable =>
								logger.error("An error occured during the upload.", exc)
								S.error(Option(exc.getMessage).getOrElse("Unknown error"))
						}

					// render the details screen if the upload was successful - otherwise show validation/exception errors
					if (appIconUrlBox.isInstanceOf[Failure]) S.error(appIconUrlBox.asInstanceOf[Failure].msg)
					else for (filePath <- aimmspackFileReceiverBox)
					{
						nextScreen = detailsScreen
					}
				})
		}
	}

	def logAndPublishModel(ticket: PROTicket,
						   project: PROProject.Java,
						   appDescription: String,
						   fileReceiverId: String,
						   ixvovexVersion: String, attributes: java.util.List[KeyValuePair],
						   auths: java.util.List[PROEntityAuthorization],
						   updateBehavior: armi.publishing.scala.PublishAction.Behavior, category: String) : Box[PROPublishingInfo] =
	{
		logPublishModelArgs(ticket, project, appDescription, fileReceiverId, ixvovexVersion, attributes, auths, updateBehavior)
		PROScalaHelpers.tryol
		{
			val receivedFile: File = new File(fileReceiverId)

			val publishCmd = publishCmdSV.get()

			val publishAction = if (publishCmd.isEmpty) armi.publishing.scala.PublishAction(project, updateBehavior.intId)
			else armi.publishing.scala.PublishAction(publishCmd.openOrThrowException("checked non-empty"), updateBehavior.intId)

			/* Start uploading the received file to the core, if it isn't happening already */
			if (currentCallback != null)
			{
				logger.info("Upload in progress")
			} else
			{
				logger.info("Publishing new file")
				val service = PROServer.createPublishingService()
				val retriever = new armi.storage.scala.FileRetriever(receivedFile)
				currentCallback = new PROPublishCallback(PROServer.core)
				val finalIxvovexVersion = createFinalIxvovexVersion(ixvovexVersion)
				logger.info("IXVOVEX version that gets published")
				logger.info(finalIxvovexVersion)

				// try to publish the model with all the parameters gotten from Lift
				try
				{
					service.PublishProject(ticket, project, appDescription, retriever, finalIxvovexVersion,
						attributes, publishAction, category, currentCallback)
				}
				catch
				{
					case exc: Throwable =>
						currentCallback = null
						retriever.Close()
						receivedFile.delete()
						throw exc
				}
			}

			// wait for the receiver to notify us.
			try
			{
				logger.debug("Waiting for publishing finalization")
				currentCallback.waitPublishingFinalization()
				val info = currentCallback.getPublishInfo
				logger.info("Published " + info)
				info
			}
			finally
			{
				currentCallback = null
				val wasDeleted = receivedFile.delete()
				logger.debug("Temporary file " + receivedFile + " was deleted = " + wasDeleted)
			}
		}
	}

	def createFinalIxvovexVersion(ixvovexVersion: String) : String = ixvovexVersion

	def detailsScreen(ignoredTemplate: NodeSeq): NodeSeq =
	{
		val template = getTemplate("publish" :: "app-details" :: Nil)

		val origApp : Box[PROProjectEntry] =
			for {
				ticket <- User.ticketBox();
				pubService <- PROScalaHelpers.tryol(PROServer.createPublishingService())
				origProjectDescriptor <- publishCmdSV.get()
				app <- PROScalaHelpers.tryol(pubService.GetProjectInfo(ticket, origProjectDescriptor))
			} yield app

		// give precedence to new uploads.  fall back to old application icon.
		appIconUrlBox = appIconUrlBox.or(origApp.flatMap( app => Box(iconUnexpanded(app)) ))
		ixvovexLicenseBox = ixvovexLicenseBox.or(origApp.flatMap( app => Box(license(app))))

		appNameBox = appNameBox.or(origApp.map(_.project.name))
		appVersionBox = appVersionBox.or(origApp.map(_.project.version))
		appDescriptionBox = appDescriptionBox.or(origApp.map(_.description))

		ixvovexVersionBox = ixvovexVersionBox.or(origApp.map(_.ixvovex.ixvovex.name))

		categoryBox = categoryBox.or(origApp.map(_.category.id))
		// default category
		if (categoryBox.isEmpty)
			categoryBox = Full("")

		val availableIxvovexes : Seq[PROIxvovexEntry] = retrieveAimmsesTB(User.ticketBox())

		val ixvovexVersions = availableIxvovexes.sortWith {
			_.ixvovex.name > _.ixvovex.name
		} map (ixvovex => (ixvovex.ixvovex.name, ixvovex.description))

		val workerProfiles: Seq[(String, String)] = User.ticketBox().toSeq flatMap {
			ticket => PROScalaHelpers.tryol(PROServer.createConfigurationService()).toSeq flatMap {
				(configurationService: IConfigurationService) => {
					configurationService.GetWorkerProfiles(ticket).toSeq map {
							(workerProfilesConfig: String) => {
								(workerProfilesConfig, workerProfilesConfig)
							}
						}
				}
			}
		}

		val showUpdateDropdown = origApp.isDefined

		/* Decide if license selector should be rendered, or simply inserted as hidden value. */
		def licenseField = workerProfiles.size match {
			case 1 => SHtml.hidden(value => ixvovexLicenseBox = Full(value), workerProfiles(0)._1)
			case _ => SHtml.select(workerProfiles, ixvovexLicenseBox, selection => ixvovexLicenseBox = Full(selection))
		}

		// bind phase for the details screen
		(
		"#update-behavior-label *" #> (if(showUpdateDropdown) "Update mode" else "") &
		"#update-behavior" #> {
			if(!showUpdateDropdown)
				<span/>
			else
			SHtml.select(Seq((armi.publishing.scala.PublishAction.UpdateAndHideOld.strId, "Update and hide old version"),
				(armi.publishing.scala.PublishAction.UpdateAndKeepOld.strId, "Update but keep old version visible")),
				Full(armi.publishing.scala.PublishAction.PublishNew.strId),
				selectionStr => selectedUpdateBehaviorBox = Box(Behavior.strToOpt(selectionStr)))
		} &
		"#app-name" #> SHtml.text(appNameBox openOr "", str => appNameBox = Full(str.trim)) &
			"#app-version" #> SHtml.text(appVersionBox openOr "", str => appVersionBox = Full(str.trim)) &
			"#description" #> SHtml.textarea(appDescriptionBox openOr "", str => appDescriptionBox = Full(str.trim)) &
			"#ixvovex-version" #> SHtml.select(ixvovexVersions, ixvovexVersionBox.or(origApp.map(_.ixvovex.ixvovex.name)),
				selection => ixvovexVersionBox = Full(selection)) &
			"#license" #> licenseField &
			"#category" #> SHtml.select(AppViewHelpers.getCategoriesMap, categoryBox,
				selection => categoryBox = Full(selection)) &
			"#submit" #> SHtml.submit(S ? "Publish", () =>
			{
				val publishedAppBox: Box[PROPublishingInfo] = for
				{
					storedID <- aimmspackFileReceiverBox.?~("No valid .aimmspack file uploaded.")
					ticket <- User.ticketBox()
					appName <- appNameBox.?~("App name empty.")
					appVersion <- appVersionBox.?~("App version empty.")
					appDescription <- appDescriptionBox.?~("App description empty.")
					ixvovexVersion <- ixvovexVersionBox.?~("Could not determine the desired IXVOVEX version.")
					updateBehavior <- selectedUpdateBehaviorBox.?~("Cannot determine publishing action.")

					publishedApp <- {
						val attributes : java.util.List[KeyValuePair] =
							(((ixvovexLicenseBox map (licenseProfileAttrKey -> _)).toList ++
							(appIconUrlBox map (iconUrlAttrKey -> _)).toList) map {PROScalaHelpers.toKeyValuePair}).asJava
						val auths: java.util.List[PROEntityAuthorization] = List.empty[PROEntityAuthorization].asJava

						logAndPublishModel(ticket, PROProject(appName, appVersion),
							appDescription, storedID, ixvovexVersion, attributes, auths, updateBehavior, categoryBox openOr "")
					}
				} yield publishedApp;

				publishedAppBox match
				{
					case Full(app) =>
						S.notice(
							<a href="#" data-dismiss="alert" class="close">×</a>
							<h4 class="alert-heading">{app.name + " " + app.version + " successfully published!"}</h4>
							<p>You can configure permissions for your app now or launch it right away.</p>
							<p>
                   <a onClick="window.open($(this).attr('href')); return false;" target="_blank" href={DefaultSnippets.urlToLaunchApp(app)} class="btn btn-success btn-flat">Launch App</a>
                   <a href={DefaultSnippets.urlToAppAuthsForApp(app)} class="btn btn-success btn-flat">Configure Permissions</a>
                   <a onclick="$(this).closest('.alert').slideUp('fast');" class="btn btn-primary btn-flat">No Thanks</a>
                 </p>
						)
						S redirectTo whence;

					case Failure(msg, exc, chain) =>
						S error msg

						exc match
						{
							case Full(ex) =>
								logger.error(ex)

							case _ =>
								logger.error(msg)
						}

					case Empty =>
						S error "Could not publish app because some value was undefined."
				}
			})
		)(template)
	}

	/* Extracts name, mime type, file name and local file of a file parameter stored on disk. */
	private object AsOnDiskFileParamHolder
	{
		def unapply(x: Any): Option[(String, String, String, File)] = x match
		{
			case holder: OnDiskFileParamHolder => Some((holder.name, holder.mimeType, holder.fileName, holder.localFile))
		}
	}
}
