package com.velmetia.oldmaster.adapter2;

/**
 * 占位符
 *
 */
class ExpertDetailPlaceholder {
    
}
