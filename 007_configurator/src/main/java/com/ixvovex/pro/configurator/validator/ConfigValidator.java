/*
 * Checks a submitted PROConfig in two stages. It first drops empty rows from the worker profile
 * and listen port lists, which changes the submitted object. It then runs mvcValidator for the
 * declared constraints. Only if that leaves no errors does it check licenses, listen ports, the
 * broker URL, the storage directory, portal ports and PKCS12 keystores. It asks ServicesService
 * whether PRO and WEB run and skips port availability tests for a running service. Errors are
 * attached to nested field paths such as serverConfig.listenPorts[0].port.
 */
package com.ixvovex.pro.configurator.validator;

import com.ixvovex.pro.configurator.dto.config.IsEmpty;
import com.ixvovex.pro.configurator.dto.config.LicenseStatuses;
import com.ixvovex.pro.configurator.dto.config.ListenPortConfig;
import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.dto.config.PortalConfig;
import com.ixvovex.pro.configurator.dto.config.PublishingConfig;
import com.ixvovex.pro.configurator.dto.config.ServerConfig;
import com.ixvovex.pro.configurator.dto.config.StorageConfig;
import com.ixvovex.pro.configurator.dto.config.WorkerProfile;
import com.ixvovex.pro.configurator.dto.services.Service;
import com.ixvovex.pro.configurator.exception.ServicesException;
import com.ixvovex.pro.configurator.service.DirectoryStructureService;
import com.ixvovex.pro.configurator.service.config.LicenseService;
import com.ixvovex.pro.configurator.service.config.WarLauncherConfigService;
import com.ixvovex.pro.configurator.service.profile.ProfileService;
import com.ixvovex.pro.configurator.service.services.ServicesService;

import jakarta.annotation.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;
import org.springframework.web.multipart.MultipartFile;

