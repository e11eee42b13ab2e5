/*
 * Serves GET requests for /api/storage/dynatree.json with the example tree data from
 * StorageViewHelpers.
 */
package com.ixvovex.pro.portal.storage

import net.liftweb.http.rest.RestHelper
import net.liftweb.http.{GetRequest, Req}

object StorageWebService extends RestHelper {
  
  serve {
    // This matches only a GET whose path is exactly api/storage/dynatree with the json suffix.
    case Req("api" :: "storage" :: "dynatree" :: Nil, "json", GetRequest) => {
      StorageViewHelpers.exampleDataInDynaTreeFormat
    }
  }
  
}
