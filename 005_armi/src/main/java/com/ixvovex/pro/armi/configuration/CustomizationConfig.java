/*
 * Holds the customization settings as a record that can be written to and read back from packets:
 * four text fields plus a nested CustomizationProfile. insertSelf and extractSelf walk the same
 * five fields in the same order, inside a scope named by CustomizationConfigIds.Field.Names, with
 * each field keyed by its CustomizationConfigIds.Field.ID number. toString renders the current
 * values as JSON-style text.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class CustomizationConfig implements IRecord {
    public String contactDetails;
    public String contactTitle;
    public String loginImage;
    public String rightLogo;
    public CustomizationProfile profile;
    /**
     * Every string starts empty and profile starts as a default CustomizationProfile, so no field
     * is null before extractSelf runs.
     */
    public CustomizationConfig() {
        contactDetails = new String();
        contactTitle = new String();
        loginImage = new String();
        rightLogo = new String();
        profile = new CustomizationProfile();
    }
    /**
     * Replaces every field with the value read from the packet; profile receives whatever
     * extractRecord returns for the CustomizationProfile class.
     */
    public void extractSelf( IPacketExtractor pe ) {
    pe.enterScope( getFieldNameScope() );
      contactDetails = pe.extractString( CustomizationConfigIds.Field.ID.contactDetails, null );
      contactTitle = pe.extractString( CustomizationConfigIds.Field.ID.contactTitle, null );
      loginImage = pe.extractString( CustomizationConfigIds.Field.ID.loginImage, null );
      rightLogo = pe.extractString( CustomizationConfigIds.Field.ID.rightLogo, null );
      profile = (CustomizationProfile)pe.extractRecord( CustomizationConfigIds.Field.ID.profile, null, CustomizationProfile.class );
    pe.leaveScope();
    }
    /**
     * Writes the fields in the same order and under the same IDs that extractSelf reads them.
     */
    public void insertSelf( IPacketInserter pi ) {
    pi.enterScope( getFieldNameScope() );
      pi.insertString( CustomizationConfigIds.Field.ID.contactDetails, contactDetails );
      pi.insertString( CustomizationConfigIds.Field.ID.contactTitle, contactTitle );
      pi.insertString( CustomizationConfigIds.Field.ID.loginImage, loginImage );
      pi.insertString( CustomizationConfigIds.Field.ID.rightLogo, rightLogo );
      pi.insertRecord( CustomizationConfigIds.Field.ID.profile, profile );
    pi.leaveScope();
    }
    public String[] getFieldNameScope() {
        return CustomizationConfigIds.Field.Names;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"contactDetails\" : ");
        sb.append(StringUtils.escapeStringToJson(contactDetails));
        sb.append(", ");
        sb.append("\"contactTitle\" : ");
        sb.append(StringUtils.escapeStringToJson(contactTitle));
        sb.append(", ");
        sb.append("\"loginImage\" : ");
        sb.append(StringUtils.escapeStringToJson(loginImage));
        sb.append(", ");
        sb.append("\"rightLogo\" : ");
        sb.append(StringUtils.escapeStringToJson(rightLogo));
        sb.append(", ");
        sb.append("\"profile\" : ");
        // Only profile is checked for null here; otherwise its own toString output is nested, e.g.
        // "profile" : {"profileName" : ..., "canEditLoginImage" : false}.
        sb.append(profile != null ? profile.toString() : "null");
        sb.append("}");
        return sb.toString();
    }    
}
