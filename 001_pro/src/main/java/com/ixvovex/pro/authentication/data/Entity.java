/*
 * Packs an entity reference, made of an environment number, a user-or-group flag and a 16-bit id,
 * into one 24-bit integer and back, and defines the fixed entity, group and environment constants.
 * Bits 0 to 6 hold the environment, bit 7 the group flag and bits 8 to 23 the id. For values
 * within those ranges encode and decode are inverses, and equals and hashCode compare all three
 * fields.
 */
package com.ixvovex.pro.authentication.data;

import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;

import java.util.Arrays;
import java.util.List;

public class Entity {
  public static final int WIDTH_ENVIRONMENT = 7;
  public static final int WIDTH_GROUP = 1;
  public static final int WIDTH_ID = 16;

	public static final int ENTITY_ADMIN = 0;
	/**
	 * These are packed values: 128 is environment 0 with the group bit and id 0, while 640, 896
	 * and 1152 are groups in environment 0 with ids 2, 3 and 4.
	 */
	public static final int ENTITY_GROUP_ADMIN = 128;
	public static final int ENTITY_GROUP_PUB_IXVOVEX = 640;
	public static final int ENTITY_GROUP_PUB_APP = 896;
	public static final int ENTITY_GROUP_USERS = 1152;
	public static final List<Integer> PROTECTED_ENTITY_GROUPS = Arrays.asList(new Integer[] { ENTITY_GROUP_ADMIN, ENTITY_GROUP_PUB_IXVOVEX, ENTITY_GROUP_PUB_APP});
	public static final int ENV_ROOT = 0;

	public static final int ENV_EVERYTHING = 127;
	public static final String ENV_NAME_ROOT = "ROOT";
	public static final String ENV_DESC_ROOT = "Root Environment";
	/**
	 * Sixteen hex digits, read as two 8-digit entries in the format that
	 * EntityAuthorizationList.decode splits.
	 */
	public static final String ENV_ROOT_AUTHORIZATION = "27FFFC0087FFFBF8";
	public static final String ENV_NAME_NAMED_USERS = "NamedUsers";
	public static final String ENV_DESC_NAMED_USERS = "Environment for Managing Named Users";
	
	public static final int USER_ADMIN = 0;	
	public static final int USER_EVERYONE = 65535;	
	
	public static final String USER_NAME_ADMIN = "admin";	
	
	public static final int GROUP_ADMIN = 0;
	public static final String GROUP_NAME_ADMIN = "admin";
	public static final String GROUP_DESC_ADMIN = "Administrators";
	
	public static final int GROUP_AIMMSPUBLISHERS = 2;
	public static final int GROUP_APPPUBLISHERS = 3;
	public static final int GROUP_USERS = 4;
	public static final int GROUP_EVERYONE = 65535;

	/**
	 * 0xFFFFFF decodes to environment 127, group true and id 65535.
	 */
	public static final int ENTITY_EVERYONE = 16777215;

	private int environment;
	private boolean group;
	private int id;

	public Entity(int environment, boolean group, int id) {
		this.environment = environment;
		this.group = group;
		this.id = id;
	}

	public Entity(String hexEncoded) {
		decode(Integer.parseInt(hexEncoded, 16));
	}

	public Entity(int encoded) {
		decode(encoded);
	}

	public Entity(PROEntityAuthorization pea) {
		decode(pea.entity);
	}

	// Layout: 7 bits environment, 1 bit group flag, 16 bits id
	public final void decode(int encoded) {
		// Each field is masked out of the low 24 bits, so any bits above bit 23 are ignored.
		// Because decode is final, the constructors that call it cannot reach an override.
		this.environment = encoded & 0x7f;
		this.group = (((encoded >> 7) & 1) == 1);
		this.id = (encoded >> 8) & 0xffff;
	}

	public int encode() {
		return encode(this.environment, this.group, this.id);
	}

	/**
	 * The fields are added without masking, so environment must stay within 0 to 127 and id within
	 * 0 to 65535, or they spill into the neighbouring fields. For example environment 3, group, id
	 * 4 gives 3 + 128 + 1024 = 1155.
	 */
	public static int encode(int environment, boolean group, int id) {
		int encoded = environment;
		encoded += (group) ? (1 << WIDTH_ENVIRONMENT) : 0;
		encoded += id << 8;

		return encoded;
	}

	public String toString() {
		return "Environment: " + environment + " Group: " + group + " Id: " + id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (getClass() != obj.getClass())
			return false;

		Entity other = (Entity) obj;
		if (environment != other.environment)
			return false;

		if (group != other.group)
			return false;

		if (id != other.id)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + environment;
		result = prime * result + (group ? 1231 : 1237);
		result = prime * result + id;
		return result;
	}

	public int getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(int environment) {
		this.environment = environment;
	}

	public boolean isGroup() {
		return this.group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isUser() {
		return !group;		
	}
}
