/*
 * Keeps an ordered list of EntityAuthorization rules, converts it to and from a string of
 * 8-hex-digit chunks and to and from PROEntityAuthorization lists, and resolves an entity's access
 * against such a list. add filters and merges entries, while decode and the String constructor
 * keep every chunk as read. getAuthorizationFlags returns allowed flags with the denied ones
 * removed, and applyAuthorizations reports allow and deny separately along with the rules that
 * matched.
 */
package com.ixvovex.pro.authentication.data;

import com.ixvovex.pro.armi.authentication.AuthorizationResult;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;

import java.util.ArrayList;
import java.util.List;

public class EntityAuthorizationList {
	/**
	 * Hex digits per encoded entry, matching the 8-character padding of
	 * EntityAuthorization.encode.
	 */
	private static final int WIDTH = 8;
	private List<EntityAuthorization> eaList;

	public EntityAuthorizationList() {
		this.eaList = new ArrayList<EntityAuthorization>();
	}

	public EntityAuthorizationList(EntityAuthorization ea) {
		this.eaList = new ArrayList<EntityAuthorization>();
		add(ea);
	}
	
	public EntityAuthorizationList(PROEntityAuthorization pea) {
		this.eaList = new ArrayList<EntityAuthorization>();
		add(pea);
	}
	
	public EntityAuthorizationList(Entity entity, Authorization authorization) {
		this.eaList = new ArrayList<EntityAuthorization>();
		add(entity, authorization);
	}
	
	public EntityAuthorizationList(long encoded) {
		this.eaList = new ArrayList<EntityAuthorization>();
		add(encoded);
	}
	
	/**
	 * Goes through add, so entries with no read, write or execute are dropped and repeats are
	 * merged.
	 */
	public EntityAuthorizationList(List<PROEntityAuthorization> list) {
		this.eaList = new ArrayList<EntityAuthorization>();
		for(PROEntityAuthorization pea : list) {
			add(new EntityAuthorization(pea));
		}
	}

	/**
	 * Unlike the other constructors, keeps every decoded entry without add's filtering or merging.
	 */
	public EntityAuthorizationList(String encoded) {		
		this.eaList = decode(encoded);
	}
	
	public void add(EntityAuthorization ea) {
		Authorization auth = ea.getAuth();
		
		// Make sure that authorization with no read, write or execute authorization are discarded
		if(!auth.getRead() && !auth.getWrite() && !auth.getExecute()) {
			return;
		}
		
		// If an authorization exist involving the same entity and the deny flag, update it
		boolean found = false;
		// Entries match on entity and deny flag, so among entries added here each entity has at
		// most one allow and one deny entry. The first match gets the new authorization and keeps
		// its place and version.
		for (EntityAuthorization existingEa : this.eaList) {
			if (existingEa.getEntity().equals(ea.getEntity()) && existingEa.getAuth().getDeny() == ea.getAuth().getDeny()) {
				existingEa.setAuth(ea.getAuth());
				found = true;
				break;
			}
		}
		
		if(!found) {
			this.eaList.add(ea);
		}
	}
	
	public void add(PROEntityAuthorization pea) {
		add(new EntityAuthorization(pea));
	}
	
	public void add(Entity entity, Authorization authorization) {
		add(new EntityAuthorization(entity, authorization));
	}
	
	public void add(long encoded) {
		add(new EntityAuthorization(encoded));
	}
	
	public List<PROEntityAuthorization> getPROEntityAuthorizationList() {
		return createPROEntityAuthorizationList(this.eaList);
	}
	
	/**
	 * Returns the backing list itself, so changes made through it skip add's checks.
	 */
	public List<EntityAuthorization> getEntityAuthorizationList() {
		return this.eaList;
	}
	
	/**
	 * An empty list encodes as "".
	 */
	public String encode() {		
		StringBuilder sb = new StringBuilder();
		
		for(EntityAuthorization ea : eaList) {
			sb.append(ea.encode());
		}
				
		return sb.toString();
	}

		
	public static List<PROEntityAuthorization> createPROEntityAuthorizationList(List<EntityAuthorization> list) {
		List<PROEntityAuthorization> peaList = new ArrayList<PROEntityAuthorization>();
		for(EntityAuthorization ea : list) {
			peaList.add(EntityAuthorization.createPROEntityAuthorization(ea));
		}
		return peaList;
		
	}
	
	public static List<PROEntityAuthorization> createPROEntityAuthorizationList(String encoded) {
		return createPROEntityAuthorizationList(decode(encoded));
	}

