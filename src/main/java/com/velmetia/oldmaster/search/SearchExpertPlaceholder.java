package com.velmetia.oldmaster.search;

/**
 * {@linkplain SearchExpertAdapter}使用的占位符
 */
class SearchExpertPlaceholder {

}
