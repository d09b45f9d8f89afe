package com.calnobex.commons.data.field.types;

import java.util.Date;

/**
 * Type of dates, written as milliseconds since 1970-01-01 UTC.
 */
public class DateType extends ElementalType<Date> {

	public static final DateType TYPE = new DateType();

	protected DateType() {
	}

	@Override
	public Class<Date> getFieldClass() {
		return Date.class;
	}

	@Override
	public String getDescription() {
		return "Date";
	}

	@Override
	public String serialize(Date object) {
		return Long.toString(object.getTime());
	}

	@Override
	public Date deserialize(String value) {
		return new Date(Long.parseLong(value));
	}
}
