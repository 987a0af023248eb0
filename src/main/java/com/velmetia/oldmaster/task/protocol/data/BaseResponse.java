/*
 * Common Serializable supertype of the response wrappers, each of which adds its own data field.
 */
package com.velmetia.oldmaster.task.protocol.data;

import java.io.Serializable;

public class BaseResponse implements Serializable {
}
