/*
 * Holds one area's id and name, the lowest level; toString returns only the name.
 */
package com.velmetia.oldmaster.entity;

import com.velmetia.oldmaster.task.protocol.data.BaseData;

/**
 * 区信息(最小单位)
 */
public class DataArea extends BaseData {

	public int id;
	public String name;

	@Override
	public String toString() {
		return name;
	}

}
