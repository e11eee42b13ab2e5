// Stand-in for the back-end server's app category service (ProjectCategoryService).
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.project.Category;
import com.ixvovex.pro.armi.project.ProjectCategoryServiceSkeleton;
import com.ixvovex.pro.backend.State.Account;
import com.ixvovex.pro.backend.State.Project;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ProjectCategoryService extends ProjectCategoryServiceSkeleton {
    private final State s;

    public ProjectCategoryService(State state) {
        this.s = state;
    }

    public Category Create(PROTicket ticket, String value) throws UserException {
        synchronized (s) {
            publisher(ticket);
            Category c = new Category();
            c.id = String.valueOf(s.nextCategoryId++);
            c.value = value;
            s.categories.put(c.id, c);
            return c;
        }
    }

    public List<Category> ListAllOrderedByValue(PROTicket ticket) throws UserException {
        synchronized (s) {
            s.caller(ticket);
            List<Category> list = new ArrayList<>(s.categories.values());
            list.sort(Comparator.comparing((Category c) -> c.value, String.CASE_INSENSITIVE_ORDER));
            return list;
        }
    }

    public Category Update(PROTicket ticket, Category category) throws UserException {
        synchronized (s) {
            publisher(ticket);
            category(category.id).value = category.value;
            return category(category.id);
        }
    }

    /** Apps of a removed category are left without one. */
    public void Delete(PROTicket ticket, String id) throws UserException {
        synchronized (s) {
            publisher(ticket);
            Category c = s.categories.remove(category(id).id);
            for (Project p : s.projects.values()) {
                if (p.entry.category == c) {
                    p.entry.category = new Category();
                }
            }
        }
    }

    private Category category(String id) throws UserException {
        Category c = s.categories.get(id);
        if (c == null) {
            throw State.error(State.NOT_FOUND, "No category " + id);
        }
        return c;
    }

    private void publisher(PROTicket ticket) throws UserException {
        Account a = s.caller(ticket);
        if (!s.isRootAdmin(a) && !a.groups.contains(State.APP_PUBLISHERS)) {
            throw State.error(State.ACCESS_DENIED, "Only app publishers may change categories");
        }
    }
}
