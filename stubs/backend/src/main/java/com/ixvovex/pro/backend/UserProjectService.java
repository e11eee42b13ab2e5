// Stand-in for the back-end server's per-user view of apps and environments (UserProjectService).
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEnvInfo;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.project.FullProjectInfo;
import com.ixvovex.pro.armi.project.UserProjectServiceSkeleton;
import com.ixvovex.pro.backend.State.Account;
import com.ixvovex.pro.backend.State.Project;

import java.util.ArrayList;
import java.util.List;

public class UserProjectService extends UserProjectServiceSkeleton {
    private final State s;

    public UserProjectService(State state) {
        this.s = state;
    }

    /** The apps the caller may read, with its rights and their tags. */
    public List<FullProjectInfo> GetAvailableProjects(PROTicket ticket) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            List<FullProjectInfo> list = new ArrayList<>();
            for (Project p : s.projects.values()) {
                FullProjectInfo info = info(a, p);
                if (info.permissions.canRead) {
                    list.add(info);
                }
            }
            return list;
        }
    }

    public boolean IsAdminInSomeEnvironment(PROTicket ticket) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            return s.envs.keySet().stream().anyMatch(env -> s.isAdminOf(a, env));
        }
    }

    /** The caller's own environment and those whose rights let it read them; all for a root admin. */
    public List<PROEnvInfo> GetEnvironmentListReadableByUser(PROTicket ticket) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            List<PROEnvInfo> list = new ArrayList<>();
            for (PROEnvInfo env : s.envs.values()) {
                if (env.id == a.env() || (s.rights(a, env.authorization) & State.READ) != 0) {
                    list.add(env);
                }
            }
            return list;
        }
    }

    /** An app unknown here gives an empty info with no rights. */
    public FullProjectInfo GetFullProjectInfo(PROTicket ticket, String appName, String appVersion) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            Project p = s.projects.get(appName + "\n" + appVersion);
            return p == null ? new FullProjectInfo() : info(a, p);
        }
    }

    private FullProjectInfo info(Account a, Project p) {
        int rights = s.rights(a, p.entry.authorization);
        FullProjectInfo info = new FullProjectInfo();
        info.project = p.entry;
        info.permissions.canRead = (rights & State.READ) != 0;
        info.permissions.canWrite = (rights & State.WRITE) != 0;
        info.permissions.canExecute = (rights & State.EXECUTE) != 0;
        info.tags = p.tags.toArray(new String[0]);
        return info;
    }
}
