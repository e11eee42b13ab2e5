/*
 * Validates the form payloads for environments, groups, users and API keys, and renders their
 * records as Lift JSON for the portal's user-management views. Each payload case class has a
 * validate method. It returns Full(this), or a Failure holding the first problem found, and it
 * checks fields in a fixed order using isXSS to screen text. API key creation also asks the
 * authentication service for existing names and checks the expiry against today's date. The JSON
 * builders turn one record into a JObject carrying type, naming, protection flags and CSS class
 * strings, and each plural form maps a Seq of records to a JArray.
 */
package com.ixvovex.pro.portal.users

import com.ixvovex.pro.armi.authentication.{IPROAuthenticationService, PROAPIKeyInfo, PROEntInfo, PROEnvInfo}
import com.ixvovex.pro.armi.PROServer
import com.ixvovex.pro.portal.login.User
import com.ixvovex.pro.portal.snippet.DefaultSnippets
import com.ixvovex.pro.util.auth.EntityIds
import net.liftweb.common._
import net.liftweb.http.S
import net.liftweb.json.JsonAST.{JArray, JObject}
import net.liftweb.json.JsonDSL._
import net.liftweb.util.Helpers

import java.security.MessageDigest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.regex.Pattern
import scala.jdk.CollectionConverters._

object UserViewHelpers {

    case class JEnvironment(name: String, description: String) {
      /**
       * Name is checked before description, so when both contain prohibited symbols only the Name
       * error is reported.
       */
      def validate: Box[JEnvironment] = {
        if (isXSS(name)) {
          return Failure(xssError("Name"))
        }
        else if (isXSS(description)) {
          return Failure(xssError("Description"))
        }
        Full(this)
      }
    }

    case class JGroup(name: String, environment: String, description: String, users: List[Int]) {
      def validate: Box[JGroup] = {
        if (isXSS(name)) {
          return Failure(xssError("Name"))
        }
        else if (isXSS(environment)) {
          return Failure(xssError("Environment"))
        }
        else if (isXSS(description)) {
          return Failure(xssError("Description"))
        }
        else if (users.exists(x => isXSS(x.toString))) {
          return Failure(xssError("Users"))
        }
        Full(this)
      }
    }

    case class JUserCreate(environment: String, username: String, description: String, groups: List[Int], email: String, password1: String, password2: String) {
      /**
       * Password checks come first, so a mismatch is reported even if other fields are also bad.
       * An email is accepted when empty; otherwise it must pass isXSS and contain an '@'. Both
       * failures give the same message.
       */
      def validate: Box[JUserCreate] = {
        if (password1.isEmpty) {
          return Failure("The password cannot be empty.")
        }
        else if (password1 != password2) {
          return Failure("Passwords do not match.")
        }
        else if (isXSS(environment)) {
          return Failure(xssError("Environment"))
        }
        else if (isXSS(username)) {
          return Failure(xssError("Username"))
        }
        else if (isXSS(description)) {
          return Failure(xssError("Fullname"))
        }
        else if (groups.exists(x => isXSS(x.toString))) {
          return Failure(xssError("Groups"))
        }
        else if (isXSS(email)) {
          return Failure("Incorrect email address")
        }
        else if ((email.nonEmpty) && !email.contains('@')) {
          return Failure("Incorrect email address")
        }

        Full(this)
      }
    }

    case class JAPIKeyCreate (name: String, expdate: String, scopes: Array[String]) {
      /**
       * Checks run from cheap to costly. Only a payload with a name, a date and a non-empty first
       * scope reaches apiKeyExists, which makes a service call, and then the date check. Only the
       * first element of scopes is inspected.
       */
      def validate: Box[JAPIKeyCreate] = {
        if (name.isEmpty) {
          return Failure("The name cannot be empty.")
        }
        else if (expdate.isEmpty) {
          return Failure("The expdate cannot be empty.")
        }
        else if (scopes == null || scopes.isEmpty || (Option(scopes(0)).getOrElse("").isEmpty)){
          return Failure("At least one scope must be selected.")
        }
        else if (scopes(0) == null) {
          return Failure("At least one scope must be selected.")
        }
        else if (apiKeyExists(name)){
          return Failure("The name already exists.")
        }
        else if (isExpDateNotValid(expdate)) {
          return Failure("The expiration date is invalid.")
        }
        Full(this)
      }
    }

