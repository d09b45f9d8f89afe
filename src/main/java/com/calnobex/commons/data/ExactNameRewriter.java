/*
 * Replaces a name only when it exactly equals the configured old name, returning the new name. Any
 * other name passes through unchanged.
 */
package com.calnobex.commons.data;

class ExactNameRewriter extends NameRewriter {

    private final String oldName;
    private final String newName;

    public ExactNameRewriter(String oldName,String newName) {
        // The base constructor ignores its mapper argument, so null is passed.
        super(null);
        this.oldName = oldName;
        this.newName = newName;
    }

    @Override
    public String rename(String sourceName) {
        // Comparison is case-sensitive, and a null sourceName throws NullPointerException.
        if(sourceName.equals(oldName))
            sourceName = newName;
        return sourceName;
    }
}
