package com.velmetia.oldmaster.search;

/**
 * {@linkplain SearchTopicAdapter}使用的占位符
 */
class SearchTopicPlaceholder {

}
