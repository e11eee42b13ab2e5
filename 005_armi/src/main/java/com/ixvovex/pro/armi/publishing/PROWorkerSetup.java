/*
 * Record describing a worker's setup: a nested project entry, a nested license record and seven
 * strings. extractSelf and insertSelf read and write all nine fields in slot order 0 to 8 inside
 * the scope named by PROWorkerSetupIds, and the two nested values are handled as records. toString
 * builds a JSON-style object, escaping the strings and printing null for a missing nested record.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROWorkerSetup implements IRecord {
  // Construct a new PROWorkerSetup record and initialize its fields to their default values
  public PROWorkerSetup() {
    // Every field starts non-null, including fresh nested records, so a new instance can be
    // inserted and printed before any field is set.
    project = new PROProjectEntry();
    ixvovexConfigFolder = new String();
    ixvovexLicenseProfile = new WorkerLicenseInfo();
    ixvovexServiceDllPath = new String();
    ixvovexProLibrary = new String();
    workspace = new String();
    projectDllPath = new String();
    projectArguments = new String();
    webuiResourcePatchId = new String();
  }
  public void extractSelf(IPacketExtractor pe) {
    pe.enterScope(getFieldNameScope());

        // Nested records come back from extractRecord and are cast to their classes; a value of
        // another type would throw ClassCastException here.
        project = (PROProjectEntry)pe.extractRecord(PROWorkerSetupIds.Field.ID.project, null, PROProjectEntry.class);
    ixvovexConfigFolder = pe.extractString(PROWorkerSetupIds.Field.ID.ixvovexConfigFolder, null);
    ixvovexLicenseProfile = (WorkerLicenseInfo)pe.extractRecord(PROWorkerSetupIds.Field.ID.ixvovexLicenseProfile, null, WorkerLicenseInfo.class);
    ixvovexServiceDllPath = pe.extractString(PROWorkerSetupIds.Field.ID.ixvovexServiceDllPath, null);
    ixvovexProLibrary = pe.extractString(PROWorkerSetupIds.Field.ID.ixvovexProLibrary, null);
    workspace = pe.extractString(PROWorkerSetupIds.Field.ID.workspace, null);
    projectDllPath = pe.extractString(PROWorkerSetupIds.Field.ID.projectDllPath, null);
    projectArguments = pe.extractString(PROWorkerSetupIds.Field.ID.projectArguments, null);
    webuiResourcePatchId = pe.extractString(PROWorkerSetupIds.Field.ID.webuiResourcePatchId, null);
    pe.leaveScope();
  }

  public void insertSelf(IPacketInserter pi) {
    pi.enterScope(getFieldNameScope());

        // The nested records are written with insertRecord at slots 0 and 2; the strings fill
        // slots 1 and 3 to 8.
        pi.insertRecord(PROWorkerSetupIds.Field.ID.project, project);
    pi.insertString(PROWorkerSetupIds.Field.ID.ixvovexConfigFolder, ixvovexConfigFolder);
    pi.insertRecord(PROWorkerSetupIds.Field.ID.ixvovexLicenseProfile, ixvovexLicenseProfile);
    pi.insertString(PROWorkerSetupIds.Field.ID.ixvovexServiceDllPath, ixvovexServiceDllPath);
    pi.insertString(PROWorkerSetupIds.Field.ID.ixvovexProLibrary, ixvovexProLibrary);
    pi.insertString(PROWorkerSetupIds.Field.ID.workspace, workspace);
    pi.insertString(PROWorkerSetupIds.Field.ID.projectDllPath, projectDllPath);
    pi.insertString(PROWorkerSetupIds.Field.ID.projectArguments, projectArguments);
    pi.insertString(PROWorkerSetupIds.Field.ID.webuiResourcePatchId, webuiResourcePatchId);
    pi.leaveScope();
  }

  public String[] getFieldNameScope() {
    return PROWorkerSetupIds.Field.Names;
  }

  @Override public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
            sb.append("\"project\" : ");
    // Public fields can be set to null from outside, so the nested records are checked and printed
    // as the word null, while the strings go straight to escapeStringToJson.
    sb.append(project != null ? project.toString() : "null");
    sb.append(", ");
            sb.append("\"ixvovexConfigFolder\" : ");
    sb.append(StringUtils.escapeStringToJson(ixvovexConfigFolder));
    sb.append(", ");
            sb.append("\"ixvovexLicenseProfile\" : ");
    sb.append(ixvovexLicenseProfile != null ? ixvovexLicenseProfile.toString() : "null");
    sb.append(", ");
            sb.append("\"ixvovexServiceDllPath\" : ");
    sb.append(StringUtils.escapeStringToJson(ixvovexServiceDllPath));
    sb.append(", ");
            sb.append("\"ixvovexProLibrary\" : ");
    sb.append(StringUtils.escapeStringToJson(ixvovexProLibrary));
    sb.append(", ");
            sb.append("\"workspace\" : ");
    sb.append(StringUtils.escapeStringToJson(workspace));
    sb.append(", ");
            sb.append("\"projectDllPath\" : ");
    sb.append(StringUtils.escapeStringToJson(projectDllPath));
    sb.append(", ");
            sb.append("\"projectArguments\" : ");
    sb.append(StringUtils.escapeStringToJson(projectArguments));
    sb.append(", ");
            sb.append("\"webuiResourcePatchId\" : ");
    sb.append(StringUtils.escapeStringToJson(webuiResourcePatchId));
    sb.append("}");
    return sb.toString();
  }

  // public fields
        public PROProjectEntry project;
  public String ixvovexConfigFolder;
  public WorkerLicenseInfo ixvovexLicenseProfile;
  public String ixvovexServiceDllPath;
  public String ixvovexProLibrary;
  public String workspace;
  public String projectDllPath;
  public String projectArguments;
  public String webuiResourcePatchId;
}
