/*
 * Packs a version, an entity and an authorization into one 32-bit value, written as 8 hex digits,
 * and unpacks it again. The value holds the version in bits 0..2, the entity in bits 3..26 and the
 * authorization in bits 27..31. The class converts to and from the PROEntityAuthorization transfer
 * object. getEntityAuthorizationFlags checks one stored entry against a requesting entity and its
 * groups. It returns the stored authorization bits, a fixed value for the root admin, or 0 when
 * nothing matches.
 */
package com.ixvovex.pro.authentication.data;

import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EntityAuthorization {
    /**
     * Bit widths of the three packed fields: 3 + 24 + 5 = 32, so the whole value fits one int.
     */
    public static final int WIDTH_VERSION = 3;
    public static final int WIDTH_ENTITY = 24;
    public static final int WIDTH_AUTHORIZATION = 5;
    /**
     * Each value has a long form and a hex string form. The E0000400 literal is an int, so its
     * long form is sign-extended, while parsing the string gives a positive long. Both decode the
     * same, because decode only reads bits 0..31.
     */
    public static final long ENTITY_ROOT_ADMIN_R = 0x20000400;
    public static final String ENTITY_ROOT_ADMIN_R_STR = "20000400";
    public static final long ENTITY_ROOT_ADMIN_RWX = 0xE0000400;
    public static final String ENTITY_ROOT_ADMIN_RWX_STR = "E0000400";
    public static final long ENTITY_APP_PUBLISHERS_R = 0x20001C00;
    public static final String ENTITY_APP_PUBLISHERS_R_STR = "20001C00";
    public static final long ENTITY_APP_PUBLISHERS_W = 0x40001C00;
    public static final String ENTITY_APP_PUBLISHERS_W_STR = "40001C00";
    public static final long ENTITY_IXVOVEX_PUBLISHERS_W = 0x40001400;
    public static final String ENTITY_IXVOVEX_PUBLISHERS_W_STR = "40001400";
    public static final long ENTITY_ROOTENV_R = 0x27FFFBF8;
    public static final String ENTITY_ROOTENV_R_STR = "27FFFBF8";
    public static final long ENTITY_ROOTENV_W = 0x47FFFBF8;
    public static final String ENTITY_ROOTENV_W_STR = "47FFFBF8";

    /**
     * Set to 0 by the transfer-object constructor; the other constructors leave the default 0
     * unless decode sets it.
     */
    private int version;
    private Entity entity;
    private Authorization authorization;

    public EntityAuthorization (PROEntityAuthorization pea) {
        version = 0;
        entity = new Entity(pea);
        authorization = new Authorization(pea);
    }
    public EntityAuthorization (Entity entity, Authorization authorization) {
        this.entity = entity;
        this.authorization = authorization;
    }
    /**
     * Leaves authorization null, so encode and getEntityAuthorizationFlags throw
     * NullPointerException until setAuth is called.
     */
    public EntityAuthorization(Entity entity) {
        this.entity = entity;
    }
    /**
     * Leaves entity null, so call setEntity before encode or a flags check.
     */
    public EntityAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }
    /**
     * Expects hex digits without a prefix; any other input makes Long.parseLong throw
     * NumberFormatException.
     */
    public EntityAuthorization(String encoded) {
        decode(Long.parseLong(encoded, 16));
    }
    public EntityAuthorization(long encoded) {
        decode(encoded);
    }

    /**
     * Worked example: 0x10000029 gives version 0x29 & 7 = 1, entity (0x10000029 >> 3) & 0xFFFFFF =
     * 5, and authorization (0x10000029 >> 27) & 0x1F = 2.
     */
    private void decode(long encoded) {
        // bit 0..2 => version
        version =  (int)(encoded & bitMask(WIDTH_VERSION));
        // bit 3..26 => entity
        entity = new Entity((int)(encoded >> WIDTH_VERSION) & bitMask(WIDTH_ENTITY));
        // bit 27..31 => authorization
        authorization = new Authorization((int)((encoded >> (WIDTH_VERSION + WIDTH_ENTITY)) & bitMask(WIDTH_AUTHORIZATION)));
    }

    /**
     * The 32 case is needed because Java reduces int shift counts modulo 32. 1 << 32 is 1, so the
     * general formula would give 0 instead of all ones.
     */
    private int bitMask(final int length) {
        return length == 32 ? 0x0FFFFFFFF : (1 << length) - 1;
    }

    /**
     * Only the authorization, the entity and the deny flag are copied; the version is not carried
     * over.
     */
    public static PROEntityAuthorization createPROEntityAuthorization(EntityAuthorization ea) {
        PROEntityAuthorization pea = new PROEntityAuthorization();
        pea.authorization = ea.getAuth().encodeForPea();
        pea.entity = ea.getEntity().encode();
        pea.deny = ea.getAuth().getDeny();
        return pea;
    }

    /**
     * Reverses decode: 1 + (5 << 3) + (2 << 27) = 0x10000029 gives "10000029". When bit 31 is set
     * the int is negative, but Integer.toHexString prints it unsigned, so the result is still 8
     * digits.
     */
    public String encode() {
        int encoded = version;
        encoded += entity.encode() << WIDTH_VERSION;
        encoded += authorization.encode() << (WIDTH_VERSION + WIDTH_ENTITY);
        return StringUtils.leftPad(Integer.toHexString(encoded), 8, '0');
    }
    /**
     * Both instance overloads pass this entry to the static check.
     */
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
     * Checks run in order and the first match wins. First come the root-admin and same-environment
     * shortcuts, for the requester and then for each group. After that come the 'everybody' entry,
     * an exact entity match and group membership; anything else gives 0.
     */
    public static int getEntityAuthorizationFlags(EntityAuthorization ea, Entity entity, List<Integer> groups) {
        Entity eaEntity = ea.getEntity();
        Authorization eaAuth = ea.getAuth();

        // An entity with id 0 in environment 0 always gets 0x1E, whatever the stored entry says.
        if (entity.getId() == 0 && entity.getEnvironment() == 0) {
            // Root Admin
            return 0x1E;
        } else if (entity.getId() == 0 && entity.getEnvironment() == eaEntity.getEnvironment()) {
            // all authorizations for the same environment
            return eaAuth.getDeny() ? 0 : eaAuth.encode();
        } else {
            // build group entity list
            List<Entity> groupEntities = new ArrayList<>();
            // A null group list counts as no groups. Any group matching a root or same-environment
            // shortcut returns at once, before the remaining groups are read.
            if (groups != null) {
                for (int groupEntity : groups) {
                    final Entity ge = new Entity(groupEntity);
                    if (ge.getId() == 0 && ge.getEnvironment() == 0) {
                        // Root Admin
                        return 0x1E;
                    } else if (ge.getId() == 0 && ge.getEnvironment() == eaEntity.getEnvironment()) {
                        return eaAuth.getDeny() ? 0 : eaAuth.encode();
                    } else {
                        groupEntities.add(ge);
                    }
                }
            }

            // 0xFFFFFF fills all 24 entity bits; its id and environment are compared against the
            // stored entity.
            Entity everybody = new Entity(0xFFFFFF); // all users in this environment
            // Unlike the shortcut branches above, these matches return the encoded authorization
            // even when deny is set. The deny state travels inside the encoded bits instead of
            // forcing 0.
            if ((eaEntity.getId() == everybody.getId()) && ((eaEntity.getEnvironment() == everybody.getEnvironment()) ||
                    (eaEntity.getEnvironment() == entity.getEnvironment()))) { // 'everybody' in this environment
                // Everybody, same authorization (positive or negative)
                return eaAuth.encode();
            } else if (eaEntity.equals(entity)) {
                // this specific entity, same authorization (positive or negative)
                return eaAuth.encode();
            } else if (eaEntity.isGroup() || eaEntity.getId() == everybody.getId()) {
                // (group) entity access
                for (Entity groupEntity : groupEntities) {
                    // Compares each group with the stored entity. It is reached only when the
                    // stored entity is a group or the 'everybody' id.
                    if (groupEntity.equals(ea.getEntity())) { // user is member of group
                        // Group entry found, same authorization (positive or negative)
                        return eaAuth.encode();
                    } else if (eaEntity.getId() == everybody.getId() && eaEntity.getEnvironment() == groupEntity.getEnvironment()) {
                        // 'everybody' in the group's environment -> same authorization (positive or negative)
                        return eaAuth.encode();
                    }
                    // no match keep trying other groups
                }
            }
            // no match -> all authorizations are removed
            return 0;
        }
    }

    /**
     * Uses the same id 0, environment 0 test as the first branch of the flags check.
     */
    public static boolean isRootAdminEntity(int entity) {
        final Entity entityObj = new Entity(entity);
        if (entityObj.getId() == 0 && entityObj.getEnvironment() == 0) {
            return true;
        }
        return false;
    }
    @Override
    public String toString() {
        return "Version: " + version + "\nEntity: " + entity + "\nAuth: " + authorization;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public Authorization getAuth() {
        return authorization;
    }

    public void setAuth(Authorization auth) {
        this.authorization = auth;
    }
}
