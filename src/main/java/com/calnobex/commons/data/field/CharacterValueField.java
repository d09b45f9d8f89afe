/*
 * Character field on a record bean using the character elemental type; one constructor passes no
 * default to the parent, and the other forwards the given default.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.CharacterType;

/**
 * Character field.
 */
public class CharacterValueField<T extends RecordBean> extends TypeValueField<T,Character> {
	public CharacterValueField(String key, Class<T> recordClass) {
		super(key, recordClass, CharacterType.TYPE);
	}
	
	public CharacterValueField(String key, Class<T> recordClass, Character defaultValue) {
		super(key, recordClass, CharacterType.TYPE, defaultValue);
	}
    
}
