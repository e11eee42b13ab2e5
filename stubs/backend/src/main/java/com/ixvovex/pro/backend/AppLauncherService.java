// Stand-in for the back-end server's app launcher (PROAppLauncherService): a launch records a session, a seat and a data session; no app is started.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.datasession.DataSession;
import com.ixvovex.pro.armi.launcher.DataSessionDetails;
import com.ixvovex.pro.armi.launcher.ILaunchWebUiAppCallback;
import com.ixvovex.pro.armi.launcher.LaunchAppRequest;
import com.ixvovex.pro.armi.launcher.LaunchDesktopAppResponse;
import com.ixvovex.pro.armi.launcher.PROAppLauncherServiceSkeleton;
import com.ixvovex.pro.armi.launcher.SeatEntry;
import com.ixvovex.pro.armi.publishing.PROProject;
import com.ixvovex.pro.armi.session.PROSessionListEntry;
import com.ixvovex.pro.backend.State.Account;
import com.ixvovex.pro.backend.State.Launch;
import com.ixvovex.pro.backend.State.Project;

import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppLauncherService extends PROAppLauncherServiceSkeleton {
    private static final Logger LOG = Logger.getLogger(AppLauncherService.class.getName());
    private final State s;

    public AppLauncherService(State state) {
        this.s = state;
    }

    public LaunchDesktopAppResponse LaunchDesktopApp(LaunchAppRequest request) throws UserException {
        LaunchDesktopAppResponse response = new LaunchDesktopAppResponse();
        response.seat = launch(request);
        return response;
    }

    /** Answers through the callback, from a worker thread, with the new session's id. */
    public void LaunchWebUiApp(LaunchAppRequest request, ILaunchWebUiAppCallback callback) {
        s.worker.execute(() -> {
            try {
                try {
                    callback.onSuccess(launch(request));
                } catch (UserException e) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                }
            } catch (ConnectionException e) {
                LOG.log(Level.WARNING, "Could not answer a WebUI launch", e);
            }
        });
    }

    public String ClaimSeat(PROTicket ticket, String key) throws UserException {
        synchronized (s) {
            s.launch(s.caller(ticket), key);
            SeatEntry seat = s.seats.get(key);
            if (seat == null) {
                throw State.error(State.NOT_FOUND, "Seat " + key + " is no longer reserved");
            }
            seat.state = "Claimed";
            seat.expirationTime = "";
            return key;
        }
    }

    public void ReleaseSeat(PROTicket ticket, String key) {
        synchronized (s) {
            try {
                s.end(s.launch(s.caller(ticket), key), State.FINISHED);
            } catch (UserException e) {
                LOG.info("ReleaseSeat " + key + ": " + e.getMessage());
            }
        }
    }

    /** Ends a reserved seat's launch as an expired reservation is ended; a claimed seat stays. */
    public int DeleteReservedSeat(PROTicket ticket, String key) throws UserException {
        synchronized (s) {
            Launch l = s.launch(s.caller(ticket), key);
            SeatEntry seat = s.seats.get(key);
            if (seat == null || !seat.state.equals("Reserved")) {
                throw State.error(State.NOT_FOUND, "Seat " + key + " is not reserved");
            }
            s.end(l, State.FINISHED);
            return 0;
        }
    }

    /** Where the web router finds the app of a running session: the host and port of the settings. */
    public DataSessionDetails GetDataSessionDetails(PROTicket ticket, String id) throws UserException {
        synchronized (s) {
            s.launch(s.caller(ticket), id);
            if (!s.dataSessions.containsKey(id)) {
                throw State.error(State.NO_SESSION, "The session no longer exists");
            }
            DataSessionDetails details = new DataSessionDetails();
            details.host = s.setting("dataSession.host");
            details.port = Integer.parseInt(s.setting("dataSession.port"));
            return details;
        }
    }

    /** Needs the execute right and a free seat; reservations past their expiration time are ended first. */
    private String launch(LaunchAppRequest request) throws UserException {
        synchronized (s) {
            Account a = s.caller(request.ticket);
            PROProject wanted = new PROProject();
            wanted.name = request.appName;
            wanted.version = request.appVersion;
            Project p = s.projectWith(a, wanted, State.EXECUTE);
            long now = System.currentTimeMillis();
            for (SeatEntry reserved : new ArrayList<>(s.seats.values())) {
                if (reserved.state.equals("Reserved") && reserved.expirationTime.compareTo(State.time(now)) < 0) {
                    s.end(s.launches.get(reserved.id), State.FINISHED);
                }
            }
            int capacity = Integer.parseInt(s.setting("seats.capacity"));
            if (s.seats.size() >= capacity) {
                throw State.error(State.ACCESS_DENIED, "All " + capacity + " seats are taken");
            }
            String id = UUID.randomUUID().toString();
            String user = s.proUser(a).username + "@" + s.proUser(a).environment;

            Launch l = new Launch();
            l.owner = a.entity;
            l.created = now;
            l.entry = new PROSessionListEntry();
            l.entry.session.sessionID = id;
            l.entry.owner = s.proUser(a);
            l.entry.project = p.entry;
            l.entry.authorization = p.entry.authorization;
            l.entry.createTime = State.time(now);
            l.entry.status = State.RUNNING;
            s.launches.put(id, l);

            SeatEntry seat = new SeatEntry();
            seat.id = id;
            seat.user = user;
            seat.state = "Reserved";
            seat.creationTime = State.time(now);
            seat.expirationTime = State.time(now + 60000L * Integer.parseInt(s.setting("seats.reservationMinutes")));
            s.seats.put(id, seat);

            DataSession ds = new DataSession();
            ds.id = id;
            ds.processId = String.valueOf(++s.launchCount);
            ds.deviceId = request.deviceId == null ? "" : request.deviceId;
            ds.username = l.entry.owner.username;
            ds.environment = l.entry.owner.environment;
            ds.projectName = p.entry.project.name;
            ds.projectVersion = p.entry.project.version;
            ds.createTime = State.time(now);
            s.dataSessions.put(id, ds);
            return id;
        }
    }
}
