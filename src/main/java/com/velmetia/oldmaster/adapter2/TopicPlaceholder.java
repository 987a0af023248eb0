package com.velmetia.oldmaster.adapter2;

/**
 * 话题占位符
 *
 */
class TopicPlaceholder {
    
}
