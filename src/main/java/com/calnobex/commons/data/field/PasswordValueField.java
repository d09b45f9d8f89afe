/*
 * A string-like record-bean field fixed to the shared PasswordType instance, registered by name
 * for its host class with no default.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.PasswordType;

public class PasswordValueField<T extends RecordBean> 
		extends StringLikeTypeField<T> {

	public PasswordValueField(String name, Class<T> hostClass) {
		super(name, hostClass, PasswordType.TYPE);
	}

}
