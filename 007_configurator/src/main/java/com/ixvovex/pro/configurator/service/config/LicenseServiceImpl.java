/*
 * Queries a license server to validate a profile and read its capacity. Both public methods parse
 * a "host:port,profile" string, connect a LicenseServerMonitor to the given port plus one, fetch
 * server statistics, and match profiles by name ignoring case. The monitor is disconnected in
 * finally on every path. Validation reports each outcome as a LicenseStatuses value instead of
 * throwing; the capacity lookup returns -1 on any failure.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.LicenseServer.IMonitor;
import com.ixvovex.LicenseServer.ProfileStatistics;
import com.ixvovex.LicenseServer.ServerStatistics;
import com.ixvovex.LicenseServer.connect.LicenseServerMonitor;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.configurator.dto.config.LicenseStatuses;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LicenseServiceImpl implements LicenseService {

    private static final Logger LOG = LoggerFactory.getLogger(LicenseServiceImpl.class);

    @Override
    public LicenseStatuses isValidLicense(String licenseProfile, int capacity) {
        LicenseServerMonitor LSmonitor = new LicenseServerMonitor();
        try {
            LicenseServerInfo info = parseLicenseProfileString(licenseProfile);
            if(info == null) {
                return LicenseStatuses.PROFILE_NOT_VALID;
            }
            LSmonitor.Connect(info.host, info.port + 1, 0);
            IMonitor monitor = LSmonitor.get_Monitor();
            ServerStatistics allStats = monitor.GetServerStatistics(true, true, true, true);

            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            final LocalDate now = LocalDate.now();

            // Maps license name to expiration date string. Collectors.toMap throws on duplicate
            // license names; that lands in the generic catch and yields ERROR.
            final Map<String, String> licenseExpirations = allStats.licenses.stream()
                .collect(Collectors.toMap(t -> t.name, t -> t.expirationDate));

            boolean hasProfile = false;
            // Every profile with a matching name is checked, and the first failing check returns
            // at once. For example, max 10 connections with capacity 12 gives CAPACITY_EXCEEDED,
            // while max 12 passes. An attached license missing from the map gives
            // PROFILE_NOT_VALID.
            for(ProfileStatistics profile : allStats.profiles) {
                if(profile.name.equalsIgnoreCase(info.profile)) {
                    if(profile.numConnectionsMax < capacity) {
                        return LicenseStatuses.CAPACITY_EXCEEDED;
                    }
                    String licenseExpiration = licenseExpirations.get(profile.attachedLicense);
                    if(licenseExpiration == null) {
                        return LicenseStatuses.PROFILE_NOT_VALID;
                    }
                    // An empty expiration string means no expiry. Otherwise the yyyy-MM-dd date
                    // must not be before today, so a license expiring today still passes. A date
                    // that cannot be parsed throws and yields ERROR.
                    if(!licenseExpiration.isEmpty() && LocalDate.parse(licenseExpiration, dateTimeFormatter).isBefore(now)) {
                        return LicenseStatuses.LICENSE_EXPIRED;
                    }
                    hasProfile = true;
                }
            }
            if(!hasProfile) {
                return LicenseStatuses.PROFILE_NOT_FOUND;
            }
            return LicenseStatuses.SUCCESS;
        } catch(UserException ue) {
            LOG.warn("A user exception {} has occurred while validating license profile {}", ue.getMessage(), licenseProfile);
            return LicenseStatuses.SERVER_NOT_FOUND;
        } catch (Exception e){
            LOG.error("An error has occurred while validating license profile " + licenseProfile, e);
            return LicenseStatuses.ERROR;
        } finally {
            LSmonitor.Disconnect();
        }
    }

    @Override
    public int getCapacity(String licenseProfile) {
        LicenseServerMonitor LSmonitor = new LicenseServerMonitor();
        try {
            LicenseServerInfo info = parseLicenseProfileString(licenseProfile);
            if(info == null) {
                throw new IllegalStateException("Could not parse profile " + licenseProfile);
            }
            LSmonitor.Connect(info.host, info.port + 1, 0);
            IMonitor monitor = LSmonitor.get_Monitor();
            ServerStatistics allStats = monitor.GetServerStatistics(true, true, true, true);
            for(ProfileStatistics profile : allStats.profiles) {
                if(profile.name.equalsIgnoreCase(info.profile)) {
                    return profile.numConnectionsMax;
                }
            }
            throw new IllegalStateException("Could not find " + info.profile);
        } catch(Exception e) {
            LOG.error("Could not get capacity for " + licenseProfile, e);
            return -1;
        } finally {
            LSmonitor.Disconnect();
        }
    }

    /**
     * Returns null unless splitting on ':' and on ',' each gives exactly two parts and the text
     * between them parses as an int. For example, "lichost:27000,prof" gives host lichost, port
     * 27000, profile prof, while "lichost:x,prof" gives null.
     */
    LicenseServerInfo parseLicenseProfileString(String licenseProfile) {
        String[] split = licenseProfile.split(":");
        if (split.length != 2){
            return null;
        }
        split = licenseProfile.split(",");
        if (split.length != 2){
            return null;
        }
        int semiliconIndex = licenseProfile.indexOf(":");
        int comaIndex = licenseProfile.indexOf(",");

        String host = licenseProfile.substring(0, semiliconIndex);
        String profile = licenseProfile.substring(comaIndex + 1, licenseProfile.length());
        int port;
        try{
            port = Integer.parseInt(licenseProfile.substring(semiliconIndex + 1, comaIndex));
            } catch(NumberFormatException e) {
            return null;
        }

        return new LicenseServerInfo(host, port, profile);
    }

    /**
     * Holds the three parsed parts. The outer class reads its private fields directly.
     */
    class LicenseServerInfo {
        private String host;
        private int port;
        private String profile;

        private LicenseServerInfo(String host, int port, String profile) {
            this.host = host;
            this.port = port;
            this.profile = profile;
        }
    }
}