    /**
     * Asks a fresh authentication service for the current user's key list and compares each stored
     * name with the trimmed input. The stored names are not trimmed, so " key " clashes with a
     * stored "key", but a stored " key" never matches.
     */
    def apiKeyExists (name: String): Boolean = {
      val authService: IPROAuthenticationService = PROServer.createAuthenticationService()
      val apiKeyList = authService.GetAPIKeyList(User.ticket_!())
      apiKeyList.asScala.exists(_.name == name.trim)
    }

    /**
     * Returns true unless the end date lies 1 to 365 days after today. Tomorrow gives 1 and is
     * valid, today gives 0 and is invalid, and 366 days ahead is invalid. LocalDate.parse throws
     * DateTimeParseException when endDateStr is not in yyyy-MM-dd form.
     */
    def isExpDateNotValid(endDateStr:String): Boolean = {
      val currentDate: LocalDate = (LocalDate.now)
      val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
      val currentDateStr = currentDate.format(formatter)

      // Today's date is formatted and then parsed back with the same pattern, which yields the
      // same LocalDate as currentDate.
      val startDate = LocalDate.parse(currentDateStr, formatter)
      val endDate = LocalDate.parse(endDateStr, formatter)

      val daysBetween: Long = ChronoUnit.DAYS.between(startDate, endDate)

      val daysInYear = 365
      if (daysBetween > daysInYear) {
        return true
      } else if (daysBetween <= 0) {
        return true
      }

      return false
    }

    case class JUserUpdate(username: String, description: String, groups: List[Int], email: String, password1: String, password2: String) {
      def validate: Box[JUserUpdate] = {
        // Unlike creation, an empty password is not rejected: two empty strings are equal and
        // pass. The environment cannot be changed here.
        if (password1 != password2) {
          return Failure("Passwords do not match.")
        }
        else if (isXSS(username)) {
          return Failure(xssError("Username"))
        }
        else if (isXSS(description)) {
          return Failure(xssError("Fullname"))
        }
        else if (groups.exists(x => isXSS(x.toString))) {
          return Failure(xssError("Groups"))
        }
        else if (isXSS(email)) {
          return Failure(xssError("Email"))
        }
        else if ((email.nonEmpty) && !email.contains('@')) {
          // A non-empty email without '@' is reported with the same prohibited-symbols message as
          // an XSS hit on Email.
          return Failure(xssError("Email"))
        }
        Full(this)
      }
    }

    case class JDomain(domain: String)
    case class JSaml(samlMetadataUrl: String)

    /**
     * Builds the message shared by the validators, e.g. xssError("Name") gives "Name contains
     * prohibited symbols."
     */
    def xssError(field: String): String = {
      f"$field contains prohibited symbols."
    }

    // regex pattern for detecting malicious symbols that can be used for XSS attacks
    val XSS_PATTERN: Pattern = Pattern.compile(
      "[\\S\\s]*(([<*]+)|(&#+)|(%3C+)|(&lt+)|(&LT+)|(\\\\x3c+)|(\\\\x3C+))[\\S\\s]*")

    /**
     * The for-yield produces a Seq of JObject, which the declared JArray return type accepts
     * through Lift's JSON DSL conversion.
     */
    def environmentsJson(envs: Seq[PROEnvInfo]) : JArray = {
      for(env <- envs) yield {environmentJson(env)}
    }

