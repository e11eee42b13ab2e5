/*
 * Loads WebConfig from a JSON file under the directory named by a system property, opening and
 * parsing it on every call. An internalURI that is missing, empty or the placeholder
 * "%BACKEND_URI%" is replaced from the BACKEND_URI environment variable.
 */
package com.ixvovex.pro.ws.service;

import com.ixvovex.pro.ws.configuration.WebConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebConfigServiceImpl implements WebConfigService {
    private static final Logger logger = LoggerFactory.getLogger(WebConfigServiceImpl.class);

    /**
     * System property read by getWebConfigFile to locate the data directory.
     */
    public static final String PRO_PRODATA_DIRECTORY = "com.ixvovex.pro.PRODataDirectory";

    @Override
    public WebConfig readConfig() throws IOException {
        // The reader is closed by try-with-resources even when parsing fails; Gson errors are
        // unchecked and pass through.
        try (FileReader fileReader = new FileReader(getWebConfigFile())) {
            WebConfig wc = new Gson().fromJson(fileReader, WebConfig.class);
            if (wc.server.internalURI == null || wc.server.internalURI.isEmpty() || wc.server.internalURI.equals("%BACKEND_URI%")) {
                logger.info("internalURI not specified, using BACKEND_URI environment variable to set");
                wc.server.internalURI = System.getenv("BACKEND_URI");
                if (wc.server.internalURI == null || wc.server.internalURI.isEmpty()) {
                    logger.error("environment variable BACKEND_URI was not set");
                    // Unchecked, so it passes through callers that only catch IOException, such as
                    // SocketParametersBuilder.buildFrom.
                    throw new RuntimeException("environment variable BACKEND_URI was not set");
                }
            }
            return wc;
        }
    }

    /**
     * Gives <PRODataDirectory>/Config/IxvovexPROWeb.json. If the system property is unset,
     * StringJoiner inserts the text "null" as the first segment.
     */
    public static String getWebConfigFile() {
        StringJoiner joiner = new StringJoiner(File.separator);
        joiner.add(System.getProperty(PRO_PRODATA_DIRECTORY));
        joiner.add("Config");
        joiner.add("IxvovexPROWeb.json");
        return joiner.toString();
    }
}
