/*
 * Loads the router configuration from the Config folder under the directory named by a system
 * property and parses it with Gson into WebConfig. When the backend URI is absent, empty or still
 * the placeholder token, it takes the BACKEND_URI environment variable instead. It fails if that
 * variable is also unset or empty. Each call reads the file again.
 */
package com.ixvovex.pro.web.router.service;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebConfigService {
    public static final String PRO_PRODATA_DIRECTORY = "com.ixvovex.pro.PRODataDirectory";
    private static final Logger logger = LoggerFactory.getLogger(WebConfigService.class);

    public WebConfig readConfig() throws IOException {
        // The reader is closed by try-with-resources even when parsing or the environment check
        // throws.
        try (FileReader fileReader = new FileReader(getWebConfigFile())) {
            WebConfig wc = new Gson().fromJson(fileReader, WebConfig.class);
            if ((wc.server.internalURI == null)
                    || (wc.server.internalURI.isEmpty())
                    || (wc.server.internalURI.equals("%BACKEND_URI%"))) {
                logger.info("internalURI not specified, using BACKEND_URI environment variable to set");
                wc.server.internalURI = System.getenv("BACKEND_URI");
                if ((wc.server.internalURI == null) || (wc.server.internalURI.isEmpty())) {
                    logger.error("environment variable BACKEND_URI was not set");
                    // This is unchecked, so ProxyTargetService's constructor, which catches only
                    // IOException, lets it propagate as it is.
                    throw new RuntimeException("environment variable BACKEND_URI was not set");
                }
            }
            return wc;
        }
    }

    /**
     * For example, with the property set to /data on a system using "/" as separator, this gives
     * /data/Config/IxvovexPROWeb.json.
     */
    private static String getWebConfigFile() {
        final StringJoiner joiner = new StringJoiner(File.separator);
        joiner.add(System.getProperty(PRO_PRODATA_DIRECTORY));
        joiner.add("Config");
        joiner.add("IxvovexPROWeb.json");
        return joiner.toString();
    }
}
