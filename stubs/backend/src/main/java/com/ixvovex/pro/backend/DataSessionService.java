// Stand-in for the back-end server's data session service (PRODataSessionService): the data sessions of the recorded launches.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.datasession.DataSession;
import com.ixvovex.pro.armi.datasession.PRODataSessionServiceSkeleton;
import com.ixvovex.pro.backend.State.Account;

import java.util.ArrayList;
import java.util.List;

public class DataSessionService extends PRODataSessionServiceSkeleton {
    private final State s;

    public DataSessionService(State state) {
        this.s = state;
    }

    /** All data sessions for a root admin, else the caller's own. */
    public List<DataSession> GetAllDataSessions(PROTicket ticket) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            List<DataSession> list = new ArrayList<>();
            for (DataSession ds : s.dataSessions.values()) {
                if (s.isRootAdmin(a) || s.launches.get(ds.id).owner == a.entity) {
                    list.add(ds);
                }
            }
            return list;
        }
    }

    public int TerminateSession(PROTicket ticket, String id) throws UserException {
        synchronized (s) {
            State.Launch l = s.launch(s.caller(ticket), id);
            if (!s.dataSessions.containsKey(id)) {
                throw State.error(State.NO_SESSION, "The session no longer exists");
            }
            s.end(l, State.INTERRUPTED);
            return 0;
        }
    }
}
