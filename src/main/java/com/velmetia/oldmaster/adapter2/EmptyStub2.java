package com.velmetia.oldmaster.adapter2;

/**
 * 空类
 */
class EmptyStub2 {
}
