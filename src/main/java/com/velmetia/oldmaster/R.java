package com.velmetia.oldmaster;

public final class R {}
