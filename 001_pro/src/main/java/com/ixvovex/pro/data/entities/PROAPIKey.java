/*
 * JPA entity for a row of the api_keys table, describing one API key: its owner value, key string,
 * name, expiry and a bitmask of granted scopes. The expiry is stored as a java.util.Date but
 * enters and leaves the class as LocalDateTime. The constructor, isExpired and getExpirationDate
 * all convert it through the system default zone. Scope checks test bits of the stored mask.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Entity implementation class for Entity: PROAPIKey
 *
 */
@Entity
@Table(name="api_keys")
public class PROAPIKey implements Serializable {

	private static final String[] supportedAuthorizations = {
		"authentication"
	};
	
	private static DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "api_keys_seq")
	@SequenceGenerator(name = "api_keys_seq", sequenceName = "api_keys_id_seq", allocationSize = 1)
	private int id;

	@Column(name="user_enc")
	private int userEnc;
	
	@Column(name="api_key")
	private String apiKey;
	
	private String name;
	
	@Column(name="expiration_date")
	private Date expirationDate;
	
	@Column(name="authorized_scopes_bitmask")
	private int authorizedScopesBitmask;
	
	@Column(name="is_created_by_pro")
	private boolean isCreatedByPRO;
	
	/**
	 * No-argument form required by JPA. Its defaults set a fixed expiry of 2000-01-01 UTC, so
	 * isExpired reports true for any current time after that.
	 */
	public PROAPIKey() {
		this.userEnc = -1;
		this.apiKey = "";
		this.name = "";
		this.expirationDate = java.util.Date.from(LocalDateTime.of(2000, 1, 1, 0, 0)
	      .toInstant(ZoneOffset.UTC));
		this.authorizedScopesBitmask = 0;		
		this.isCreatedByPRO = false;
	}
	
	public PROAPIKey(int userEnc, String apiKey, String name, LocalDateTime expirationDate, int authorizedScopeMask, boolean isCreatedByPRO) {
		this.userEnc = userEnc;
		this.apiKey = apiKey;
		this.name = name;
		// The given local time is read in the JVM's default zone. getExpirationDate converts back
		// with the same zone, so the value round-trips only while that zone stays unchanged.
		this.expirationDate = java.util.Date.from(expirationDate.atZone(ZoneId.systemDefault()).toInstant());
		this.authorizedScopesBitmask = authorizedScopeMask;	
		this.isCreatedByPRO = isCreatedByPRO;
	}
	
	/**
	 * The comparison is strictly after, so a key whose expiry equals the given time to the
	 * millisecond still counts as valid.
	 */
	public boolean isExpired(LocalDateTime currentDateTime){
		var convertedCurrentDateTime = java.util.Date.from(currentDateTime.atZone(ZoneId.systemDefault()).toInstant());
		if (convertedCurrentDateTime.after(expirationDate)) {
			return true;
		}
		return false;
	}
	
	public boolean getIsCreatedByPRO() {		
		return this.isCreatedByPRO;
	}
	
	public String getName() {		
		return this.name;
	}
	
	public String getKey() {
		return this.apiKey;
	}
	
	public int getId() {
		return this.id;
	}
	
	public int getUserEnc() {
		return this.userEnc;
	}
	
	public int getAuthorizedScopesBitmask() {
		return this.authorizedScopesBitmask;
	}
	
	public LocalDateTime getExpirationDate() {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(expirationDate.getTime()), 
                ZoneId.systemDefault());
	}
	
	/**
	 * Returns true when any bit of scopeCode is set in the mask. For example, mask 5 (binary 101)
	 * with code 4 gives 4, which is authorized, while code 2 gives 0, which is not. A code with
	 * several bits passes if just one of them matches.
	 */
	public boolean ScopeIsAuthorized(int scopeCode) {
		return 0 != (this.authorizedScopesBitmask & scopeCode);
	}

}
