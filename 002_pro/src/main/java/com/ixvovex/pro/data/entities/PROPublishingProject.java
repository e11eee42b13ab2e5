/*
 * Maps a row of publishing_models, where each name and version pair is unique. Deletes are soft:
 * Hibernate runs the @SQLDelete update, which sets deleted to 1 and clears stored_id, and @Where
 * hides deleted rows from loads and queries. Attributes are stored as one string and turned into a
 * KeyValuePairList on each read. markAsWebUi and getAppType use this to set and read the isWebUI
 * flag.
 */
package com.ixvovex.pro.data.entities;

import com.ixvovex.pro.armi.publishing.PROProject;
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.common.KeyValuePairList;

import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import jakarta.persistence.UniqueConstraint;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.Where;

/**
 * Representation of an ixvovex project and all required information
 * for as long as this intermediate representation is needed.
 */
@Entity
@Table(name = "publishing_models", uniqueConstraints =
@UniqueConstraint(columnNames = {"name", "version"})
)
@SQLDelete(sql = "UPDATE publishing_models set deleted = 1,stored_id=null WHERE id = ?")
@Where(clause = "deleted = 0")
public class PROPublishingProject implements Serializable {
    private static final long serialVersionUID = 2L;

    /* Attribute key in the attributes list marking a WebUI app */
    private static final String IS_WEB_UI_ATTRIBUTE = "isWebUI";

    // allocationSize 1 means each insert takes its next id straight from publishing_models_id_seq.
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "publishing_models_seq")
    @SequenceGenerator(name = "publishing_models_seq", sequenceName = "publishing_models_id_seq", allocationSize = 1)
    private int id;

    private String name;
    private String version;
    private String attributes;

    @Column(name = "authorization_enc")
    private String authorization;

    @Column(name = "date_publish")
    private String datePublish;

    private String description;

    // Starts at 0 so new rows match the @Where clause; only the soft delete sets it to 1.
    private int deleted = 0;

    @ManyToOne
    @JoinColumns({@JoinColumn(name = "owner")})
    private PROAuthenticationUser owner;

    @ManyToOne
    @JoinColumn(name = "ixvovex_version_id")
    private PROPublishingIxvovex ixvovexVersion;

    // The soft delete nulls this join column, so a deleted project no longer points to its stored
    // object version.
    @ManyToOne
    @JoinColumn(name = "stored_id")
    private PROStorageObjectVersion objectVersion;

    // Tags live in project_tag, one row per value keyed by project_id, and are fetched only on
    // access.
    @ElementCollection(fetch = FetchType.LAZY)
    @CollectionTable(name = "project_tag", joinColumns = @JoinColumn(name = "project_id"))
    @Column(name = "value")
    private Set<String> tags;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "category_id")
    private ProjectCategory category;

    @Column(name = "data_memory")
    private int dataMemory;

    @Column(name = "data_soft_cpu")
    private int dataSoftCPU;

    @Column(name = "data_hard_cpu")
    private int dataHardCPU;

    @Column(name = "solve_memory")
    private int solveMemory;

    @Column(name = "solve_soft_cpu")
    private int solveSoftCPU;

    @Column(name = "solve_hard_cpu")
    private int solveHardCPU;


    public PROPublishingProject() {
    }

    // Copies only the name and version from the transfer object.
    public PROPublishingProject(PROProject project) {
        this(project.name, project.version);
    }

    public PROPublishingProject(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getDatePublish() {
        return datePublish;
    }

    public void setDatePublish(String datePublish) {
        this.datePublish = datePublish;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PROAuthenticationUser getOwner() {
        return owner;
    }

    public void setOwner(PROAuthenticationUser owner) {
        this.owner = owner;
    }

    public PROPublishingIxvovex getIxvovexVersion() {
        return ixvovexVersion;
    }

    public void setIxvovexVersion(PROPublishingIxvovex ixvovexVersion) {
        this.ixvovexVersion = ixvovexVersion;
    }

    public PROStorageObjectVersion getObjectVersion() {
        return objectVersion;
    }

    public void setObjectVersion(PROStorageObjectVersion objectVersion) {
        this.objectVersion = objectVersion;
    }

    // Builds a new list from the stored string on each call, so changes to the result are lost
    // unless they are passed back to setAttributeList.
    @Transient
    public KeyValuePairList getAttributeList() {
        return new KeyValuePairList(attributes);
    }

    @Transient
    public void setAttributeList(KeyValuePairList attributeList) {
        this.attributes = attributeList.toString();

    }

    @Transient
    public void setAttributeList(List<KeyValuePair> attributeList) {
        this.attributes = KeyValuePairList.toString(attributeList);

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getId() {
        return id;
    }

    @Transient
    public void setId(int id) {
        this.id = id;
    }

    public Set<String> getTags() {
        return tags;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    // Projects are equal only when id, name and version all match, in line with hashCode.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PROPublishingProject project = (PROPublishingProject) o;
        if (id != project.id) return false;

        if (name != null ? !name.equals(project.name) : project.name != null) return false;
        return version != null ? version.equals(project.version) : project.version == null;
    }

    @Override
    public int hashCode() {
        // id is 0 until the sequence assigns one on persist, so a new instance's hash value
        // changes at that point.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }

    // WEBUI only when the isWebUI attribute equals the string "true"; any other stored value gives
    // DESKTOP.
    public PROAppType getAppType() {
        return getAttributeList().getAttribute(IS_WEB_UI_ATTRIBUTE).equals(Boolean.TRUE.toString()) ?
                PROAppType.WEBUI :
                PROAppType.DESKTOP;
    }

    // Reads, changes and writes back the attribute string. The write-back is needed because
    // getAttributeList returns a fresh copy.
    public void markAsWebUi() {
        KeyValuePairList attributeList = getAttributeList();
        attributeList.addAttribute(IS_WEB_UI_ATTRIBUTE, Boolean.TRUE.toString());
        setAttributeList(attributeList);
    }

    public ProjectCategory getCategory() {
        return category;
    }

    public void setCategory(ProjectCategory category) {
        this.category = category;
    }

    public int getDataMemory() {
        return dataMemory;
    }

    public void setDataMemory(int dataMemory) {
        this.dataMemory = dataMemory;
    }

    public int getDataSoftCPU() {
        return dataSoftCPU;
    }

    public void setDataSoftCPU(int dataSoftCPU) {
        this.dataSoftCPU = dataSoftCPU;
    }

    public int getDataHardCPU() {
        return dataHardCPU;
    }

    public void setDataHardCPU(int dataHardCPU) {
        this.dataHardCPU = dataHardCPU;
    }

    public int getSolveMemory() {
        return solveMemory;
    }

    public void setSolveMemory(int solveMemory) {
        this.solveMemory = solveMemory;
    }

    public int getSolveSoftCPU() {
        return solveSoftCPU;
    }

    public void setSolveSoftCPU(int solveSoftCPU) {
        this.solveSoftCPU = solveSoftCPU;
    }

    public int getSolveHardCPU() {
        return solveHardCPU;
    }

    public void setSolveHardCPU(int solveHardCPU) {
        this.solveHardCPU = solveHardCPU;
    }
}
