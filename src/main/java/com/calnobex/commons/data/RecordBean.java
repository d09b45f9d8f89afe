package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.types.RecordType;
import com.calnobex.commons.data.value.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Java bean-like {@code Record}.
 *
 * @see RecordList
 * @see RecordMap
 */
public class RecordBean extends Record {

	private RecordValues values = new RecordValues();

	protected RecordBean(Database database, Identifier identifier) {
		super(database, identifier);
	}

	/**
	 * Protected constructor of the Bean intended to be subclassed.
	 */
	protected RecordBean(Record record) {
		super(record);
	}

	public void addRecordModifiedListener(final RecordModifiedListener listener) {
		database.addRecordModifiedListener(this, listener);
	}

	public void removeRecordModifiedListener(RecordModifiedListener listener) {
		database.removeRecordModifiedListener(this, listener);
	}

	/**
	 * Sets the value of data field denoted by <code>field</code> param.
	 *
	 * @param field data field whose value is being changed
	 * @param newValue a new value to be set
	 * @param <H> the type of current Record instance
	 * @param <T> the type of value being set
	 */
	public final <H extends RecordBean, T> void set(RecordBeanField<H, T> field, T newValue) {
		set(field, newValue, false);
	}

	/**
	 * If the value of data field denoted by <code>field</code> param is different from <code>newValue</code>,
	 * then reference modification is broadcasted, otherwise the method is no harm.
	 *
	 * @param field data field.
	 * @param newValue a new value to be set.
	 * @param noEvent if {@code true}, no modification event is issued.
	 * @param <H> the type of current Record instance
	 * @param <T> the type of value being set to this field.
	 */
	public final <H extends RecordBean, T> void set(RecordBeanField<H, T> field, T newValue, boolean noEvent) {
		T oldValue = get(field);
		if (!valuesDiffer(field, oldValue, newValue)) {
			return;
		}
		if(field instanceof ModifiableField && oldValue != newValue) {
			if(oldValue != null) {
				removeBackReference(field, (Record)oldValue);
			}
			if(newValue != null) {
				addBackReference(field, (Record)newValue);
			}
		}
		values.set(field, newValue);
		if (!noEvent) {
			RecordBeanRestoreEvent event = new RecordBeanRestoreEvent(this, this, field, oldValue, newValue, field, oldValue);
			database.addEvent(event);
		}
	}

	final <H extends RecordBean, T> void setValue(RecordBeanField<H, T> field, Value<T> value) {
		values.set(field, value);
		if(field instanceof ModifiableField) {
			Record backReferencedRecord = (Record) value.getValue();
			addBackReference(field, backReferencedRecord);
		}
	}

	void onUnregister() {
		boolean test = Record.debugMode;
		for(RecordBeanField field :  new ArrayList<RecordBeanField>(getFields())) {
			if(field.getType() instanceof RecordType) {
				set(field, null);
			}
			if(test) break;
		}
	}

	void afterBackReferenceAdded() {}

	public final <H extends RecordBean, T> T _get(Field<H, T> field) {
		return field.getObject((H)this);
	}

	/**
	 * Gets value of the data field <code>field</code>.
	 *
	 * @param field a data field
	 * @param <H> current <code>RecordBean</code> type.
	 * @param <T> value type.
	 * @return value of specified data field.
	 */
	public final <H extends RecordBean, T> T get(RecordBeanField<H, T> field) {
		assert field != null;
		Object value = values.get(field);
		return value != null ? (T) value : field.getDefaultValue();
	}

	Set<RecordBeanField<RecordBean, ?>> getFields() {
		return values.getFields();
	}

	int getKind() {
		return 1;
	}

	/**
	 * Determines whether two values differ. Takes into account <b>null</b> values.
	 *
	 * @param field RecordBeanField
	 * @param value1 one value
	 * @param value2 another value
	 * @param <T> type of both values
	 * @return <b>true</b> if values differ
	 */
	private static <T> boolean valuesDiffer(RecordBeanField<?, T> field, T value1, T value2) {
		if(value2  == value1) {
			return false; // same instance
		} else if(value2 == null || value1 == null) {
			return true;
		} else
			return !field.equals(value2, value1);
	}

	public RecordBean cloneRecord(final Database database) {
		boolean test = Record.debugMode;

		RecordBean newRecord = (RecordBean) RecordFactory.newRecord(database, database.nextIdentifier(), repository.recordClass);

		for(RecordBeanField field : getFields()) {
			Object value = get(field);

			if(value instanceof Record) {
				value = ((Record) value).cloneRecord(database);
			}
			newRecord.set(field, value);
			if (test) break;
		}
		return newRecord;
	}

	@Override
	public Record cloneRecordExt(final Database database, final Map<Identifier, Identifier> identifierMap) {
		boolean test = Record.debugMode;

		if (identifierMap.containsKey(identifier)) return copyRecord(database, identifierMap);
		RecordBean newRecord = (RecordBean) copyRecord(database, identifierMap);

		for(RecordBeanField field : getFields()) {
			Object value = get(field);

			if(value instanceof Record) {
				value = ((Record) value).cloneRecordExt(database, identifierMap);
			}
			newRecord.set(field, value);
			if (test) break;
		}
		database.copying.remove(newRecord.identifier);
		return newRecord;
	}

	public SerializedRecord<?, ?> serialize() {
		boolean test = Record.debugMode;
		Set<RecordBeanField<RecordBean, ?>> fields = getFields();
		Map<String, Serialized<?>> serializedValues = new HashMap<String, Serialized<?>>(fields.size());

		for(RecordBeanField field : fields) {
			Object value = get(field);
			Serialized<?> serializedValue = serializeValue(value);
			serializedValues.put(field.getKey(), serializedValue);
			if (test) break;
		}
		return new SerializedBeanRecord(getClass(), serializedValues);
	}
}