	public static List<EntityAuthorization> decode(String encoded) {
		List<EntityAuthorization> authorizations = new ArrayList<EntityAuthorization>();
		if(encoded == null || encoded.length() == 0) {
			return authorizations;
		}
		
		// Split into chunks of WIDTH hex characters
		for (String part : encoded.split("(?<=\\G.{" + WIDTH + "})")) {
			EntityAuthorization ea = new EntityAuthorization(part);
			authorizations.add(ea);
		}
		
		return authorizations;
	}
	
	public static List<EntityAuthorization> decode(List<PROEntityAuthorization> authorizationList) {
		List<EntityAuthorization> authList = new ArrayList<EntityAuthorization>();
		for (PROEntityAuthorization pea : authorizationList) {
			EntityAuthorization  ea = new EntityAuthorization(pea);
			authList.add(ea);
		}
		return authList;
	}

	/**
	 * Concatenates all lists with no separator, so decoding the result gives one flat list.
	 */
	public static String encode(List<EntityAuthorizationList> list) {
		StringBuilder encoded = new StringBuilder();

		for (EntityAuthorizationList ea : list) {
			encoded.append(ea.encode());
		}
		return encoded.toString();
	}

	/**
	 * entity_id and the group values are packed Entity integers, and groups must not be null
	 * because contains is called on it.
	 */
	public static int getAuthorizationFlags(List<EntityAuthorization> authorizationList, int entity_id, List<Integer> groups) {
		int auth = 0;
		int deny = 0;
		
		Entity entity = new Entity(entity_id);
		// The root administrator gets full access
		if(entity.getId() == Entity.ENTITY_ADMIN && entity.getEnvironment() == Entity.ENV_ROOT) {
			return Authorization.FULL;
		}
		//If an authentication id is part of an administrator group, it gets full access
		if(groups.contains(Entity.ENTITY_GROUP_ADMIN)) {
			return Authorization.FULL;
		}
		
		for(EntityAuthorization ea : authorizationList) {
			int flags = EntityAuthorization.getEntityAuthorizationFlags(ea, entity, groups);
			if((flags & Authorization.DENY) > 0) {
				deny |= flags;
			} else{
				auth |= flags;
			}
		}
				
		// For example an allow of read and write (12) and a deny of write (1 + 8 = 9) give 12 & ~9
		// = 4, read only.
		return auth & ~deny;
	}
	
	public static AuthorizationResult applyAuthorizationsFromPEAList(List<PROEntityAuthorization> authList, Entity entity, List<Integer> groups) {
		List<EntityAuthorization> eaList = new ArrayList<EntityAuthorization>();
		for(PROEntityAuthorization pea : authList) {
			eaList.add(new EntityAuthorization(pea));
		}
		return applyAuthorizations(eaList,entity,groups);
	}
	
	/**
	 * Groups may be null here. There is no early return for the root admin, so an empty list gives
	 * zero allow and zero deny even for that entity.
	 */
	public static AuthorizationResult applyAuthorizations(List<EntityAuthorization> eaList, Entity entity, List<Integer> groups) {
		long allow = 0;
		long deny = 0;
		
		AuthorizationResult ar = new AuthorizationResult();
		
		for(EntityAuthorization ea : eaList) {
			// Each rule that yields any flags is recorded as inherited, whether it allows or
			// denies.
			int thisAuth = ea.getEntityAuthorizationFlags(entity, groups);
			
			if(thisAuth > 0) {
				ar.inherited.add(EntityAuthorization.createPROEntityAuthorization(ea));

				if((thisAuth & Authorization.DENY) > 0) {
					deny |= thisAuth;
				}
				else {
					allow |= thisAuth;
				}
			}
		}
		
		ar.allow.entity = entity.encode();
		ar.allow.deny = false;
		ar.allow.authorization = 0;
		// Converts from the flag layout to the PEA layout, mapping X to 1, W to 2 and R to 4; for
		// example FULL (30) becomes 7.
		if((allow & Authorization.X) > 0) {
			ar.allow.authorization+= 1;
		}
		if((allow & Authorization.W) > 0) {
			ar.allow.authorization+= 2;
		}	
		if((allow & Authorization.R) > 0) {
			ar.allow.authorization+= 4;
		}
		
		// Deny is reported beside allow, not subtracted from it; for example a deny of read and
		// write (13) becomes 6.
		ar.deny.entity = entity.encode();
		ar.deny.deny = true;
		ar.deny.authorization = 0;
		if((deny & Authorization.X) > 0) {
			ar.deny.authorization += 1;
		}
		if((deny & Authorization.W) > 0) {
			ar.deny.authorization +=2;
		}
		if((deny & Authorization.R) > 0) {
			ar.deny.authorization += 4;
		}
		
		return ar;
	}
}