@Component("configValidator")
public class ConfigValidator implements Validator {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigValidator.class);

    @Resource
    private Validator mvcValidator;

    @Resource
    private LicenseService licenseService;

    @Resource
    private ServicesService servicesService;

    @Resource
    private ProfileService profileService;

    @Resource
    private WarLauncherConfigService warLauncherConfigService;

    @Resource
    private DirectoryStructureService directoryStructureService;

    @Override
    public boolean supports(Class<?> clazz) {
        return clazz.isAssignableFrom(PROConfig.class);
    }

    @Override
    public void validate(Object target, Errors errors) {
        LOG.debug("Validating {}", target);

        PROConfig proConfig = (PROConfig) target;

        // Must come before the constraint check so that both it and the index-based field paths
        // below see only the non-empty rows.
        cleanEmptyValuesInLists(proConfig);

        mvcValidator.validate(proConfig, errors);

        if (!errors.hasErrors()) {
            // SECOND, when validation is OK, check the values

            boolean isProRunning = false;
            // Both flags stay false if the status query fails, so ports are then checked as if the
            // services were stopped. A failure for PRO also leaves WEB unqueried.
            boolean isWebRunning = false;

            try {
                isProRunning = servicesService.getStatus(Service.PRO).isRunning();
                isWebRunning = servicesService.getStatus(Service.WEB).isRunning();
            } catch (ServicesException e) {
                LOG.warn("An exception has occurred while trying figure out if service is running: {}", e.getMessage());
            }

            // Each check adds its own errors and all of them run, so one request can collect
            // several rejections.
            validateServerConfig(proConfig.getServerConfig(), errors, isProRunning);
            validateStorageConfig(proConfig.getStorageConfig(), errors);
            validatePublishingConfig(proConfig.getPublishingConfig(), errors);
            validatePortalConfig(proConfig, errors, isWebRunning);
            validateWorkerProfiles(proConfig.getWorkerProfiles(), errors);
        }

        // Logs every collected error, the constraint ones included, whether or not the second
        // stage ran.
        errors.getAllErrors().forEach(error -> LOG.info(error.toString()));
    }

    void validateWorkerProfiles(List<WorkerProfile> workerProfiles, Errors errors) {
        for (int i = 0; i < workerProfiles.size(); i++) {
            WorkerProfile workerProfile = workerProfiles.get(i);
            // The row index builds the field path, for example workerProfiles[2].profile, and the
            // row's capacity is passed to the license check.
            validateLicenseProfile(workerProfile.getProfile(), workerProfile.getCapacity(), "workerProfiles[" + i + "].profile", errors);
        }
    }

    /**
     * Removes empty elements from the worker profile and listen port lists
     */
    void cleanEmptyValuesInLists(PROConfig proConfig) {
        cleanList(proConfig.getWorkerProfiles());
        // Assumes the server config and both lists are present.
        cleanList(proConfig.getServerConfig().getListenPorts());
    }

    /**
     * Removes list's elements that return true on invocation of `isEmpty()` method
     *
     * @param list to clean
     */
    void cleanList(List<? extends IsEmpty> list) {
        // Removing through the iterator avoids a ConcurrentModificationException; the list must
        // support removal.
        for (Iterator<? extends IsEmpty> it = list.iterator();it.hasNext();) {
            IsEmpty next = it.next();
            if (next.isEmpty()) {
                it.remove();
            }
        }
    }

    void validateServerConfig(ServerConfig serverConfig, Errors errors, boolean isProRunning) {
        // The server license is checked for a capacity of 1.
        validateLicenseProfile(serverConfig.getProLicenseProfile(), "serverConfig.proLicenseProfile", errors);

        List<ListenPortConfig> listenPortConfigs = serverConfig.getListenPorts();
        for (int i = 0; i < listenPortConfigs.size(); i++) {
            ListenPortConfig listenPortConfig = listenPortConfigs.get(i);
            // Indices refer to the cleaned list, so after an empty row is removed, later rows
            // shift down by one.
            validateListenPort(listenPortConfig, i, errors, isProRunning);
        }

        validateBrokerUrl(serverConfig.getBrokerURL(), errors);
    }

    private void validateBrokerUrl(String brokerURL, Errors errors) {
        try {
            new URI(brokerURL);
        } catch (URISyntaxException e) {
            errors.rejectValue("serverConfig.brokerURL", "url.malformed");
        }
    }

    void validateListenPort(ListenPortConfig listenPortConfig, int index, Errors errors, boolean isProRunning) {
        String portField = "serverConfig.listenPorts[" + index + "].port";
        String pkcs12FileField = "serverConfig.listenPorts[" + index + "].pkcs12File";

        // SSL ports only get their keystore checked. Plain ports only get an availability check,
        // and that only while PRO is stopped, since a running engine would already hold them.
        if (listenPortConfig.getSchema().isSsl()) {
            validateKeystore(listenPortConfig.getPkcs12FileUpload(), listenPortConfig.getPkcs12File(), listenPortConfig.getKeystorePassword(), pkcs12FileField, errors);
        } else {
            int port = listenPortConfig.getPort();
            if (!isProRunning && !isPortAvailable(port)) {
                // The port is passed as a string so message formatting shows 8080 rather than
                // 8,080.
                errors.rejectValue(portField, "listenPort.portNotAvailable", new Object[]{String.valueOf(port)}, "Port not available");
            }
        }
    }

    void validateLicenseProfile(String licenseProfile, String field, Errors errors) {
        // Single-capacity form of the license check.
        validateLicenseProfile(licenseProfile, 1, field, errors);
    }

    void validateLicenseProfile(String licenseProfile, int capacity, String field, Errors errors) {
        LicenseStatuses licenseStatus = licenseService.isValidLicense(licenseProfile, capacity);
        if (!licenseStatus.isSuccessfull()) {
            // The status's error code is used directly as the message code.
            errors.rejectValue(field, licenseStatus.getErrorCode());
        }
    }

    void validateStorageConfig(StorageConfig storageConfig, Errors errors) {
        String storageDirectory = storageConfig.getStorageDirectory();
        // dirAvailable creates the directory when it is missing, so validation can leave new
        // directories on disk.
        if (!dirAvailable(storageDirectory)) {
            errors.rejectValue("storageConfig.storageDirectory", "storageDirectory.notAvailable",
                    new Object[]{storageDirectory}, "Storage directory not available");
        }
    }

    void validatePublishingConfig(PublishingConfig publishingConfig, Errors errors) {
        validateLicenseProfile(publishingConfig.getClientLicenseProfile(), "publishingConfig.clientLicenseProfile", errors);
    }

    boolean dirAvailable(String directoryPath) {
        File file = new File(directoryPath);
        // For a missing path, the result is whether mkdirs managed to create it along with its
        // parents.
        if (!file.exists()) {
            // create non-existing directory
            return file.mkdirs();
        }
        // An existing path passes only if it is a writable directory; an existing plain file
        // fails.
        return file.isDirectory() && file.canWrite();
    }

    void validatePortalConfig(PROConfig proConfig, Errors errors, boolean isWebRunning) {
        PortalConfig portalConfig = proConfig.getPortalConfig();
        Integer httpPort = portalConfig.getHttpPort();
        Integer httpsPort = portalConfig.getHttpsPort();
        // Both ports are Integer, so null means the port was left unset.
        boolean httpPortSet = httpPort != null;
        boolean httpsPortSet = httpsPort != null;

        String fieldHttpPort = "portalConfig.httpPort";
        String fieldHttpsPort = "portalConfig.httpsPort";

        String fieldPkcs12File = "portalConfig.pkcs12File";

        int warLauncherPort = warLauncherConfigService.getPort();

        // With neither port set, the error goes on the HTTP field, and the return skips every
        // later check, including the listen port conflict.
        if (!httpPortSet && !httpsPortSet) {
            errors.rejectValue(fieldHttpPort, "portalConfig.noHttpOrHttpsPort");
            // no need to validate further - no ports were set
            return;
        }

        // equals is false when the HTTPS port is null, so this only fires when both are set and
        // equal.
        if (httpPortSet && httpPort.equals(httpsPort)) {
            errors.rejectValue(fieldHttpPort, "portalConfig.httpPortSameHttpsPort");
        }

        // httpPort unboxes here and is compared by value; checking the set flag first keeps a null
        // from being unboxed.
        if (httpPortSet && httpPort == warLauncherPort) {
            errors.rejectValue(fieldHttpPort, "portalConfig.warLauncherPortIsUsed");
        }

        if (httpsPortSet && httpsPort == warLauncherPort) {
            errors.rejectValue(fieldHttpsPort, "portalConfig.warLauncherPortIsUsed");
        }

        // next, check on conflict with pro engine listen ports
        List<ListenPortConfig> listenPortConfigs = proConfig.getServerConfig().getListenPorts();
        // The boxed list lets contains compare by value, so a war launcher port 8090 matches a
        // listen port 8090.
        List<Integer> listenPorts = listenPortConfigs.stream().map(ListenPortConfig::getPort).collect(Collectors.toList());

        // NOTE: warLauncherPort must not be in listenPorts
        if (listenPorts.contains(warLauncherPort)) {
            // The error is attached to the whole listen port list, with the war launcher port as
            // the message argument.
            errors.rejectValue("serverConfig.listenPorts", "portalConfig.warLauncherPortIsInListenPorts", new Integer[] {warLauncherPort}, "portalConfig.warLauncherPortIsInListenPorts");
        }

        if (httpsPortSet) {
            String keyStoreFile = portalConfig.getPkcs12File();
            // With the delete flag set, the stored path is ignored: an upload, if any, is still
            // checked, and otherwise the empty-path rules apply.
            if (portalConfig.isDeletePkcs12File()) {
                keyStoreFile = "";
            }

            validateKeystore(portalConfig.getPkcs12FileUpload(), keyStoreFile, portalConfig.getKeystorePassword(), fieldPkcs12File, errors);
        }

        // While WEB runs, both availability tests and the conflict of the web ports with listen
        // ports are skipped, since validateWebPort is only reached here.
        if (!isWebRunning) {
            // check port availability only when war-launcher was not running
            if (!isPortAvailable(warLauncherPort)) {
                // The message arguments are the port and the war launcher config file path, both
                // as strings.
                errors.rejectValue("portalConfig", "portalConfig.warLauncherPortNotAvailable",
                        new String[] {String.valueOf(warLauncherPort), directoryStructureService.getWarLauncherConfigFilePath()},
                        "War launcher port not available");
            }

            if (httpPortSet) {
                validateWebPort(httpPort, listenPorts, fieldHttpPort, errors);
            }

            if (httpsPortSet) {
                validateWebPort(httpsPort, listenPorts, fieldHttpsPort, errors);
            }
        }
    }

    /**
     * Port availability and the listen port conflict are independent, so one port can receive both
     * errors.
     */
    void validateWebPort(Integer port, List<Integer> listenPorts, String field, Errors errors) {
        if (!isPortAvailable(port)) {
            errors.rejectValue(field, "portNotAvailable", new Object[] {port.toString()}, "Port not available");
        }

        if (listenPorts.contains(port)) {
            errors.rejectValue(field, "portalConfig.portConflictListenPorts");
        }
    }

    void validateKeystore(MultipartFile newFile, String keyStoreFile, String keyStorePassword, String field, Errors errors) {
        // An upload takes precedence over the stored path; the path is only looked at when no
        // file, or an empty one, was uploaded.
        if (newFile != null && !newFile.isEmpty()) {
            // new keystore imported, verify that it is valid
            try(InputStream in = newFile.getInputStream()) {
                // The original file name is used only for logging.
                if (!validateKeystoreStream(in, newFile.getOriginalFilename(), keyStorePassword)) {
                    errors.rejectValue(field, "sslSetKeystore.notValid");
                }
            } catch (IOException e) {
                LOG.error("Could not read uploaded file", e);
                // Read failures get their own code, distinct from an invalid keystore.
                errors.rejectValue(field, "sslSetKeystore.couldNotRead");
            }
        } else {
            // StringUtils.isEmpty treats null and an empty string alike.
            if (StringUtils.isEmpty(keyStoreFile)) {
                // if path to keystore is empty, then:
                // now evaluation of keystore is allowed when current autodetected profile is LinuxProfile
                // when we do not pass Windows then error is generated
                if (profileService.getCurrentProfile().isWindows()) {
                    // On other profiles an empty path is accepted without error.
                    errors.rejectValue(field, "sslSetKeystore.empty");
                }
            } else {
                // keystore in provided by a path to existing file, lets verify (doesn't matter if it was browsed by using file chooser or just was copied to the text field)
                File file = new File(keyStoreFile);
                // check that path is pointing to existing file
                if (!file.exists()) {
                    // A directory path passes the exists check but then fails to open as a stream,
                    // so it ends up reported as not valid.
                    errors.rejectValue(field, "sslSetKeystore.notAvailable");
                } else {
                    // verify that it is valid pkcs12
                    if (!validateKeystoreFile(keyStoreFile, keyStorePassword)) {
                        errors.rejectValue(field, "sslSetKeystore.notValid");
                    }
                }
            }
        }
    }

    boolean validateKeystoreFile(String keyStoreFile, String keyStorePassword) {
        // Any failure opening or reading the file, not only a bad format, is logged and reported
        // as false.
        try(FileInputStream fis = new FileInputStream(keyStoreFile)) {
            return validateKeystoreStream(fis, keyStoreFile, keyStorePassword);
        } catch (Exception e) {
            LOG.error("Error while validating {}: {}", keyStoreFile, e.getMessage());
            return false;
        }
    }

    boolean validateKeystoreStream(InputStream in, String name, String keyStorePassword) {
        if (in == null) {
            LOG.error("Error while validating {}: no content", name);
            return false;
        }

        try {
            // Loading with the password also checks the keystore's integrity, so a wrong password
            // throws and yields false. A null password fails on toCharArray and is caught the same
            // way.
            KeyStore p12 = KeyStore.getInstance("pkcs12");
            p12.load(in, keyStorePassword.toCharArray());
            return true;
        } catch (Exception e) {
            LOG.error("Error while validating {}: {}", name, e.getMessage());
        }

        return false;
    }

    boolean isCorrectRegularExpression(String expression) {
        // Null or empty input counts as valid; otherwise only compilation by Pattern decides.
        if (org.apache.commons.lang3.StringUtils.isEmpty(expression)) {
            return true;
        }

        try {
            Pattern.compile(expression);
            return true;
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    static boolean isPortAvailable(int port) {
        try {
            // Binds a server socket on the port and closes it right away. A bind failure, such as
            // a port in use or a port below 1024 without privileges on Linux, returns false. Port
            // 0 binds any free port and returns true. A value outside 0 to 65535 throws
            // IllegalArgumentException, which this catch does not handle.
            new ServerSocket(port).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
