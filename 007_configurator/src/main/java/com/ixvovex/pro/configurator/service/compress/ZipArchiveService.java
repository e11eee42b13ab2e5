package com.ixvovex.pro.configurator.service.compress;

import java.io.File;
import java.io.IOException;

/**
 * Packs a directory tree into a zip file and unpacks one back.
 */
public interface ZipArchiveService {

  /**
   * Compress a directory into a zip file.
   */
  public void compressDir(File sourceDir, File destinationZip) throws IOException;

  /**
   * Extract a zip file into a directory.
   */
  public void extractToDir(File zipFile, File destinationDir) throws IOException;

}
