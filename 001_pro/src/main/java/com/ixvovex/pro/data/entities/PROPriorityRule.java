package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.util.Objects;
import java.util.regex.Pattern;

@Entity
@Table(name = "priority_rules")
public class PROPriorityRule {

    /**
     * With allocationSize 1, every insert fetches one value from priority_rules_id_seq, so ids
     * follow the sequence without gaps from preallocation.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "priority_rules_seq")
    @SequenceGenerator(name = "priority_rules_seq", sequenceName = "priority_rules_id_seq", allocationSize = 1)
    private long id;

    private int priority;

    @Column(name = "authentication_user")
    private String authenticationUser;

    @Column(name = "app_name")
    private String appName;

    @Column(name = "app_version")
    private String appVersion;

    /**
     * The compiled patterns are not stored. They stay null until compile() runs, and a null
     * pattern matches everything, so a loaded rule must be compiled before matching.
     */
    @Transient
    private Pattern userPattern;

    @Transient
    private Pattern appNamePattern;

    @Transient
    private Pattern appVersionPattern;

    public PROPriorityRule() {
    }

    /**
     * An empty argument becomes ".*", which matches everything. A null argument throws
     * NullPointerException in checkEmpty.
     */
    public PROPriorityRule(String user, String appName, String appVersion, int priority) {

        this.authenticationUser = checkEmpty(user);
        this.appName = checkEmpty(appName);
        this.appVersion = checkEmpty(appVersion);
        this.priority = priority;
    }

    /**
     * If parameter is empty string return a match-all (non-null) .* pattern
     */
    private String checkEmpty(String parameter) {
        return parameter.isEmpty() ? ".*" : parameter;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The pattern is compiled case-insensitively and the tested value is upper-cased, so "admin" as a pattern matches the
     * user "Admin". A null or empty field gives a null pattern, which matches any value. An
     * invalid regex throws PatternSyntaxException here.
     */
    public void compile() {
        userPattern = (authenticationUser != null && !authenticationUser.isEmpty())
                ? Pattern.compile(authenticationUser, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE) : null;
        appNamePattern = (appName != null && !appName.isEmpty())
                ? Pattern.compile(appName, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE) : null;
        appVersionPattern = (appVersion != null && !appVersion.isEmpty())
                ? Pattern.compile(appVersion, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE) : null;
    }

	/** Check if this rule is applied to specified user
	 *
	 * @return TRUE when this rule has a pattern defined for the user and it matches specified user. TRUE when this rule does not have a pattern defined for the user.
	 * Otherwise, FALSE.
	 *
	 * */
    public boolean userMatches(String userName) {

        // matches() requires the whole name to match: pattern "ADM" does not match "ADMIN", but
        // "ADM.*" does. A null userName throws when a pattern is set.
        return (userPattern == null) ? true : userPattern.matcher(userName.toUpperCase()).matches();
    }

	/** Check if this rule is applied to specified app name
	 *
	 * @return TRUE when this rule has a pattern defined for the app name and it matches specified app name. TRUE when this rule does not have a pattern defined for the app name.
	 * Otherwise, FALSE.
	 *
	 * */
    public boolean appNameMatches(String app) {
        return (appNamePattern == null) ? true : appNamePattern.matcher(app.toUpperCase()).matches();
    }

	/** Check if this rule is applied to specified app version
	 *
	 * @return TRUE when this rule has a pattern defined for the app version and it matches specified app version. TRUE when this rule does not have a pattern defined for the app version.
	 * Otherwise, FALSE.
	 *
	 * */
    public boolean appVersionMatches(String version) {
        return (appVersionPattern == null) ? true : appVersionPattern.matcher(version.toUpperCase()).matches();
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuthenticationUser() {
        return this.authenticationUser;
    }

    public void setAuthenticationUser(String authenticationUser) {
        this.authenticationUser = authenticationUser;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The hash uses the same fields as equals and leaves out id and the compiled patterns.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 61 * hash + this.priority;
        hash = 61 * hash + Objects.hashCode(this.authenticationUser);
        hash = 61 * hash + Objects.hashCode(this.appName);
        hash = 61 * hash + Objects.hashCode(this.appVersion);
        return hash;
    }

    /**
     * Two rules with the same priority and the same three strings are equal even if their ids
     * differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PROPriorityRule other = (PROPriorityRule) obj;
        if (this.priority != other.priority) {
            return false;
        }
        if (!Objects.equals(this.authenticationUser, other.authenticationUser)) {
            return false;
        }
        if (!Objects.equals(this.appName, other.appName)) {
            return false;
        }
        if (!Objects.equals(this.appVersion, other.appVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PROPriorityRule{" + "id=" + id + ", priority=" + priority + ", authenticationUser=" + authenticationUser + ", appName=" + appName + ", appVersion=" + appVersion + '}';
    }

}
