/*
 * Declares another empty package-private class without fields or methods.
 */
package com.velmetia.oldmaster.activity.becomemaster;

class SpareMarker {
}
