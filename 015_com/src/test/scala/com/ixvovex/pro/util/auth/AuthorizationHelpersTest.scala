/*
 * Checks the rights helpers. Per-entity grant and deny entries fold into one read/write/execute
 * triple per entity. Authorization results render as JSON keyed by entity, listing the inherited
 * rights. Updated rights merge with the old ones by entity.
 */
package com.ixvovex.pro.util.auth

import com.ixvovex.pro.armi.authentication.AuthorizationResult
import com.ixvovex.pro.armi.authentication.scala.PROEntityAuthorization
import com.ixvovex.pro.util.auth.AuthValue._
import net.liftweb.json._
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.jdk.CollectionConverters._

class AuthorizationHelpersTest {

  @Test def grantsAndDeniesOfOneEntityMergeIntoOneRwx(): Unit = {
    // entity 7: allowed rw-, denied -w-; entity 8: allowed --x
    val peas = Seq(PROEntityAuthorization(7, 6, false), PROEntityAuthorization(7, 2, true), PROEntityAuthorization(8, 1, false))
    // Sorting by entityId fixes the order for comparison. Entity 7: allow 6 is rw- and deny 2 is
    // -w-, so read is Allow, write is Deny because the deny outweighs the allow, and execute is
    // Void. Entity 8: allow 1 gives execute Allow.
    val rwxs = RWX.groupIntoRWXs(peas).toSeq.sortBy(_.entityId)
    assertEquals(Seq(RWX(Allow, Deny, Void, Some(7)), RWX(Void, Void, Allow, Some(8))), rwxs)
    // A Void right renders as an empty string.
    assertEquals("""{"entity":7,"read":"allow","write":"deny","execute":""}""", compactRender(rwxs.head.toJObject))
  }

  /**
   * Only the inherited entries show under key 5, not 5's own allow and deny. Entity 9 allows 5
   * (r-x) and denies 1 (--x), which renders read allow, write empty and execute deny.
   */
  @Test def authorizationResultsListInheritedRightsUnderTheEntity(): Unit = {
    val result = new AuthorizationResult
    result.allow = PROEntityAuthorization(5, 4, false)
    result.deny = PROEntityAuthorization(5, 0, true)
    result.inherited = List(PROEntityAuthorization(9, 5, false), PROEntityAuthorization(9, 1, true)).asJava
    assertEquals("""{"5":[{"entity":9,"read":"allow","write":"","execute":"deny"}]}""",
      compactRender(AuthorizationHelpers.authorizationResultsJson(Seq(result))))
  }

  /**
   * Entity 7 takes its changed rights, 8 is kept as it was and the new 9 is appended, so the
   * result has the old entries in order followed by the new one.
   */
  @Test def aChangedAndANewEntityAreBothKeptWhenRightsAreUpdated(): Unit = {
    val old = Seq(RWX(Allow, Void, Void, Some(7)), RWX(Allow, Allow, Void, Some(8)))
    val changes = Seq(RWX(Allow, Allow, Allow, Some(7)), RWX(Void, Void, Allow, Some(9)))
    assertEquals(Seq(RWX(Allow, Allow, Allow, Some(7)), RWX(Allow, Allow, Void, Some(8)), RWX(Void, Void, Allow, Some(9))),
      AuthorizationHelpers.updateAuths(old, changes).toSeq)
  }
}
