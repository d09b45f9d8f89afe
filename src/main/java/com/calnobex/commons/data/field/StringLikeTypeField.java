/*
 * Abstract base for String-valued record-bean fields whose type is a StringLikeType; it registers
 * through TypeValueField with no default.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.StringLikeType;

public abstract class StringLikeTypeField<T extends RecordBean> 
		extends TypeValueField<T, String> {

	protected StringLikeTypeField(String name, Class<T> hostClass, StringLikeType type) {
		super(name, hostClass, type);
	}
	
}
