package com.velmetia.oldmaster.task.protocol.data;

import java.util.ArrayList;

/**
 * data is a flat list of comments, with no paging wrapper.
 */
public class ExpertCommentResponse extends BaseResponse {
	public ArrayList<ExpertCommentResponse$ExpertComment> data;
}
