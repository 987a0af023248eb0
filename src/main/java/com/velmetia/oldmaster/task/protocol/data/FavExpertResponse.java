/*
 * Response whose data is a plain list of ExpertListResponse.ExpertListInfo entries.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * desc: 我的收藏
 */
public class FavExpertResponse extends BaseResponse {
	public ArrayList<ExpertListResponse.ExpertListInfo> data;
}
