/*
 * Stub defaults for remote-object methods: comparison throws, version and host path are null,
 * local id is -1.
 */
package com.ixvovex.pro.portal.armi.mock

import com.ixvovex.armi.IObject

trait IObjectImpl {

  def refersToSameObject(o: IObject) = throw new UnsupportedOperationException

  def getVersion() = null

  def heartbeat() {}

  def getLocalObjectId = -1

  def getHostPath(): java.util.List[Integer] = null

}
