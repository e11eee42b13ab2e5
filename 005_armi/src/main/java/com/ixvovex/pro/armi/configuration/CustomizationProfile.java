/*
 * Holds a named customization profile with one permission flag, and CustomizationConfig nests it
 * as its profile field. extractSelf and insertSelf visit profileName and then canEditLoginImage,
 * inside a scope named by CustomizationProfileIds.Field.Names. toString prints both values as
 * JSON-style text.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class CustomizationProfile implements IRecord {
    public String profileName;
    public boolean canEditLoginImage;
    public CustomizationProfile() {
        profileName = new String();
        canEditLoginImage = false;
    }
    /**
     * Overwrites both fields from the packet; the flag comes in through extractBool, so after this
     * call it is a plain true or false.
     */
    public void extractSelf( IPacketExtractor pe ) {
    pe.enterScope( getFieldNameScope() );
      profileName = pe.extractString( CustomizationProfileIds.Field.ID.profileName, null );
      canEditLoginImage = pe.extractBool( CustomizationProfileIds.Field.ID.canEditLoginImage, null );
    pe.leaveScope();
    }
    public void insertSelf( IPacketInserter pi ) {
    pi.enterScope( getFieldNameScope() );
      pi.insertString( CustomizationProfileIds.Field.ID.profileName, profileName );
      pi.insertBool( CustomizationProfileIds.Field.ID.canEditLoginImage, canEditLoginImage );
    pi.leaveScope();
    }
    public String[] getFieldNameScope() {
        return CustomizationProfileIds.Field.Names;
    }    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"profileName\" : ");
        sb.append(StringUtils.escapeStringToJson(profileName));
        sb.append(", ");        
        sb.append("\"canEditLoginImage\" : ");
        // The boolean is printed unquoted, as true or false, unlike the escaped name.
        sb.append(""+canEditLoginImage);
        sb.append("}");
        return sb.toString();
    }
}
