/*
 * Holds one set of deny, read, write and execute flags and converts it between two integer layouts
 * and a hex string. The layout used by encode, decode and the hex forms puts deny in bit 0, read
 * in bit 2, write in bit 3 and execute in bit 4, and never reads or sets bit 1. The layout used by
 * encodeForPea and the PROEntityAuthorization constructor packs execute, write and read into bits
 * 0 to 2 and carries deny in a separate field.
 */
package com.ixvovex.pro.authentication.data;

import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;

public class Authorization {
	public static final int DENY = 1;
	public static final int R = 1 << 2;
	public static final int W = 1 << 3;
	public static final int X = 1 << 4;
	/**
	 * 30 is binary 11110, so decoding FULL gives read, write and execute set with deny off.
	 */
	public static final int FULL = 30;
	public static final int RW = R + W;
	public static final int RWX = R + W + X;
	public static final int RX = R + X;

	private boolean deny;
	private boolean read;
	private boolean write;
	private boolean execute;

	public Authorization(boolean read, boolean write, boolean execute, boolean deny) {
		this.read = read;
		this.write = write;
		this.execute = execute;
		this.deny = deny;
	}

	public Authorization(boolean read, boolean write, boolean execute) {
		this(read, write, execute, false);
	}

	/**
	 * The string is parsed as base 16 into the flag layout; for example "d" is 13 = 1 + 4 + 8,
	 * which gives deny, read and write.
	 */
	public Authorization(String hexEncoded) {
		decode(Integer.parseInt(hexEncoded, 16));
	}

	public Authorization(int encoded) {
		decode(encoded);
	}

	/**
	 * Deny comes from the separate pea.deny field, not from the bit mask.
	 */
	public Authorization(PROEntityAuthorization pea) {
		this.deny = pea.deny;
		this.execute = ((pea.authorization) & 1) == 1;
		this.write = ((pea.authorization >> 1) & 1) == 1;
		this.read = ((pea.authorization >> 2) & 1) == 1;
	}

	public void decode(int encoded) {
		this.deny = (((encoded) & 1) == 1);
		this.read = (((encoded >> 2) & 1) == 1); 
		this.write = (((encoded >> 3) & 1) == 1);
		this.execute = (((encoded >> 4) & 1) == 1);
	}

	/**
	 * Sums the flag bits; for example read and write with deny give 1 + 4 + 8 = 13.
	 */
	public int encode() {
		int flags = this.deny ? DENY : 0;
		flags += this.read ? R : 0;
		flags += this.write ? W : 0;
		flags += this.execute ? X : 0;

		return flags;
	}
	
	/**
	 * For example read and write give 4 + 2 = 6; deny is left out and has to be passed separately.
	 */
	public int encodeForPea() {
		int flags = this.execute? 1 : 0;
		flags+= this.write ? 2 : 0;
		flags+= this.read? 4 : 0;
		
		return flags;		
	}

	public String encodeToString() {
		return Integer.toHexString(encode());
	}

	@Override
	public String toString() {
		return "Deny:"+deny+"  Read:"+read+ "  Write:"+write+"  Execute:"+execute;
	}

	public boolean getDeny() {
		return this.deny;
	}

	public void setDeny(boolean deny) {
		this.deny = deny;
	}

	public boolean getRead() {
		return this.read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	/**
	 * Hashes the same four flags that equals compares, so equal objects hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (deny ? 1231 : 1237);
		result = prime * result + (execute ? 1231 : 1237);
		result = prime * result + (read ? 1231 : 1237);
		result = prime * result + (write ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Authorization other = (Authorization) obj;
		if (deny != other.deny)
			return false;
		if (execute != other.execute)
			return false;
		if (read != other.read)
			return false;
		if (write != other.write)
			return false;
		return true;
	}

	public boolean getWrite() {
		return this.write;
	}

	public void setWrite(boolean write) {
		this.write = write;
	}

	public boolean getExecute() {
		return this.execute;
	}

	public void setExecute(boolean execute) {
		this.execute = execute;
	}
}
