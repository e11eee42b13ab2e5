/*
 * Embeddable single-column key wrapping the int user_enc. Equality, hash and text form depend on
 * that value alone, so two keys with the same userEnc are interchangeable.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;

@Embeddable
public class PROAuthenticationUserPK implements Serializable {

	private final static long serialVersionUID = 1L;
	  
	@Column(name="user_enc")
	private int userEnc;

	/**
	 * Required by JPA; userEnc is 0 until it is set.
	 */
	public PROAuthenticationUserPK() {}
	
	public PROAuthenticationUserPK(int userEnc) {
		this.userEnc = userEnc;
	}

	public int getUserEnc() {
		return this.userEnc;
	}
	
	public void setUserEnc(int userEnc) {
		this.userEnc = userEnc;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PROAuthenticationUserPK)) {
			return false;
		}
		PROAuthenticationUserPK castOther = (PROAuthenticationUserPK)other;
		
		return userEnc == castOther.userEnc;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// For example, userEnc 10 gives 17*31+10 = 537.
		hash = hash * prime + this.userEnc;
		
		return hash;
	}
	  
	@Override
	public String toString() {
		return "" + userEnc;
	}

}
