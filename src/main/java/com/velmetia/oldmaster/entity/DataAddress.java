package com.velmetia.oldmaster.entity;

import java.util.ArrayList;

/**
 * 城市信息
 */
public class DataAddress extends ArrayList<DataPrivince> {
}
