/*
 * Runs systemctl start, stop or status for a service unit and turns the outcome into a Status.
 * Each constant carries its systemctl verb, the exit codes Commons Exec should treat as normal,
 * and a parser mapping those codes to a Status. Exit codes outside the allowed set make the
 * executor throw, which execute wraps in ServicesException.
 */
package com.ixvovex.pro.configurator.service.services;

import com.ixvovex.pro.configurator.dto.services.Service;
import com.ixvovex.pro.configurator.dto.services.Status;
import com.ixvovex.pro.configurator.exception.ServicesException;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum LinuxServiceCommand {
    START("start", new int[]{0, 1, 2}, new StartExitValueParser()),
    STOP("stop", new int[]{0, 1, 2}, new StopExitValueParser()),
    STATUS("status", new int[]{0, 1, 2, 3, 4}, new StatusExitValueParser());

    private static final Logger LOG = LoggerFactory.getLogger(LinuxServiceCommand.class);
    private final String cmd;
    private final int[] normalExitStatus;
    private final ExitValueParser exitValueParser;

    LinuxServiceCommand(String cmd, int[] normalExitStatus, ExitValueParser exitValueParser) {
        this.cmd = cmd;
        this.normalExitStatus = normalExitStatus;
        this.exitValueParser = exitValueParser;
    }

    public Status execute(Service service) throws ServicesException {
        try (OutputStream out = new ByteArrayOutputStream()) {
            CommandLine cmdLine = new CommandLine("systemctl");
            cmdLine.addArgument(cmd);
            // The unit name is the service name plus the .service suffix, so a name foo becomes
            // foo.service.
            cmdLine.addArgument(service.getServiceName() + ".service");

            // Standard output and standard error both go into the same in-memory buffer, so
            // parseResult sees the combined text.
            PumpStreamHandler streamHandler = new PumpStreamHandler(out);
            DefaultExecutor executor = new DefaultExecutor();
            executor.setExitValues(normalExitStatus);
            executor.setStreamHandler(streamHandler);

            int exitValue = executor.execute(cmdLine);

            Status result = parseResult(exitValue, out.toString());

            LOG.debug("Status for service {} is {}", service.getTitle(), result.getDescription());

            return result;

        } catch (Exception e) {
            throw new ServicesException(e);
        }
    }

    /**
     * Output ending in "unrecognized service" after trimming wins over the exit code and yields
     * NOT_INSTALLED; otherwise the command-specific parser decides. Example: STATUS with exit 3
     * and any other output gives STOPPED.
     */
    public Status parseResult(int exitValue, String output) {
        Status result;
        if (output.trim().endsWith("unrecognized service")) {
            result = Status.NOT_INSTALLED;
        } else {
            result = exitValueParser.parseExitValue(exitValue);
        }
        LOG.debug("Status is {} (parsed from {} {}", result, exitValue, output);
        return result;
    }

    private interface ExitValueParser {
        Status parseExitValue(int exitValue);
    }

    /**
     * START only allows exits 0 to 2, so through execute the default branch is not reached.
     */
    private static class StartExitValueParser implements ExitValueParser {

        @Override
        public Status parseExitValue(int exitValue) {
            switch (exitValue) {
                case 0:
                case 1:
                    return Status.RUNNING;
                case 2:
                    return Status.STOPPED;
                default:
                    return Status.UNKNOWN;
            }
        }
    }

    /**
     * Mirror of the start mapping: exits 0 and 1 mean the unit ended up stopped, 2 means it is
     * still running.
     */
    private static class StopExitValueParser implements ExitValueParser {

        @Override
        public Status parseExitValue(int exitValue) {
            switch (exitValue) {
                case 0:
                case 1:
                    return Status.STOPPED;
                case 2:
                    return Status.RUNNING;
                default:
                    return Status.UNKNOWN;
            }
        }
    }

    /**
     * STATUS allows exit 4, but this parser has no case for it, so exit 4 results in UNKNOWN.
     */
    private static class StatusExitValueParser implements ExitValueParser {

        @Override
        public Status parseExitValue(int exitValue) {
            switch (exitValue) {
                case 0:
                    return Status.RUNNING;
                case 1:
                case 2:
                case 3:
                    return Status.STOPPED;
                default:
                    return Status.UNKNOWN;
            }
        }
    }
}
