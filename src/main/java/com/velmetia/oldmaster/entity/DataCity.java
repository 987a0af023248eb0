/*
 * Holds a city's id, name and list of DataArea entries; toString returns only the name.
 */
package com.velmetia.oldmaster.entity;

import com.velmetia.oldmaster.task.protocol.data.BaseData;

import java.util.ArrayList;

/**
 * 市
 */
public class DataCity extends BaseData {

	public int id;
	public String name;
	public ArrayList<DataArea> area;

	@Override
	public String toString() {
		return name;
	}
}
