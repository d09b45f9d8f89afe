/*
 * Base type for rules that turn a source name into a replacement name.
 */
package com.calnobex.commons.data;

abstract class NameRewriter {

    private NameRewriter() {
    }

    public abstract String rename(String sourceName);

    NameRewriter(DefaultClassMapper mapper) {
        this();
    }

}
