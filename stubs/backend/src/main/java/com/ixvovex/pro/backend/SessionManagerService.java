// Stand-in for the back-end server's session manager (PROSessionManagerService): lists, stops, clears and counts the recorded launches.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.armi.publishing.PROProject;
import com.ixvovex.pro.armi.session.PRORequestInfo;
import com.ixvovex.pro.armi.session.PROSession;
import com.ixvovex.pro.armi.session.PROSessionListEntry;
import com.ixvovex.pro.armi.session.PROSessionManagerServiceSkeleton;
import com.ixvovex.pro.armi.session.PROSessionStatisticsEntry;
import com.ixvovex.pro.armi.session.StatData;
import com.ixvovex.pro.backend.State.Account;
import com.ixvovex.pro.backend.State.Launch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class SessionManagerService extends PROSessionManagerServiceSkeleton {
    private static final int[] PERIOD_LENGTH = {0, 4, 7, 10, 13, 16}; // years, months, days, hours, minutes of "yyyy-MM-dd HH:mm"
    private final State s;

    public SessionManagerService(State state) {
        this.s = state;
    }

    public PROSession NewSession(PROTicket ticket, PROProject project, List<PROEntityAuthorization> auth) throws UserException {
        throw State.notOffered("NewSession");
    }

    public int StartSession(PROTicket ticket, PROSession session, String licenseName, int priorityAdjustment, int scheduledAt) throws UserException {
        throw State.notOffered("StartSession");
    }

    public int EndSession(PROTicket ticket, PROSession session) throws UserException {
        throw State.notOffered("EndSession");
    }

    public int InterruptSession(PROTicket ticket, PROSession session) throws UserException {
        synchronized (s) {
            Launch l = s.launch(s.caller(ticket), session.sessionID);
            s.end(l, State.INTERRUPTED);
            return l.entry.status;
        }
    }

    public int CurrentState(PROTicket ticket, PROSession session) throws UserException {
        throw State.notOffered("CurrentState");
    }

    public int SetCurrentState(PROTicket ticket, PROSession session, int state, String message) throws UserException {
        throw State.notOffered("SetCurrentState");
    }

    public int AckStartedNewTask(PROTicket ticket, PROSession session, int maxTaskTime) throws UserException {
        throw State.notOffered("AckStartedNewTask");
    }

    public int AckFinishedAllTasks(PROTicket ticket, PROSession session) throws UserException {
        throw State.notOffered("AckFinishedAllTasks");
    }

    public PRORequestInfo GetRequestInfo(PROTicket ticket, PROSession session) throws UserException {
        throw State.notOffered("GetRequestInfo");
    }

    public int SetRequestInfo(PROTicket ticket, PROSession session, PRORequestInfo requestInfo) throws UserException {
        throw State.notOffered("SetRequestInfo");
    }

    public List<PROSessionListEntry> RetrieveSessionList(PROTicket ticket, String[] ids) throws UserException {
        List<String> wanted = Arrays.asList(ids);
        return list(ticket, l -> wanted.contains(l.entry.session.sessionID));
    }

    /** Sessions of the user and app (PROUser.any and an empty project match all) at most maxAge seconds old; 0 means any age. */
    public List<PROSessionListEntry> RetrieveSessionListByDate(PROTicket ticket, PROUser user, PROProject project, long maxAge) throws UserException {
        long since = System.currentTimeMillis() - maxAge * 1000;
        return list(ticket, l -> matches(l, user, project) && (maxAge <= 0 || l.created >= since));
    }

    public List<PROSessionListEntry> RetrieveActiveSessionList(PROTicket ticket, PROUser user, PROProject project) throws UserException {
        throw State.notOffered("RetrieveActiveSessionList");
    }

    public List<PROSessionListEntry> RetrieveSessionListByStatus(PROTicket ticket, PROUser user, PROProject project, int status) throws UserException {
        return list(ticket, l -> matches(l, user, project) && l.entry.status == status);
    }

    /**
     * Counts the sessions created between beginDate and endDate (epoch seconds) per group. The grouping keys are
     * date (by the resolution: 1 year to 5 minute), user, model, version and status; what is not grouped stays empty.
     */
    public List<PROSessionStatisticsEntry> RetrieveSessionStatistics(PROTicket ticket, PROUser user, PROProject project,
                                                                     long beginDate, long endDate, int resolution, String[] grouping) throws UserException {
        List<String> keys = Arrays.asList(grouping);
        Map<String, List<Launch>> groups = new LinkedHashMap<>();
        synchronized (s) {
            Account a = s.caller(ticket);
            for (Launch l : s.launches.values()) {
                if (visible(a, l) && matches(l, user, project) && l.created >= beginDate * 1000 && l.created <= endDate * 1000 + 999) {
                    String key = (keys.contains("date") ? period(l, resolution) : "") + "\n"
                        + (keys.contains("user") ? l.owner : "") + "\n"
                        + (keys.contains("model") ? l.entry.project.project.name : "") + "\n"
                        + (keys.contains("version") ? l.entry.project.project.version : "") + "\n"
                        + (keys.contains("status") ? l.entry.status : "");
                    groups.computeIfAbsent(key, k -> new ArrayList<>()).add(l);
                }
            }
        }
        List<PROSessionStatisticsEntry> result = new ArrayList<>();
        for (List<Launch> members : groups.values()) {
            Launch first = members.get(0);
            PROSessionStatisticsEntry e = new PROSessionStatisticsEntry();
            e.user = keys.contains("user") ? first.entry.owner : anyUser();
            e.project = new PROProject();
            e.project.name = keys.contains("model") ? first.entry.project.project.name : "";
            e.project.version = keys.contains("version") ? first.entry.project.project.version : "";
            e.period = keys.contains("date") ? period(first, resolution) : "";
            e.status = keys.contains("status") ? first.entry.status : -1;
            e.submitted = members.size();
            e.queueTime = stat(members.stream().mapToDouble(l -> l.entry.queueTime).toArray());
            e.runTime = stat(members.stream().mapToDouble(l -> runTime(l)).toArray());
            result.add(e);
        }
        return result;
    }

    /** Removes the caller's sessions with these ids (a running one is stopped first); returns how many went. */
    public int ClearSessionDatabase(PROTicket ticket, String[] ids) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            int removed = 0;
            for (String id : ids) {
                Launch l = s.launch(a, id);
                s.end(l, State.INTERRUPTED);
                s.launches.remove(id);
                removed++;
            }
            return removed;
        }
    }

    private List<PROSessionListEntry> list(PROTicket ticket, Predicate<Launch> filter) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            List<PROSessionListEntry> list = new ArrayList<>();
            for (Launch l : s.launches.values()) {
                if (visible(a, l) && filter.test(l)) {
                    l.entry.runTime = runTime(l);
                    l.entry.project.existing = s.projects.get(State.key(l.entry.project.project)) == null ? 0 : 1;
                    list.add(l.entry);
                }
            }
            return list;
        }
    }

    private boolean visible(Account a, Launch l) {
        return l.owner == a.entity || s.isRootAdmin(a);
    }

    private static boolean matches(Launch l, PROUser user, PROProject project) {
        boolean anyUser = user == null || user.entity == -1 || "*".equals(user.username);
        boolean anyProject = project == null || project.name == null || project.name.isEmpty();
        return (anyUser || user.entity == l.owner)
            && (anyProject || (project.name.equals(l.entry.project.project.name)
                && (project.version == null || project.version.isEmpty() || project.version.equals(l.entry.project.project.version))));
    }

    private static int runTime(Launch l) {
        return (int) (((l.ended == 0 ? System.currentTimeMillis() : l.ended) - l.created) / 1000);
    }

    private static String period(Launch l, int resolution) {
        return l.entry.createTime.substring(0, PERIOD_LENGTH[Math.max(1, Math.min(5, resolution))]);
    }

    private static StatData stat(double[] values) {
        StatData d = new StatData();
        d.min = Arrays.stream(values).min().orElse(0);
        d.max = Arrays.stream(values).max().orElse(0);
        d.avg = Arrays.stream(values).average().orElse(0);
        return d;
    }

    private static PROUser anyUser() {
        PROUser u = new PROUser();
        u.entity = -1;
        u.username = "*";
        u.environment = "*";
        return u;
    }
}