    def environmentJson(env: PROEnvInfo) : JObject = {
      // An environment is protected when its "everybody" entity id equals EntityIds.rootEnvId. The
      // flag also appends " protected" to the classes string.
      val isProtected = EntityIds.rootEnvId == EntityIds.everybodyInEnv(env.id)

        ("type" -> "environment") ~
        ("id" -> env.id) ~
        ("entity" -> EntityIds.everybodyInEnv(env.id)) ~
        ("name" -> env.name) ~
        ("description" -> env.description) ~
        ("icon" -> DefaultSnippets.defaultEnvironmentIconUrl) ~
        ("domain" -> env.domain) ~
        ("samlMetadataUrl" -> env.samlMetadataUrl) ~
        ("isLinked" -> (hasValue(env.domain)||hasValue(env.samlMetadataUrl))) ~
        ("hasDomain" -> hasValue(env.domain)) ~
        ("hasSaml" -> hasValue(env.samlMetadataUrl)) ~
        ("environmentName" -> env.name) ~
        ("protected" -> isProtected) ~
        ("envType" -> envType(env)) ~
        ("isDefault" -> env.isDefault) ~
        ("canChangeDefault" -> User.isRootAdmin) ~
        ("classes" -> ("entity environment" + (if (isProtected) " protected" else "")))
    }

    /**
     * Domain takes priority over SAML: an environment with both set reports "AD". One with neither
     * reports "PRO".
     */
    private def envType(env: PROEnvInfo) : String = {
      if (hasValue(env.domain)){
        return "AD";
      }
      if (hasValue(env.samlMetadataUrl)){
        return "SAML";
      }
      "PRO";
    }

    def groupsJson(entities: Seq[PROEntInfo]) : JArray = {
      for(e <- entities)
        yield {groupJson(e)}
    }

    def groupJson(group: PROEntInfo) : JObject = {
      def isAdminsGroup(entity: Int, group: PROEntInfo) = {
        "admin" == group.name;
      }

      // A group is protected if any of three tests holds: its entity is among the global protected
      // groups, its name is exactly "admin", or it has a user limit (max_users of 0 or more). A
      // negative max_users alone leaves it unprotected.
      val isProtected =
        EntityIds.protectedGlobalGroups.contains(group.entity) ||
          isAdminsGroup(group.entity, group) ||
          group.max_users >= 0

        ("type" -> "group") ~
        ("entity" -> group.entity) ~
        ("name" -> group.name) ~
        ("email" -> group.email) ~
        ("description" -> group.description) ~
        ("environmentId" -> EntityIds.everybodyInEnv(group.environment.id)) ~
        ("environmentName" -> group.environment.name) ~
        ("isLinked" -> (hasValue(group.environment.domain) || hasValue(group.environment.samlMetadataUrl))) ~
        ("hasDomain" -> hasValue(group.environment.domain)) ~
        ("hasSaml" -> hasValue(group.environment.samlMetadataUrl)) ~
        ("auth" -> List()) ~
        ("protected" -> isProtected) ~
        ("max_users" -> group.max_users) ~
        ("curr_users" -> group.curr_users) ~
        ("classes" -> ("entity group" + (if (isProtected) " protected" else ""))) ~
        ("icon" -> DefaultSnippets.defaultGroupIconUrl)
    }

    def usersJson(entities: Seq[PROEntInfo]) : JArray = {
      for(e <- entities) yield {userJson(e)}
    }

    def userJson(user: PROEntInfo) : JObject = {
      // A user is protected when EntityIds reports the entity as an admin in some environment.
      val isProtected = EntityIds.isAdminUserInSomeEnvironment(user.entity)

        ("type" -> "user") ~
        ("entity" -> user.entity) ~
        ("name" -> user.name) ~
        ("email" -> user.email) ~
        ("description" -> user.description) ~
        ("environmentId" -> EntityIds.everybodyInEnv(user.environment.id)) ~
        ("environmentName" -> user.environment.name) ~
        ("isLinked" -> (hasValue(user.environment.domain) || hasValue(user.environment.samlMetadataUrl))) ~
        ("hasDomain" -> hasValue(user.environment.domain)) ~
        ("hasSaml" -> hasValue(user.environment.samlMetadataUrl)) ~
        ("auth" -> List()) ~
        ("protected" -> isProtected) ~
        ("classes" -> ("entity user" + (if (isProtected) " protected" else ""))) ~
        ("icon" -> DefaultSnippets.defaultUserIconUrl)
    }

