/*
 * Swaps a leading old prefix for a new prefix, leaving other names unchanged.
 */
package com.calnobex.commons.data;

class PrefixNameRewriter extends NameRewriter {

    private final String oldPrefix;
    private final String newPrefix;

    public PrefixNameRewriter(String oldPrefix, String newPrefix) {
        super(null);
        this.oldPrefix = oldPrefix;
        this.newPrefix = newPrefix;
    }

    @Override
    public String rename(String sourceName) {
        // The second check skips names that already carry the new prefix. With old "a." and new
        // "a.b.", "a.b.X" stays as it is, while "a.X" becomes "a.b.X".
        if(sourceName.startsWith(oldPrefix) && !sourceName.startsWith(newPrefix))
            sourceName = newPrefix + sourceName.substring(oldPrefix.length());
        return sourceName;
    }
}
