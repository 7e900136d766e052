/*
 * Declares an empty class with no members.
 */
package com.brirara.android;

class ReservedPlaceholder {
}
