package com.ixvovex.pro.portal.model.storage

/**
 * An abstract file, folder or version
 */
trait AbsFile
