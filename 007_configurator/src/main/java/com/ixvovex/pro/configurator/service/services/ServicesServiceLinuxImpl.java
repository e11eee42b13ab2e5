/*
 * Controls the services on Linux through LinuxServiceCommand, active only under the LINUX profile.
 * startAll is ordered: PRO is started first and its port polled until it accepts connections, and
 * only then is WEB started and polled the same way. A service whose port never opens is stopped
 * again and reported with the stop command's status. stopAll and getAllStatuses run one command
 * for each Service constant.
 */
package com.ixvovex.pro.configurator.service.services;

import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.services.Service;
import com.ixvovex.pro.configurator.dto.services.Status;
import com.ixvovex.pro.configurator.exception.ServicesException;

import jakarta.annotation.Resource;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

@Component
@Profile("LINUX")
public class ServicesServiceLinuxImpl extends AbstractServicesService {

    private static final Logger LOG = LoggerFactory.getLogger(ServicesServiceLinuxImpl.class);

    /**
     * Up to 300 polls one second apart, so a service gets about five minutes to open its port.
     */
    private static final int START_NUM_ATTEMPTS = 300;
    private static final int START_RETRY_TIME_MILLIS = 1000;

    private static final int WEB_PORT = 8080;
    private static final int PRO_PORT = 19340;

    @Resource
    private DbHolder dbHolder;

    @Override
    public Status getStatus(Service service) throws ServicesException {
        return LinuxServiceCommand.STATUS.execute(service);
    }

    @Override
    public Map<Service, Status> startAll() throws ServicesException {
        LOG.debug("Starting all services");
        Status proStatus = LinuxServiceCommand.START.execute(Service.PRO);

        proStatus = waitForProToStart(proStatus);

        // If PRO is not running, WEB is never started and the result reports PRO as STOPPED and
        // WEB as DEPENDENCY_FAILED_TO_START, whatever the actual PRO status was, for example
        // NOT_INSTALLED.
        if (proStatus.isRunning()) {
            LOG.debug("{} is running, starting {}", Service.PRO.getTitle(), Service.WEB.getTitle());

            Status webStatus = LinuxServiceCommand.START.execute(Service.WEB);

            webStatus = waitForWebToStart(webStatus);

            return statuses(proStatus, webStatus);
        } else {
            return statuses(Status.STOPPED, Status.DEPENDENCY_FAILED_TO_START);
        }
    }

    /**
     * A non-running start status is passed through without polling; an interrupted wait or a
     * failed command is wrapped in ServicesException.
     */
    private Status waitForProToStart(Status proStatus) throws ServicesException {
        try {
            if (proStatus.isRunning()) {
                String hostname = "localhost";
                int port = PRO_PORT;
                LOG.debug("Checking PRO server on {}:{}", hostname, port);
                return waitForPort(hostname, port);
            } else {
                LOG.debug("{} is not running, status is {}", Service.PRO.getTitle(), proStatus.getDescription());
                return proStatus;
            }
        } catch (Exception e) {
            throw new ServicesException(e);
        }
    }

    private Status waitForWebToStart(Status webStatus) throws ServicesException {
        try {
            if (webStatus.isRunning()) {
                String hostname = "localhost";
                int port = WEB_PORT;
                LOG.debug("Checking web server on {}:{}", hostname, port);
                return waitForPort(hostname, port);
            } else {
                LOG.debug("{} is not running, status is {}", Service.WEB.getTitle(), webStatus.getDescription());
                return webStatus;
            }
        } catch (Exception e) {
            throw new ServicesException(e);
        }
    }

    /**
     * Returns RUNNING on the first successful connection; after the last failed poll it runs STOP,
     * picking WEB when the port is WEB_PORT and PRO for any other port, and returns that status.
     */
    private Status waitForPort(String hostname, int port) throws InterruptedException, ServicesException {
        for (int i = 0; i < START_NUM_ATTEMPTS; ++i) {
            if (isPortListening(hostname, port)) {
                return Status.RUNNING;
            } else {
                LOG.debug("Could not find listening port on {}:{} so far (attempt #{}), will retry again in 1 second.", hostname, port, i);
                Thread.sleep(START_RETRY_TIME_MILLIS);
            }
        }

        LOG.warn("Could not find listening port on {}:{} after {} seconds", hostname, port, START_NUM_ATTEMPTS);
        return LinuxServiceCommand.STOP.execute(port == WEB_PORT ? Service.WEB : Service.PRO);
    }

    /**
     * A port counts as listening when a TCP connection can be opened; refusal, an unknown host or
     * any other IOException gives false. The socket is closed right away.
     */
    public static boolean isPortListening(String hostname, int port) {
        try {
            Socket socket = new Socket(hostname, port);
            socket.close();
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    private Map<Service, Status> statuses(Status proStatus, Status webStatus) {
        Map<Service, Status> result = new HashMap<>();
        result.put(Service.PRO, proStatus);
        result.put(Service.WEB, webStatus);
        return result;
    }

    @Override
    public Map<Service, Status> stopAll() throws ServicesException {
        return execute(LinuxServiceCommand.STOP);
    }

    @Override
    public Map<Service, Status> getAllStatuses() throws ServicesException {
        return execute(LinuxServiceCommand.STATUS);
    }

    /**
     * Runs the command for each Service constant in declaration order; a failure for one service
     * aborts the loop and discards the statuses gathered so far.
     */
    private Map<Service, Status> execute(LinuxServiceCommand linuxServiceCommand) throws ServicesException {
        Map<Service, Status> statuses = new HashMap<>();
        for (Service service : Service.values()) {
            statuses.put(service, linuxServiceCommand.execute(service));
        }
        return statuses;
    }

    /**
     * Always true here; no permission check is made on Linux.
     */
    @Override
    public boolean canRunServices() {
        return true;
    }
}
