package com.velmetia.oldmaster.ui.menu;

/**
 * 空类
 */
class EmptyStub {
}
