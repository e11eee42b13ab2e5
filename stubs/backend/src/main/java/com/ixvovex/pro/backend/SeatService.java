// Stand-in for the back-end server's seat service (SeatService): the seats of the recorded launches.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.launcher.SeatEntry;
import com.ixvovex.pro.armi.launcher.SeatServiceSkeleton;
import com.ixvovex.pro.backend.State.Account;

import java.util.ArrayList;
import java.util.List;

public class SeatService extends SeatServiceSkeleton {
    private final State s;

    public SeatService(State state) {
        this.s = state;
    }

    /** All seats for a root admin, else the caller's own. */
    public List<SeatEntry> AllSeats(PROTicket ticket) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            List<SeatEntry> list = new ArrayList<>();
            for (SeatEntry seat : s.seats.values()) {
                if (s.isRootAdmin(a) || s.launches.get(seat.id).owner == a.entity) {
                    list.add(seat);
                }
            }
            return list;
        }
    }

    public int SeatsCapacity(PROTicket ticket) throws UserException {
        synchronized (s) {
            s.caller(ticket);
            return Integer.parseInt(s.setting("seats.capacity"));
        }
    }
}
