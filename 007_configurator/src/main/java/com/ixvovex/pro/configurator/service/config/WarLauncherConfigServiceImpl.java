/*
 * Reads the launcher properties file whose path comes from DirectoryStructureService once at bean
 * startup, fills every absent key from the enum defaults, and writes the file back only when at
 * least one key was added. The loaded Properties object is the state that getPort reads, so
 * getPort relies on postConstruct having run first.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.configurator.service.DirectoryStructureService;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Component;

@Component
public class WarLauncherConfigServiceImpl implements WarLauncherConfigService {

	private static final Logger LOG = LoggerFactory.getLogger(WarLauncherConfigServiceImpl.class);

	@Resource
	private DirectoryStructureService directoryStructureService;

	@Resource
	private MessageSourceAccessor messages;

	/**
	 * Filled once by postConstruct and read by getPort afterwards; after a successful
	 * postConstruct it holds every key the enum defines.
	 */
	private final Properties properties = new Properties();

	/**
	 * Loads WarLauncher specific config values from the WarLauncher config file
	 * and writes back defaults for any missing keys.
	 */
	@PostConstruct
	public void postConstruct() {
		final String warLauncherConfigFilePath = directoryStructureService.getWarLauncherConfigFilePath();
		final File warLauncherFile = new File(warLauncherConfigFilePath);
		try {
			// A missing file is not an error: loading is skipped, so every default is added and
			// the save below creates the file.
			if (warLauncherFile.exists()) {
				try (FileInputStream fis = new FileInputStream(warLauncherFile)) {
					properties.load(fis);
				}
			}
			boolean propertiesChanged = false;
			for (WarLauncherProperties property : WarLauncherProperties.values()) {
				// Only absent keys get defaults, and values already present are kept as they are;
				// a file holding only port=9000 gains the three size keys while port stays 9000.
				if (!properties.containsKey(property.key)) {
					properties.setProperty(property.key, property.value);
					propertiesChanged = true;
				}
			}
			// The file is written only when a default was added, so a complete file is left
			// untouched.
			if (propertiesChanged) {
				LOG.info("Saving new values to {}", warLauncherConfigFilePath);
				try (FileOutputStream fos = new FileOutputStream(warLauncherFile)) {
					properties.store(fos, messages.getMessage("portalConfig.warLauncherPropertiesFileComment"));
				}
			}
		} catch (IOException e) {
			// Read and write failures both end here and abort bean creation, with a localized
			// message naming the file path.
			throw new IllegalStateException(messages.getMessage("portalConfig.warLauncherPropertiesNotRead", new String[] {warLauncherConfigFilePath}), e);
		}
	}

	private enum WarLauncherProperties {
		OUTPUT_BUFFER_SIZE("outputBufferSize", "1048576"),
		REQUEST_HEADER_SIZE("requestHeaderSize", "16384"),
		RESPONSE_HEADER_SIZE("responseHeaderSize", "16384"),
		PORT("port", "8182");

		private final String key;
		private final String value;

		WarLauncherProperties(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}

	@Override
	public int getPort() {
		// The key is always present after postConstruct, but a stored value that is not an integer
		// makes parseInt throw NumberFormatException.
		return Integer.parseInt(properties.getProperty(WarLauncherProperties.PORT.key));
	}
}
