/*
 * Collects a domain user's name, domain and group names; the name setters copy a char array into a
 * String and trim it.
 */
package com.ixvovex.pro.authentication.data;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DomainAuthenticationInfo {

	private String domainName;
	private String userName;
	private List<String> domainGroups = new ArrayList<String>();

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(char[] domainName) {
		this.domainName = StringUtils.trim(new String(domainName));
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(char[] userName) {
		this.userName = StringUtils.trim(new String(userName));
	}
	
	/**
	 * Returns a new array on each call, so changing the array does not change the stored group
	 * list.
	 */
	public String[] getDomainGroups() {
		return domainGroups.toArray(new String[domainGroups.size()]);
	}
	
	public void addDomainGroup(String domainGroup) {
		this.domainGroups.add(domainGroup);
	}
}
