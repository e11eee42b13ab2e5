package com.ixvovex.pro.configurator.service.backup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

/**
 * Active only under the LINUX profile, and runs the PostgreSQL tools found on the PATH.
 */
@Component
@Profile("LINUX")
public class DbToolsServicePostgresLinuxImpl extends DbToolsServicePostgresAbstract {

  @Override
  protected String getExecutablePath(final String tool) {
    return tool;
  }

  @Override
  protected void changePgConfPermissions(final File pgpassConfFile) throws IOException {
    // libpq ignores a password file that others can read
    Files.setPosixFilePermissions(pgpassConfFile.toPath(), PosixFilePermissions.fromString("rw-------"));
  }

}
