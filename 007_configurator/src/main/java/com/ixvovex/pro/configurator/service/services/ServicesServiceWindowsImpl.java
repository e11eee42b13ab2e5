/*
 * Controls the services on Windows, active only under the WINDOWS profile, using the sc tool to
 * read status and the net tool to start and stop. Statuses come either from sc's error exit codes
 * through the CODE_TO_STATUS table or from parsing the STATE line of a successful sc query.
 * startAll and stopAll each issue a single net command, for WEB and PRO respectively, and then
 * report fresh statuses of every service.
 */
package com.ixvovex.pro.configurator.service.services;

import com.ixvovex.pro.configurator.dto.services.Service;
import com.ixvovex.pro.configurator.dto.services.Status;
import com.ixvovex.pro.configurator.exception.ServicesException;

import jakarta.annotation.Resource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.PumpStreamHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Component;

@Component
@Profile("WINDOWS")
public class ServicesServiceWindowsImpl extends AbstractServicesService {

    private static final Logger LOG = LoggerFactory.getLogger(ServicesServiceWindowsImpl.class);

    /**
     * Exit codes of sc that are turned into a status instead of an error; any code not listed
     * makes executeSc throw with the command output as message.
     */
    private static final Map<Integer, Status> CODE_TO_STATUS = new HashMap<>();

    static {
        CODE_TO_STATUS.put(1060, Status.NOT_INSTALLED);
        CODE_TO_STATUS.put(1062, Status.STOPPED);
        CODE_TO_STATUS.put(1056, Status.RUNNING);
        CODE_TO_STATUS.put(5, Status.ACCESS_DENIED);
        CODE_TO_STATUS.put(1068, Status.DEPENDENCY_FAILED_TO_START);
    }

    @Resource
    private MessageSourceAccessor messages;

    private enum Command {
        START("start"),
        STOP("stop"),
        QUERY("query");

        private String cmd;

        Command(String cmd) {
            this.cmd = cmd;
        }
    }

    @Override
    public Status getStatus(Service service) throws ServicesException {
        return executeSc(Command.QUERY, service);
    }

    /**
     * Queries each Service constant in turn; the first failing query aborts with
     * ServicesException.
     */
    @Override
    public Map<Service, Status> getAllStatuses() throws ServicesException {
        Map<Service, Status> statuses = new HashMap<>();

        for (Service service : Service.values()) {
            statuses.put(service, executeSc(Command.QUERY, service));
        }
        return statuses;
    }

    @Override
    public Map<Service, Status> startAll() throws ServicesException {
        executeNet(Command.START, Service.WEB);
        return getAllStatuses();
    }

    @Override
    public Map<Service, Status> stopAll() throws ServicesException {
        // The /y switch answers net's confirmation prompt for stopping dependent services in
        // advance, so the command does not wait for input.
        executeNet(Command.STOP, Service.PRO, "/y");
        return getAllStatuses();
    }

    @Override
    public boolean canRunServices() {
        return isAdmin();
    }

    // Writing to the system preferences only succeeds with administrator rights
    private static boolean isAdmin() {
        Preferences prefs = Preferences.systemRoot();
        try {
            prefs.put("foo", "bar");
            prefs.remove("foo");
            prefs.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void executeNet(Command command, Service service) throws ServicesException {
        executeNet(command, service, null);
    }

    /**
     * The output is only logged, never parsed; a nonzero exit from net arrives as
     * ExecuteException, which is an IOException, and is wrapped in ServicesException.
     */
    private void executeNet(Command command, Service service, String additionalParam) throws ServicesException {
        CommandLine cmdLine = new CommandLine("net");
        cmdLine.addArgument(command.cmd);
        cmdLine.addArgument(service.getServiceName());
        if (additionalParam != null) {
            cmdLine.addArgument(additionalParam);
        }

        OutputStream out = new ByteArrayOutputStream();
        PumpStreamHandler streamHandler = new PumpStreamHandler(out);
        DefaultExecutor executor = new DefaultExecutor();
        executor.setStreamHandler(streamHandler);

        try {
            executor.execute(cmdLine);
        } catch (IOException ioe) {
            LOG.error("Could not execute net {} {}", command.cmd, service.getServiceName());
            throw new ServicesException(ioe);
        }

        LOG.info(out.toString());
    }

    private Status executeSc(Command command, Service service) throws ServicesException {
        try {

            CommandLine cmdLine = new CommandLine("sc");
            cmdLine.addArgument(command.cmd);
            cmdLine.addArgument(service.getServiceName());

            OutputStream out = new ByteArrayOutputStream();
            PumpStreamHandler streamHandler = new PumpStreamHandler(out);
            DefaultExecutor executor = new DefaultExecutor();
            executor.setStreamHandler(streamHandler);

            try {
                executor.execute(cmdLine);
            } catch (ExecuteException e) {
                Status result = CODE_TO_STATUS.get(e.getExitValue());
                if (result == null) {
                    throw new ServicesException(out.toString());
                }
                return result;
            } finally {
                // Closing a byte array stream has no effect on its contents, so the output can
                // still be read below.
                out.close();
            }

            String output = out.toString();
            String[] outputLines = out.toString().split("\n");
            // Fewer than eight lines means the query did not produce the expected layout; the
            // state is read from the fourth line, index 3, after trimming surrounding whitespace,
            // including a trailing carriage return.
            if (outputLines.length < 8) {
                throw new ServicesException(messages.getMessage("services.unexpectedOutput", new Object[]{output}));
            }

            String stateLine = outputLines[3].trim(); // STATE          : 4  RUNNING

            String[] stateLineParts = stateLine.split(" ");
            String state = stateLineParts[stateLineParts.length - 1]; // RUNNING

            Status status = Status.UNKNOWN;

            // A state word with no matching Status constant leaves the result UNKNOWN instead of
            // failing.
            try {
                status = Status.valueOf(state);
            } catch (IllegalArgumentException e) {
                LOG.warn("Could not parse state {}", state);
            }

            LOG.debug("Status {} (parsed from {}) for service {}", status, state, service);
            return status;

        } catch (Throwable e) {
            LOG.error("Could not stop service " + service.getServiceName());
            throw new ServicesException(e);
        }
    }
}
