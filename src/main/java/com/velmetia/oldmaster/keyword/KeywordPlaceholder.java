package com.velmetia.oldmaster.keyword;

/**
 * 关键字占位符
 *
 */
class KeywordPlaceholder {
    
}
