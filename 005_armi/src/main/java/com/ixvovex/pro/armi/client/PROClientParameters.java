/*
 * Groups client settings into one record: a log configuration path, a temporary folder, a library
 * folder, an end point, a nested UserData record and an integer language value. extractSelf and
 * insertSelf visit these six fields in the same order by their PROClientParametersIds index,
 * inside the scope from getFieldNameScope. toString prints them as a JSON-like object, passing
 * each string through escapeStringToJson.
 */
package com.ixvovex.pro.armi.client;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROClientParameters implements IRecord  {
	
	public String logConfigFile = new String();
	public String tempFolder = new String();
	public String dllFolder = new String();
        public String endPoint = new String();
        /**
         * Starts as a fresh UserData; a read replaces it with whatever extractRecord returns,
         * which may differ from this default object.
         */
        public UserData userData = new UserData();
        public int language = 0;
		
	/**
	 * Reads the four strings first, then the nested record, then the integer, in index order 0 to
	 * 5; insertSelf writes in that same order.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		logConfigFile = pe.extractString( PROClientParametersIds.Field.ID.logConfigFile, null );
		tempFolder = pe.extractString( PROClientParametersIds.Field.ID.tempFolder, null );
		dllFolder = pe.extractString( PROClientParametersIds.Field.ID.dllFolder, null );
                endPoint = pe.extractString( PROClientParametersIds.Field.ID.endPoint, null );
                // The class argument tells the extractor which record type to build; the result is
                // cast back to UserData.
                userData = (UserData)pe.extractRecord(PROClientParametersIds.Field.ID.userData, null, UserData.class ); 
                language = pe.extractInt( PROClientParametersIds.Field.ID.language, null );
		pe.leaveScope();
	}

	/**
	 * Writes the fields in the same sequence extractSelf reads them, with userData as a nested
	 * record between endPoint and language.
	 */
	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(PROClientParametersIds.Field.ID.logConfigFile, logConfigFile);
		pi.insertString(PROClientParametersIds.Field.ID.tempFolder, tempFolder);
		pi.insertString(PROClientParametersIds.Field.ID.dllFolder, dllFolder);
                pi.insertString(PROClientParametersIds.Field.ID.endPoint, endPoint);
		pi.insertRecord(PROClientParametersIds.Field.ID.userData, userData);
                pi.insertInt(PROClientParametersIds.Field.ID.language, language);
		pi.leaveScope();
	}

	public String[] getFieldNameScope(){
		return PROClientParametersIds.Field.Names;
	}

	@Override
	public String toString() {
		// Strings pass through escapeStringToJson, the nested record prints via its own toString,
		// and language is plain decimal text.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\""); sb.append(PROClientParametersIds.Field.Names[PROClientParametersIds.Field.ID.logConfigFile]); sb.append("\"");
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(logConfigFile));
		sb.append(", ");
		sb.append("\""); sb.append(PROClientParametersIds.Field.Names[PROClientParametersIds.Field.ID.tempFolder]); sb.append("\"");
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(tempFolder));
		sb.append(", ");
		sb.append("\""); sb.append(PROClientParametersIds.Field.Names[PROClientParametersIds.Field.ID.dllFolder]); sb.append("\"");
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(dllFolder));
		sb.append(", ");
                sb.append("\""); sb.append(PROClientParametersIds.Field.Names[PROClientParametersIds.Field.ID.endPoint]); sb.append("\"");
		sb.append(" : "); sb.append(StringUtils.escapeStringToJson(endPoint));
		sb.append(", ");
                sb.append("\""); sb.append(PROClientParametersIds.Field.Names[PROClientParametersIds.Field.ID.userData]); sb.append("\"");
		// A null userData prints as null instead of failing on toString.
		sb.append(" : "); sb.append( userData != null ? userData.toString() : "null");
		sb.append(", ");
                sb.append("\""); sb.append(PROClientParametersIds.Field.Names[PROClientParametersIds.Field.ID.language]); sb.append("\"");
                // For example, language 2 ends the text with "language" : 2}.
                sb.append(" : "); sb.append(""+language);                
		sb.append("}");
		return sb.toString();
	}
}
