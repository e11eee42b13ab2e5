/*
 * Mutable holder for one client account's setup values: schema, account name, admin password,
 * license server address, storage directory, a resource sync flag, an optional named-users admin
 * and a list of per-role user limits. The fields have plain setters and getters with no
 * validation. toString renders all of them for logging but masks the password.
 */
package com.ixvovex.pro.data.db.config;

import com.ixvovex.pro.data.db.handler.NamedUserRoleLimit;
import com.ixvovex.pro.data.entities.PROAuthenticationUser;

import java.util.ArrayList;
import java.util.List;

public class AccountConfig {
    // Prepend DBTool errors with the following String constant:
    public static final String DBTOOL_ERROR_PREFIX = "DB_TOOL_ERROR";

    private String schema;
    private String accountName;
    private String adminPassword;
    private String licenseServerHost;
    private int licenseServerPort;
    private String storageDirPath;

    /**
     * Defaults to false, and licenseServerPort to 0, until a setter is called.
     */
    private boolean syncResources = false;

    /**
     * Stays null unless setNamedUsersAdmin is called.
     */
    private PROAuthenticationUser namedUsersAdmin = null;
    /**
     * Has no setter. getNamedUsersRoleLimitsList returns this same list, so callers add limits by
     * modifying it; it starts empty rather than null.
     */
    private List<NamedUserRoleLimit> namedUsersRoleLimitsList = new ArrayList<>();

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public String getLicenseServerHost() {
        return licenseServerHost;
    }

    public void setLicenseServerHost(String licenseServerHost) {
        this.licenseServerHost = licenseServerHost;
    }

    public int getLicenseServerPort() {
        return licenseServerPort;
    }

    public void setLicenseServerPort(int licenseServerPort) {
        this.licenseServerPort = licenseServerPort;
    }

    public String getStorageDirPath() {
        return storageDirPath;
    }

    public void setStorageDirPath(String storageDirPath) {
        this.storageDirPath = storageDirPath;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    
    public boolean getSyncResources() {
        return syncResources;
    }

    public void setSyncResources(boolean syncResources) {
        this.syncResources = syncResources;
    }

    public void setNamedUsersAdmin(PROAuthenticationUser namedUsersAdmin) {
        this.namedUsersAdmin = namedUsersAdmin;
    }

    public PROAuthenticationUser getNamedUsersAdmin() {
        return namedUsersAdmin;
    }

    public List<NamedUserRoleLimit> getNamedUsersRoleLimitsList() {
        return namedUsersRoleLimitsList;
    }

    /**
     * Builds the role-limits part first and puts ", " only before the second and later entries.
     * Two limits a/3 and b/5 give ", namedUsersRoleLimitsList=[{roleName='a', limit=3},
     * {roleName='b', limit=5}]", while an empty list gives "[]". The admin password is always
     * printed as [hidden], so its value never appears, and accountName is printed without quotes.
     */
    @Override
    public String toString() {
        String namedUsersRolesListString = ", namedUsersRoleLimitsList=[";
        for (int i=0; i < namedUsersRoleLimitsList.size(); i++) {
            NamedUserRoleLimit nurl = namedUsersRoleLimitsList.get(i);
            namedUsersRolesListString = namedUsersRolesListString + (i > 0 ? ", " : "") + "{roleName='" + nurl.namedUserRole + "', limit=" + nurl.limit + "}";
        }
        namedUsersRolesListString = namedUsersRolesListString + "]";

        return "AccountConfig{" +
                "schema='" + schema + '\'' +
                ", accountName=" + accountName +
                ", adminPassword='[hidden]" + '\'' +
                ", licenseServerHost='" + licenseServerHost + '\'' +
                ", licenseServerPort=" + licenseServerPort +
                ", storageDirPath='" + storageDirPath + '\'' +
                ", syncResources='" + syncResources + '\'' +
                namedUsersRolesListString +
                '}';
    }
}
