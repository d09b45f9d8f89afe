/*
 * Empty type used as an extra parameter in package-private constructors.
 */
package com.calnobex.commons.data;

class AccessMarker {
}
