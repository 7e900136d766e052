/*
 * Compares strings lexicographically, treating null as empty, so null and "" compare equal and
 * sort before any non-empty string.
 */
package com.brirara.android;

import java.util.Comparator;

class StringComparator implements Comparator<String>
{
    public int compare(String s1, String s2) {
        return StringUtils.nullToEmpty(s1).compareTo(StringUtils.nullToEmpty(s2));
    }
}
