// Stand-in for the back-end server's publishing service (PROPublishingService): apps and IXVOVEX versions kept in memory, with the uploads as stored objects.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.project.Category;
import com.ixvovex.pro.armi.publishing.IPROPublishCallback;
import com.ixvovex.pro.armi.publishing.PROClientSetup;
import com.ixvovex.pro.armi.publishing.PROIxvovex;
import com.ixvovex.pro.armi.publishing.PROIxvovexEntry;
import com.ixvovex.pro.armi.publishing.PROProject;
import com.ixvovex.pro.armi.publishing.PROProjectEntry;
import com.ixvovex.pro.armi.publishing.PROPublishingInfo;
import com.ixvovex.pro.armi.publishing.PROPublishingServiceSkeleton;
import com.ixvovex.pro.armi.publishing.PROSessionLimits;
import com.ixvovex.pro.armi.publishing.PROVersion;
import com.ixvovex.pro.armi.publishing.PROWorkerSetup;
import com.ixvovex.pro.armi.publishing.PublishAction;
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.armi.storage.IFileRetriever;
import com.ixvovex.pro.backend.State.Account;
import com.ixvovex.pro.backend.State.Project;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PublishingService extends PROPublishingServiceSkeleton {
    private static final Logger LOG = Logger.getLogger(PublishingService.class.getName());
    private static final int PUBLISH_NEW = 0, UPDATE_AND_HIDE_OLD = 2;
    private final State s;

    public PublishingService(State state) {
        this.s = state;
    }

    /** A publication of the uploaded bytes, answered through the callback. */
    private interface Publication {
        PROPublishingInfo publish(byte[] bytes, String fileName) throws UserException;
    }

    /** IXVOVEX publishers and root admins may publish a version, named after the uploaded file. */
    public void PublishIxvovexVersion(PROTicket ticket, IFileRetriever retriever, IPROPublishCallback callback) {
        publish(retriever, callback, (bytes, fileName) -> {
            synchronized (s) {
                Account a = s.caller(ticket);
                if (!s.isRootAdmin(a) && !a.groups.contains(State.IXVOVEX_PUBLISHERS)) {
                    throw State.error(State.ACCESS_DENIED, "Only IXVOVEX publishers may publish IXVOVEX versions");
                }
                PROIxvovexEntry e = new PROIxvovexEntry();
                int dot = fileName.lastIndexOf('.');
                e.ixvovex.name = dot > 0 ? fileName.substring(0, dot) : fileName;
                e.ixvovex.serviceName = e.ixvovex.name;
                e.description = "IXVOVEX " + e.ixvovex.name + " (" + bytes.length + " bytes)";
                e.storedID = s.store(a, new String[] {"Ixvovex"}, e.ixvovex.name, fileName, null, bytes);
                e.datePublish = State.time(System.currentTimeMillis());
                s.ixvovexVersions.put(e.ixvovex.name, e);
                PROPublishingInfo info = new PROPublishingInfo();
                info.name = e.ixvovex.name;
                info.serviceName = e.ixvovex.serviceName;
                return info;
            }
        });
    }

    public PROIxvovexEntry UpdateIxvovexVersionInfo(PROTicket ticket, PROIxvovex ixvovex, String description, List<PROEntityAuthorization> auth) throws UserException {
        throw State.notOffered("UpdateIxvovexVersionInfo");
    }

    public PROIxvovexEntry GetIxvovexVersionInfo(PROTicket ticket, PROIxvovex ixvovex) throws UserException {
        throw State.notOffered("GetIxvovexVersionInfo");
    }

    public int DeleteIxvovexVersion(PROTicket ticket, PROIxvovex ixvovex) throws UserException {
        synchronized (s) {
            ixvovexPublisher(ticket);
            if (!s.ixvovexVersions.containsKey(ixvovex.name)) {
                throw State.error(State.NOT_FOUND, "No IXVOVEX version " + ixvovex.name);
            }
            if (used(ixvovex.name)) {
                throw State.error(State.ACCESS_DENIED, "IXVOVEX version " + ixvovex.name + " runs published apps");
            }
            s.ixvovexVersions.remove(ixvovex.name);
            return 0;
        }
    }

    public List<PROIxvovexEntry> RetrieveIxvovexList(PROTicket ticket) throws UserException {
        synchronized (s) {
            s.caller(ticket);
            return new ArrayList<>(s.ixvovexVersions.values());
        }
    }

    /** Removes the versions that no app runs on; returns how many went. */
    public int DeleteUnusedIxvovexVersions(PROTicket ticket) throws UserException {
        synchronized (s) {
            ixvovexPublisher(ticket);
            int before = s.ixvovexVersions.size();
            s.ixvovexVersions.keySet().removeIf(name -> !used(name));
            return before - s.ixvovexVersions.size();
        }
    }

    /**
     * App publishers and root admins may publish. A new app gives its publisher all rights; an update
     * (behavior 1 keeps the old version, 2 hides it) takes over the old version's rights and tags. A package with a
     * WebUI folder gives an app that runs in the browser (attribute isWebUI).
     */
    public void PublishProject(PROTicket ticket, PROProject project, String description, IFileRetriever retriever, String ixvovexVersionId,
                               List<KeyValuePair> attributes, PublishAction action, String categoryId, IPROPublishCallback callback) {
        publish(retriever, callback, (bytes, fileName) -> {
            synchronized (s) {
                Account a = s.caller(ticket);
                if (!s.isRootAdmin(a) && !a.groups.contains(State.APP_PUBLISHERS)) {
                    throw State.error(State.ACCESS_DENIED, "Only app publishers may publish apps");
                }
                Project old = action.behavior == PUBLISH_NEW ? null : s.projectWith(a, action.updateProject, State.WRITE);
                if (s.projects.containsKey(State.key(project)) && (old == null || !State.key(old.entry.project).equals(State.key(project)))) {
                    throw State.error(State.ACCESS_DENIED, "App " + project.name + " " + project.version + " exists already");
                }
                Project p = new Project();
                p.entry = new PROProjectEntry();
                p.entry.storedID = s.store(a, new String[] {"Apps", project.name, project.version}, "app", fileName, null, bytes);
                update(p.entry, project, description, ixvovexVersionId, attributes, categoryId);
                if (hasWebUi(bytes)) {
                    KeyValuePair webUi = new KeyValuePair();
                    webUi.key = "isWebUI";
                    webUi.value = "true";
                    p.entry.attributes = new ArrayList<>(p.entry.attributes);
                    p.entry.attributes.add(webUi);
                }
                p.entry.existing = 1;
                if (old == null) {
                    PROEntityAuthorization owner = new PROEntityAuthorization();
                    owner.entity = a.entity;
                    owner.authorization = State.READ | State.WRITE | State.EXECUTE;
                    p.entry.authorization.add(owner);
                } else {
                    p.entry.authorization = new ArrayList<>(old.entry.authorization);
                    p.tags.addAll(old.tags);
                    old.tags.clear();
                    if (action.behavior == UPDATE_AND_HIDE_OLD) {
                        s.projects.remove(State.key(old.entry.project));
                    }
                }
                p.published = ++s.publishCount;
                s.projects.put(State.key(project), p);
                PROPublishingInfo info = new PROPublishingInfo();
                info.name = project.name;
                info.version = project.version;
                info.serviceName = project.serviceName;
                return info;
            }
        });
    }

    public PROProjectEntry UpdateProjectInfo(PROTicket ticket, PROProject project, String description, String ixvovexVersionId,
                                             List<KeyValuePair> attributes, List<PROEntityAuthorization> auth, String categoryId) throws UserException {
        synchronized (s) {
            Project p = s.projectWith(s.caller(ticket), project, State.WRITE);
            update(p.entry, p.entry.project, description, ixvovexVersionId, attributes, categoryId);
            p.entry.authorization = auth;
            return p.entry;
        }
    }

    public PROProjectEntry GetProjectInfo(PROTicket ticket, PROProject project) throws UserException {
        synchronized (s) {
            return s.projectWith(s.caller(ticket), project, State.READ).entry;
        }
    }

    public int DeleteProject(PROTicket ticket, PROProject project) throws UserException {
        synchronized (s) {
            s.projectWith(s.caller(ticket), project, State.WRITE);
            s.projects.remove(State.key(project));
            return 0;
        }
    }

    public List<PROProjectEntry> RetrieveProjectList(PROTicket ticket) throws UserException {
        throw State.notOffered("RetrieveProjectList");
    }

    public PROWorkerSetup GetRunDetails(PROTicket ticket, PROProject project, String licenseProfile) throws UserException {
        throw State.notOffered("GetRunDetails");
    }

    public PROClientSetup GetClientRunDetails(PROTicket ticket, PROProject project) throws UserException {
        throw State.notOffered("GetClientRunDetails");
    }

    public PROVersion GetProVersion(String dnsName) throws UserException {
        throw State.notOffered("GetProVersion");
    }

    public PROSessionLimits GetLimits(PROTicket ticket, PROProject project, int sessionType) throws UserException {
        throw State.notOffered("GetLimits");
    }

    /** Reads the upload from a worker thread, then answers through the callback. */
    private void publish(IFileRetriever retriever, IPROPublishCallback callback, Publication publication) {
        s.worker.execute(() -> {
            try {
                String error;
                try {
                    String fileName = retriever.GetName();
                    PROPublishingInfo info = publication.publish(State.drain(retriever), fileName);
                    callback.onComplete("Published " + info.name + " " + info.version, info);
                    return;
                } catch (UserException | TimeOutException e) {
                    error = e.getMessage();
                }
                callback.onError(error);
            } catch (ConnectionException e) {
                LOG.log(Level.WARNING, "Could not answer a publication", e);
            }
        });
    }

    private void update(PROProjectEntry entry, PROProject project, String description, String ixvovexVersionId,
                        List<KeyValuePair> attributes, String categoryId) throws UserException {
        PROIxvovexEntry ixvovex = s.ixvovexVersions.get(ixvovexVersionId);
        if (ixvovex == null) {
            throw State.error(State.NOT_FOUND, "No IXVOVEX version " + ixvovexVersionId);
        }
        Category category = categoryId == null || categoryId.isEmpty() ? new Category() : s.categories.get(categoryId);
        if (category == null) {
            throw State.error(State.NOT_FOUND, "No category " + categoryId);
        }
        entry.project = project;
        entry.description = description == null ? "" : description;
        entry.ixvovex = ixvovex;
        entry.attributes = attributes == null ? new ArrayList<>() : attributes;
        entry.category = category;
    }

    /** An app package is a zip; one with a WebUI folder runs in the browser. */
    private static boolean hasWebUi(byte[] bytes) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if (e.getName().startsWith("WebUI/")) {
                    return true;
                }
            }
        } catch (IOException e) {
            LOG.fine("The app package is no zip: " + e.getMessage());
        }
        return false;
    }

    private void ixvovexPublisher(PROTicket ticket) throws UserException {
        Account a = s.caller(ticket);
        if (!s.isRootAdmin(a) && !a.groups.contains(State.IXVOVEX_PUBLISHERS)) {
            throw State.error(State.ACCESS_DENIED, "Only IXVOVEX publishers may do this");
        }
    }

    private boolean used(String ixvovexName) {
        return s.projects.values().stream().anyMatch(p -> p.entry.ixvovex.ixvovex.name.equals(ixvovexName));
    }
}
