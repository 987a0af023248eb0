package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * The ad list and the expert list come in one reply.
 */
public class IndexResponse$IndexListInfo extends BaseData {
	/**
	 * 广告列表
	 */
	public ArrayList<IndexResponse$AdListInfo> adList;
	/**
	 * 专家列表
	 */
	public ArrayList<IndexResponse$ExpertInfo> expertList;
}
