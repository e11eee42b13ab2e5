/*
 * Binds one Entity to one Authorization with a 3-bit version, packs the three into a 32-bit value
 * written as 8 hex digits, and decides which flags a given entity gets from one such rule. Bits 0
 * to 2 hold the version, bits 3 to 26 the packed entity and bits 27 to 31 the authorization flags.
 * The constructors that take only an entity or only an authorization leave the other field null,
 * so encode and the flag checks need it set through setEntity or setAuth first.
 */
package com.ixvovex.pro.authentication.data;

import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EntityAuthorization {

	public static final int WIDTH_VERSION  = 3;
	public static final int WIDTH_ENTITY = 24;
	public static final int WIDTH_AUTHORIZATION = 5;

	/**
	 * For example 0x20000400 decodes to version 0, entity 0x400 >> 3 = 128 (the group with id 0 in
	 * environment 0) and authorization 0x20000400 >> 27 = 4, which is read only.
	 */
	public static final long ENTITY_ROOT_ADMIN_R = 536871936L;
	public static final String ENTITY_ROOT_ADMIN_R_STR = "20000400";
	
	public static final long ENTITY_ROOT_ADMIN_RWX = -536869888L; 
	public static final String ENTITY_ROOT_ADMIN_RWX_STR = "E0000400";
	
	public static final long ENTITY_APP_PUBLISHERS_R = 536878080L;
	public static final String ENTITY_APP_PUBLISHERS_R_STR = "20001C00";
	
	public static final long ENTITY_APP_PUBLISHERS_W = 1073748992L;
	public static final String ENTITY_APP_PUBLISHERS_W_STR = "40001C00";

	public static final long ENTITY_IXVOVEX_PUBLISHERS_W = 1073746944L;
	public static final String ENTITY_IXVOVEX_PUBLISHERS_W_STR = "40001400";
	
	public static final long ENTITY_ROOTENV_R = 671087608L;
	public static final String ENTITY_ROOTENV_R_STR = "27FFFBF8";

	public static final long ENTITY_ROOTENV_W = 1207958520L;
	public static final String ENTITY_ROOTENV_W_STR = "47FFFBF8";
	
	private int version;
	private Entity entity;
	private Authorization authorization;

	public EntityAuthorization(PROEntityAuthorization pea) {
		this.version = 0;
		this.entity = new Entity(pea);
		this.authorization = new Authorization(pea);
	}

	public EntityAuthorization(Entity entity, Authorization authorization) {
		this.entity = entity;
		this.authorization = authorization;
	}

	public EntityAuthorization(Entity entity) {
		this.entity = entity;
	}
	
	public EntityAuthorization(Authorization authorization) {
		this.authorization = authorization;
	}
	
	public EntityAuthorization(String encoded) {
		decode(Long.parseLong(encoded, 16));
	}

	public EntityAuthorization(long encoded) {
		decode(encoded);
	}

	private void decode(long encoded) {		
		// Each field is masked after shifting, so the sign-extended bits of a negative value such
		// as ENTITY_ROOT_ADMIN_RWX are dropped. Both that long and the parsed "E0000400" yield
		// entity 128 and authorization 28, which is read, write and execute.
		this.version = (int) (encoded & bitMask(WIDTH_VERSION));
		this.entity = new Entity((int) (encoded >> (WIDTH_VERSION)) & bitMask(WIDTH_ENTITY));
		this.authorization = new Authorization((int) (encoded >> (WIDTH_VERSION+WIDTH_ENTITY)) & bitMask(WIDTH_AUTHORIZATION));
	}

	private int bitMask(int width) {
		// Width 32 is handled apart because Java uses only the low five bits of an int shift
		// distance, so 1 << 32 is 1 and would give a mask of 0.
		return (width == 32) ? -1 : (1 << width) - 1;
	}
	
	public static PROEntityAuthorization createPROEntityAuthorization(EntityAuthorization ea) {
		PROEntityAuthorization pea = new PROEntityAuthorization();
		pea.authorization = ea.getAuth().encodeForPea();
		pea.entity = ea.getEntity().encode();
		pea.deny = ea.getAuth().getDeny();
		return pea;
	}
	
	public String encode() {
		int encoded = this.version;
		// The authorization shift can reach bit 31 and make the int negative. Integer.toHexString
		// prints it unsigned, so authorization 28 still encodes as "e0000400"; the lowercase
		// output parses back the same.
		encoded += this.entity.encode() << (WIDTH_VERSION);
		encoded += this.authorization.encode() << (WIDTH_VERSION+WIDTH_ENTITY);
		return StringUtils.leftPad(Integer.toHexString(encoded), 8, '0');
	}
	
	public int getEntityAuthorizationFlags(Entity entity, List<Integer> groups) {
		return getEntityAuthorizationFlags(this, entity, groups);
	}
	
	public int getEntityAuthorizationFlags(int entity, List<Integer> groups) {
		return getEntityAuthorizationFlags(this, entity, groups);
	}
	
	public static int getEntityAuthorizationFlags(EntityAuthorization ea, int entity, List<Integer> groups) {
		return getEntityAuthorizationFlags(ea, new Entity(entity), groups);
	}

	/**
	 * Returns flags in Authorization's encode layout, 0 when the rule does not apply, or FULL. The
	 * checks run in order and the first match wins: an admin caller or admin group, then a rule
	 * for everyone, then an exact match, then a match through one of the groups.
	 */
	public static int getEntityAuthorizationFlags(EntityAuthorization ea, Entity entity, List<Integer> groups) {

		Entity eaEntity = ea.getEntity();
		Authorization eaAuth = ea.getAuth();
		
		// The root administrator always has full access
		if(entity.getId() == Entity.ENTITY_ADMIN && entity.getEnvironment() == Entity.ENV_ROOT) {
			// Only id and environment are tested, so both user 0 and group 128 in environment 0
			// reach this.
			return Authorization.FULL;
		}
		
		// The administrator of the authorization's environment gets its authorization unless it is a deny
		if(entity.getId() == Entity.ENTITY_ADMIN && entity.getEnvironment() == eaEntity.getEnvironment()) {
			// A deny rule gives 0 here instead of its deny flag, so it neither grants nor blocks
			// the environment's admin.
			return (!eaAuth.getDeny())?eaAuth.encode():0;
		}
		
		List<Entity> groupEntities = new ArrayList<Entity>();
		// Null groups are allowed and simply skip the group checks.
		if (groups != null) {
			for (int groupEntity : groups) {
				Entity ge = new Entity(groupEntity);
			
				// The original entity was a member of the root group; this means full access
				if(ge.getId() == Entity.ENTITY_ADMIN && ge.getEnvironment() == Entity.ENV_ROOT) {
					return Authorization.FULL;
				}

				// The original entity was a member of the admin group of the authorization's environment; it gets the authorization unless it is a deny
				if(ge.getId() == Entity.ENTITY_ADMIN && ge.getEnvironment() == eaEntity.getEnvironment()) {
					return (eaAuth.getDeny())?0:eaAuth.encode();
				}
				
				groupEntities.add(ge);
			}
		}

		// Decodes to environment 127 and id 65535. Only these two fields are compared below, so
		// the rule's group flag is ignored.
		Entity everybody = new Entity(Entity.ENTITY_EVERYONE);

		// If an authorization is set for ENTITY_EVERYONE and the environment corresponds to the original entity	
		if (eaEntity.getId() == everybody.getId() && (eaEntity.getEnvironment() == everybody.getEnvironment() || eaEntity.getEnvironment() == entity.getEnvironment())) {
			// A deny rule for everyone returns its flags with the deny bit set, and the list
			// methods collect those flags as denied.
			return eaAuth.encode();
		}

		// If the original entity matches exactly
		if (eaEntity.equals(entity))
			return eaAuth.encode();

		// For example, user 5 in environment 3 with groups [1155] (environment 3, group, id 4)
		// gets 4 from a read rule for that group through the first check in the loop.
		if (eaEntity.isGroup() || eaEntity.getId() == everybody.getId()) {
			for (Entity groupEntity : groupEntities) {

				if (groupEntity.equals(ea.getEntity()))
					return eaAuth.encode();

				if (eaEntity.getId() == everybody.getId() && eaEntity.getEnvironment() == groupEntity.getEnvironment())
					return eaAuth.encode();
			}
		}
		return 0;
	}
	
	/**
	 * Both 0 and 128 return true, since the group flag is not tested.
	 */
	public static boolean isRootAdminEntity(int entity) {
		Entity entityObj = new Entity(entity);
	
		if(entityObj.getId() == Entity.ENTITY_ADMIN && entityObj.getEnvironment() == Entity.ENV_ROOT) {
			return true;
		} else {
			return false;
		}
	}

	public String toString() {
		return "Version: "+version+"\nEntity: "+entity+"\nAuth: "+authorization;
	}

	public int getVersion() {
		return this.version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Entity getEntity() {
		return this.entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	
	public Authorization getAuth() {
		return this.authorization;
	}

	public void setAuth(Authorization auth) {
		this.authorization = auth;
	}

}
