/*
 * Record holding one page of bucket infos plus a continuation token, serialized field by field
 * through the packet extractor and inserter. extractSelf and insertSelf use the same name scope
 * and the same positions, 0 for the token and 1 for the list, so the two methods must change
 * together.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BucketInfosResponse implements IRecord {

	public String continuationToken = new String();

	public List<PROSimpleBucketInfo> bucketObjectInfos = new ArrayList<PROSimpleBucketInfo>();

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		continuationToken = pe.extractString(0, null);
		bucketObjectInfos = pe.extractRecordSequence(1, null, PROSimpleBucketInfo.class);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertString(0, continuationToken);
		pi.insertRecordSequence(1, bucketObjectInfos);
		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return BucketInfosResponseIds.Field.Names;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"continuationToken\" : ");
		sb.append(StringUtils.escapeStringToJson(continuationToken));
		sb.append(", ");
		sb.append("\"bucketObjectInfos\" : ");
		if (bucketObjectInfos == null) {
			sb.append("null");
		} else {
			sb.append("[");
			// A separator follows every element except the last: with three elements, ", " is
			// written after indexes 0 and 1 only.
			for (int i = 0; i < bucketObjectInfos.size(); ++i) {
				Object listElem = bucketObjectInfos.get(i);
				sb.append((listElem != null) ? listElem.toString() : "null");
				if (i < (bucketObjectInfos.size() - 1))
					sb.append(", ");
			}
			sb.append("]");
		}
		sb.append("}");
		return sb.toString();
	}
}
