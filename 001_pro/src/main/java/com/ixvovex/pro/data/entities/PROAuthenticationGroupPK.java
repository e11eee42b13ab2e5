/*
 * Embeddable single-column key for authentication groups, wrapping the encoded grp_enc value.
 * Equality, hash and text form all follow that one int.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;

@Embeddable
public class PROAuthenticationGroupPK implements Serializable {

	private final static long serialVersionUID = 1L;
	  
	@Column(name="grp_enc")
	private int grpEnc;

	/**
	 * Required by JPA to instantiate the key; grpEnc stays 0 until it is set.
	 */
	public PROAuthenticationGroupPK() {}
	
	public PROAuthenticationGroupPK(int grpEnc) {
		this.grpEnc = grpEnc;
	}

	public int getGrpEnc() {
		return this.grpEnc;
	}
	
	public void setGrpEnc(int grpEnc) {
		this.grpEnc = grpEnc;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PROAuthenticationGroupPK)) {
			return false;
		}
		PROAuthenticationGroupPK castOther = (PROAuthenticationGroupPK)other;
		
		return grpEnc == castOther.grpEnc;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// With grpEnc 5 the hash is 17*31+5 = 532, and keys with equal grpEnc always hash alike.
		hash = hash * prime + this.grpEnc;
		
		return hash;
	}
	  
	@Override
	public String toString() {
		return "" + grpEnc;
	}

}
