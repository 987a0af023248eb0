package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * The expert list and the category list arrive together in one reply.
 */
public class ExpertListResponse$ExpertInfo extends BaseData {
	/**
	 * 专家列表
	 */
	public ArrayList<ExpertListResponse$ExpertListInfo> expertList;
	/**
	 * 专家分类列表
	 */
	public ArrayList<ExpertListResponse$ExpertTypeInfo> expertTypeList;
}
