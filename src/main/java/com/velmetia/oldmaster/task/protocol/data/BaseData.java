/*
 * Common Serializable supertype of every nested payload class in these responses.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.io.Serializable;

public class BaseData implements Serializable {
}
