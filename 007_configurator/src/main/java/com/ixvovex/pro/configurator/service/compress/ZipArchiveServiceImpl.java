/*
 * Packs a directory tree into a zip file and unpacks a zip file into a directory with the
 * java.util.zip streams. Compression walks the tree recursively and writes one entry per regular
 * file, named by its path relative to the source directory. Extraction checks each entry's
 * canonical target against the destination before writing it.
 */
package com.ixvovex.pro.configurator.service.compress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Component;

@Component
public class ZipArchiveServiceImpl implements ZipArchiveService {

  /**
   * The whole tree goes into one ZipOutputStream; a missing or unreadable source directory yields
   * an empty archive.
   */
  @Override
  public void compressDir(final File sourceDir, final File destinationZip) throws IOException {

    final byte[] buffer = new byte[1024];

    final FileOutputStream fos = new FileOutputStream(destinationZip);
    try (final ZipOutputStream zos = new ZipOutputStream(fos)) {
      addDirToZipOutput(sourceDir, zos, null);
      // Closing the zip stream at the end of this block writes the central directory and also
      // closes the file stream.
    }

  }

  /**
   * parentDirName is null at the top level, so entries there are bare file names. Deeper names are
   * joined with the platform separator, so a.txt in folder sub becomes sub\a.txt on Windows.
   * Directories get no entry of their own, so empty directories are not archived.
   */
  private void addDirToZipOutput(final File inputDir, final ZipOutputStream zos,
      final String parentDirName) throws IOException {

    final File[] files = inputDir.listFiles();

    if (files != null) {
      for (final File currentFile : files) {

        final String name =
            (parentDirName != null ? parentDirName + File.separator : "") + currentFile.getName();

        if (!currentFile.isDirectory()) {
          final ZipEntry ze = new ZipEntry(name);
          zos.putNextEntry(ze);
          try (final FileInputStream fis = new FileInputStream(currentFile)) {
            // Copies through a 1 MB buffer; the entry's data ends when closeEntry is called.
            IOUtils.copyLarge(fis, zos, new byte[1024 * 1024]);
          }
          zos.closeEntry();
        }
        if (currentFile.isDirectory()) {
          addDirToZipOutput(currentFile, zos, name);
        }
      }
    }
  }

  @Override
  public void extractToDir(final File zipFile, final File destinationDir) throws IOException {

    final ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
    try {
      ZipEntry ze = zis.getNextEntry();

      // The trailing separator makes the prefix check exact. With destination /data/out, the entry
      // ../out2/x resolves to /data/out2/x, which must not pass just because it starts with
      // /data/out.
      final String destinationPath = destinationDir.getCanonicalPath() + File.separator;

      while (ze != null) {

        final String fileName = ze.getName();
        final File newFile = new File(destinationDir, fileName);

        // reject entries that would be written outside the destination directory
        if (!newFile.getCanonicalPath().startsWith(destinationPath)) {
          zis.close();
          throw new IOException("Zip entry is outside of the destination directory: " + fileName);
        }

        // mkdir creates only the last level. openOutputStream below creates any missing parent
        // directories for file entries, so files listed before their folders still extract.
        if (ze.isDirectory()) {
          newFile.mkdir();
        } else {
          final FileOutputStream fos = FileUtils.openOutputStream(newFile);
          try {
            // Reads only up to the end of the current entry, after which getNextEntry moves on.
            IOUtils.copy(zis, fos);
          } finally {
            IOUtils.closeQuietly(fos);
          }
        }
        ze = zis.getNextEntry();
      }

      zis.closeEntry();
    } finally {
      zis.close();
    }

  }

  public static void main(final String[] args) throws IOException {
    final ZipArchiveServiceImpl service = new ZipArchiveServiceImpl();

    final FileOutputStream fos = new FileOutputStream("C:\\temp\\zip\\test1.7z");
    final ZipOutputStream zos = new ZipOutputStream(fos);

    service.addDirToZipOutput(new File("C:\\temp\\zip\\test"), zos, null);

    final ZipEntry ze =
        new ZipEntry(
            "..\\..\\..\\..\\..\\..\\..\\..\\..\\Program Files\\IxvovexPRO 2.0\\plugin\\version.txt");
    zos.putNextEntry(ze);
    zos.write("2.26.10001.91.hacked".getBytes());
    zos.closeEntry();

    zos.close();
  }

}
