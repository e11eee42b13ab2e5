/*
 * Windows variant of the PostgreSQL tool runner, active only under the WINDOWS Spring profile. It
 * resolves each tool inside the PostgreSQL bin directory and leaves the temporary password file's
 * permissions as they are.
 */
package com.ixvovex.pro.configurator.service.backup;

import com.ixvovex.pro.configurator.service.DirectoryStructureService;

import jakarta.annotation.Resource;

import java.io.File;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

@Component
@Profile("WINDOWS")
public class DbToolsServicePostgresWindowsImpl extends DbToolsServicePostgresAbstract {

  @Resource
  private DirectoryStructureService directoryStructureService;

  @Override
  protected String getExecutablePath(final String tool) {
    return directoryStructureService.getPostgresBinDirPath() + File.separator + tool;
  }

  @Override
  protected void changePgConfPermissions(final File pgpassConfFile) {
    // not needed on windows
  }

}
