/*
 * Base for plain value types whose text form is the core: subclasses supply serialize and
 * deserialize, and the binary and CSV forms are built on that text. writeTo writes the text
 * through UTFReader and read reverses it, so a value round-trips only if deserialize(serialize(x))
 * gives x back. readFrom, used by the binary loader, wraps the read value in a DirectValue, and
 * getDeserializer gathers an XML element's text before parsing it. getType finds the built-in type
 * for a class.
 */
package com.calnobex.commons.data.field.types;

import com.calnobex.commons.data.Deserializer;
import com.calnobex.commons.data.UTFReader;
import com.calnobex.commons.data.value.DirectValue;
import com.calnobex.commons.data.value.Value;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Type of plain values, written as text or in binary form.
 */
public abstract class ElementalType<T> extends Type<T> {

	public abstract String getDescription();

	public abstract String serialize(T object) throws IOException;

	public abstract T deserialize(String value) throws IOException;

	/**
	 * Defaults to the text form; subclasses override it only where CSV text differs.
	 */
	public T deserializeFromCSV(String csvValue) throws IOException {
		return deserialize(csvValue);
	}

	public void writeTo(DataOutput out, T object) throws IOException {
		UTFReader.getUTFReader().writeUTF(out, serialize(object));
	}

	public T read(DataInput in) throws IOException {
		return deserialize(UTFReader.getUTFReader().readUTF(in));
	}

	/**
	 * Wraps the value in a DirectValue, the form BinaryDatabaseLoader passes to
	 * LiteralValueSource.
	 */
	public Value<T> readFrom(DataInput in) throws IOException {
		return new DirectValue<T>(read(in));
	}

	/**
	 * @return a deserializer collecting the text of an XML element
	 */
	public Deserializer getDeserializer() {
		// Text may arrive in several append calls, so it is gathered and parsed once at the end;
		// the builder is never cleared, so one instance serves one element.
		return new Deserializer() {
			private final StringBuilder text = new StringBuilder();

			@Override
			protected Value getValue() throws IOException {
				return new DirectValue<T>(deserialize());
			}

			@Override
			public T deserialize() throws IOException {
				return ElementalType.this.deserialize(text.toString());
			}

			@Override
			protected void append(char[] chars, int offset, int length) {
				text.append(chars, offset, length);
			}
		};
	}

	/**
	 * @return the type of this package whose field class is {@code fieldClass}, or {@code null}
	 */
	@SuppressWarnings("unchecked")
	public static <T> ElementalType<T> getType(Class<T> fieldClass) {
		// Built on every call and matched by identity of the field class; for String.class the
		// first match is StringType, and PasswordType is not listed, so it is never returned.
		ElementalType<?>[] types = {StringType.TYPE, IntegerType.TYPE, LongType.TYPE, DoubleType.TYPE,
				FloatType.TYPE, BooleanType.TYPE, CharacterType.TYPE, DateType.TYPE, ColorFieldType.TYPE,
				AgeType.TYPE, FlexibleType.TYPE};
		for (ElementalType<?> type : types) {
			if (type.getFieldClass() == fieldClass) {
				return (ElementalType<T>) type;
			}
		}
		// No listed type has exactly this field class, including subclasses of a listed class.
		return null;
	}
}
