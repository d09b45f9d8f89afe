/*
 * Class mapper subclass whose initReplaceRules hook registers no rules.
 */
package com.calnobex.commons.data;

final class DefaultClassMapper extends ClassMapper {
    @Override
    protected void initReplaceRules() {
        
    }
}
