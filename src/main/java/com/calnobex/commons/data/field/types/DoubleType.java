package com.calnobex.commons.data.field.types;

public class DoubleType extends ElementalType<Double> {

	public static final DoubleType TYPE = new DoubleType();

	protected DoubleType() {
	}

	@Override
	public Class<Double> getFieldClass() {
		return Double.class;
	}

	@Override
	public String getDescription() {
		return "Double";
	}

	@Override
	public String serialize(Double object) {
		return object.toString();
	}

	@Override
	public Double deserialize(String value) {
		return Double.valueOf(value);
	}
}