    /**
     * Produces a scopes-only object with an empty auth list, not an array of key objects.
     */
    def apiKeyScopesJson(scopes: Array[String]) : JObject = {
      var listOfPermissionStrings = scopes.toList

      ("type" -> "apikeyscope") ~
      ("auth" -> List()) ~
      ("scopes" -> listOfPermissionStrings)
    }

    def apiKeyJson(apiKey: PROAPIKeyInfo) : JObject = {
      // API keys are always rendered unprotected, with an empty description and a fixed class
      // string.
      val isProtected = false;

      var listOfPermissionStrings = apiKey.permissions.toList

      ("type" -> "apikey") ~
      ("entity" -> apiKey.id) ~
      ("api_key" -> apiKey.api_key) ~
      ("name" -> apiKey.name) ~
      ("permissions" -> listOfPermissionStrings) ~
      ("expiration_date" -> apiKey.expiration_date) ~
      ("description" -> "") ~
      ("classes" -> "entity apikey") ~
      ("auth" -> List()) ~
      ("protected" -> isProtected) ~
      ("icon" -> DefaultSnippets.defaultAPIKeyIconUrl)
    }

    def apiKeysJson(apiKeys: Seq[PROAPIKeyInfo]) : JArray = {
      for(e <- apiKeys) yield {
        apiKeyJson(e)
      }
    }

    /**
     * Whitespace-only strings count as having no value, so a domain of "  " makes isLinked,
     * hasDomain and envType treat it as unset.
     */
    def hasValue(v: String): Boolean = {
      v.trim.nonEmpty
    }

    /**
     * Returns a Gravatar URL when both the user and its email are non-null. Otherwise it returns
     * the relative default user icon path.
     */
    def avatarUrl(userOrNull: PROEntInfo) = {

      def gravatar(email: String, sizePx: Int = 48) = {
        def md5sum(str: String): String = {
          // Each char is narrowed to its low 8 bits before hashing. The 16 digest bytes become 32
          // lowercase hex characters, two per byte as "%02x" requires. The email is hashed as
          // given, with no trimming or lower-casing.
          val bytes = str.toArray.map(_.toByte)
          MessageDigest.getInstance("MD5")
            .digest(bytes)
            .map(0xFF & _)
            .map { "%02x".format(_) }
            .mkString
        }

        val emailHash = md5sum(email)
        // The fallback image is made absolute with the current request's host and path, then
        // URL-encoded so it can sit inside the query string. This needs an active Lift request
        // through S.
        val gravatarDefaultImageUrl = Helpers.urlEncode(S.hostAndPath + DefaultSnippets.defaultUserIconUrl)

        s"http://1.gravatar.com/avatar/$emailHash?default=$gravatarDefaultImageUrl&s=$sizePx"
      }

      Option(userOrNull) // Get an Option of the user.
        .flatMap(user => Option(user.email)) // Flatmap to an Option of the email.
        .map(gravatar(_)) // Map to a gravatar URL.
        .getOrElse(DefaultSnippets.defaultUserIconUrl) // The value is either Some(gravatarUrl) or None, in which case the default is used.
    }

    /**
     * matches() must cover the whole string, so the pattern wraps the symbol group in [\S\s]* on
     * both sides. A value is flagged if it contains '<', '*', "&#", "%3C", "&lt", "&LT" or the
     * literal text \x3c or \x3C. An empty string short-circuits to false.
     */
    def isXSS(value: String): Boolean = {
      if (value.nonEmpty && XSS_PATTERN.matcher(value).matches()) {
        return true
      }

      false
    }

    /**
     * Signals rejection with Empty, which carries no message, unlike the validate methods that
     * return a Failure with text.
     */
    def validateXss(value: String): Box[String] = {
      if (isXSS(value)) {
        Empty
      } else {
        Full(value)
      }
    }
}
