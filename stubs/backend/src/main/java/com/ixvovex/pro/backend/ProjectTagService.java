// Stand-in for the back-end server's tag service (ProjectTagService): tags name one version of an app each.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.publishing.PROProject;
import com.ixvovex.pro.armi.publishing.ProjectTagServiceSkeleton;
import com.ixvovex.pro.backend.State.Account;
import com.ixvovex.pro.backend.State.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectTagService extends ProjectTagServiceSkeleton {
    private final State s;

    public ProjectTagService(State state) {
        this.s = state;
    }

    /** The readable versions of the app with this tag; "latest" without such a version is the one published last. */
    public List<PROProject> findByNameAndTag(PROTicket ticket, String name, String tag) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            List<PROProject> found = new ArrayList<>();
            Project latest = null;
            for (Project p : s.projects.values()) {
                if (p.entry.project.name.equals(name) && (s.rights(a, p.entry.authorization) & State.READ) != 0) {
                    if (p.tags.contains(tag)) {
                        found.add(p.entry.project);
                    }
                    if (latest == null || p.published > latest.published) {
                        latest = p;
                    }
                }
            }
            if (found.isEmpty() && "latest".equals(tag) && latest != null) {
                found.add(latest.entry.project);
            }
            return found;
        }
    }

    /** Gives the version these tags, taking them from the app's other versions. */
    public PROProject setTags(PROTicket ticket, PROProject project, String[] tags) throws UserException {
        synchronized (s) {
            Project target = s.projectWith(s.caller(ticket), project, State.WRITE);
            for (Project p : s.projects.values()) {
                if (p.entry.project.name.equals(project.name)) {
                    p.tags.removeAll(Arrays.asList(tags));
                }
            }
            target.tags.clear();
            target.tags.addAll(Arrays.asList(tags));
            return target.entry.project;
        }
    }
}
