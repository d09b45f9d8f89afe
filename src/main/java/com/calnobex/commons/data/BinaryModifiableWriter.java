/*
 * Serializes a Database into a binary file through DataOutput. writeDB writes to a temporary file
 * and then replaces the target when the target already exists, and writes directly otherwise.
 * writeToFile opens the stream, and writeDatabase, writeGroup, writeRecord and writeValue emit the
 * header, version, tables, records and values in that nested order. The static block fills the
 * shared strings table, which supplies the temporary file name parts, the header and the error
 * messages.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.RecordType;
import com.calnobex.commons.data.field.types.Type;

import java.io.BufferedOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Класс записывает все данные в указанный файл в двоичном виде.
 */
public class BinaryModifiableWriter extends DatabaseWriter {
	static {
		// string table, decoded with a rotating XOR key
		String[] str;
		{
			String[] s = new String[7];
			// Each encoded string is XORed character by character with a key that repeats every
			// five positions. K records which slot was just filled and selects the next string, so
			// the seven entries are stored in index order 0 to 6.
			String S = "?\006\002K)\035\006IW#\011\007\033Af\001\001\007A|J";
			int i = 0;
			int K = -1;
			decode: while (true) {
				char[] cs = S.toCharArray();
				int l = cs.length;
				for (int k = 0; l > 1 ? k < l : k == 0; k++) {
					char c = cs[k];
					char C;
					switch (k % 5) {
					case 0:
						C = 'j';
						break;
					case 1:
						C = 'h';
						break;
					case 2:
						C = 'i';
						break;
					case 3:
						C = '%';
						break;
					default:
						C = 'F';
						break;
					}
					cs[k] = (char) (c ^ C);
				}
				String string = new String(cs).intern();
				switch (K) {
				default:
					s[i] = string;
					S = "\011\006\021A$";
					i = 1;
					K = 0;
					break;
				case 0:
					s[i] = string;
					S = "D\034\004U";
					i = 2;
					K = 1;
					break;
				case 1:
					s[i] = string;
					S = "J\034\006\005";
					i = 3;
					K = 2;
					break;
				case 2:
					s[i] = string;
					S = ")\011\007K)\036H\033@(\013\005\014\005";
					i = 4;
					K = 3;
					break;
				case 3:
					s[i] = string;
					S = ")\011\007K)\036H\015@*\017\034\014\005";
					i = 5;
					K = 4;
					break;
				case 4:
					s[i] = string;
					S = ")&1a\007>)";
					i = 6;
					K = 5;
					break;
				case 5:
					s[i] = string;
					str = s;
					break decode;
				}
			}
		}
		strings = str;
	}

	private File file;

	/**
	 * Constructs a new writer
	 * @param file file to access
	 */
	public BinaryModifiableWriter(File file) {
		this.file = file;
	}

	@Override
	public void writeDB(Database db) throws IOException {
		if (file.exists()) {
			// The temporary file is created in the target's own directory, so the later renameTo
			// stays within one directory.
			File tempFile = File.createTempFile(strings[1], strings[2], file.getParentFile());
			try {
				writeToFile(tempFile, db);
				// The original is deleted only after the whole database has been written, so a
				// failure during writing leaves it untouched.
				if (!file.delete()) {
					throw new IOException(strings[5] + file.getAbsolutePath());
				}
				if (!tempFile.renameTo(file)) {
					throw new IOException(strings[4] + tempFile.getAbsolutePath() + strings[3] + file.getAbsolutePath());
				}
			} finally {
				// the temporary file stays when it holds the only copy of the data
				if (file.exists()) tempFile.delete();
			}
		} else try {
			writeToFile(file, db);
		} catch (RuntimeException e) {
			// A partly written target is also removed on unchecked failures, and the exception is
			// then rethrown unchanged.
			file.delete();
			throw e;
		} catch (IOException e1) {
			// clear partially written destination
			file.delete();
			throw e1;
		}
	}

	private void writeToFile(File file, Database db) throws IOException {
		DataOutputStream os = null;
		try {
			// Output is buffered, so the close in the finally block is what flushes the last bytes
			// to the file.
			os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			writeDatabase(os, db);
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	private static void writeDatabase(DataOutput os, Database db) throws IOException {
		// The layout is header bytes, version string, count of non-empty tables, then each
		// non-empty table.
		os.writeBytes(strings[6]);

		os.writeUTF(Database.getCurrentVersion());
		RecordTable[] tables = db.getTables();
		// This count must match writeGroup, which skips empty tables; for example, tables with 3,
		// 0 and 2 records give a count of 2 followed by two groups.
		os.writeInt(countNonEmptyGroups(tables));
		for (RecordTable st : tables) {
			writeGroup(os, st);
		}
	}

	private static int countNonEmptyGroups(RecordTable<?>[] tables) {
		int result = 0;
		for (RecordTable<?> group : tables) {
			Record[] records = group.getRecords();
			if (records.length > 0) {
				++result;
			}
		}
		return result;
	}

	private static void writeGroup(DataOutput os, RecordTable<?> storage) throws IOException {
		Record[] records = storage.getRecords();

		if (records.length > 0) {
			// Each group is its record class name, its record count, then the records.
			os.writeUTF(storage.recordClass.getName());
			os.writeInt(records.length);
			for (Record record : records) {
				writeRecord(os, record);
			}
		}
	}

	private static void writeRecord(DataOutput os, Record record) throws IOException {
		// Every record starts with its identifier and a kind byte, which selects the body layout
		// below.
		os.writeUTF(record.getIdentifier().toString());	
		int kind = record.getKind();
		os.writeByte(kind);

		switch (kind) {
			case 1/*RECORD_BEAN_KIND*/:
				RecordBean bean = (RecordBean) record;
				Set<RecordBeanField<RecordBean, ?>> fields = bean.getFields();
				os.writeInt(fields.size());
				// ModifiableField values are written as the referenced record's identifier, and
				// other values are written through their elemental type.
				for (RecordBeanField field : fields) {
					writeValue(field instanceof ModifiableField, bean.get(field),
							os, field.getKey(), field.getType());
				}
				break;
			case 0/*RECORD_LIST_KIND*/:
				RecordList list = (RecordList) record;
				Type type = list.getType();
				os.writeInt(list.size());
				// Items of a RecordType list are stored as identifiers, and every item is tagged
				// with the list's own key.
				boolean recordsOnly = type instanceof RecordType;
				for (Object item : list) {
					writeValue(recordsOnly, item, os, list.getKey(), type);
				}
				break;
			case 2/*RECORD_MAP_KIND*/:
				RecordMap rm = (RecordMap) record;
				RecordBeanField keyField = rm.getKeyField();
				RecordBeanField valueField = rm.getValueField();
				boolean isKeyRecord = keyField instanceof ModifiableField;
				boolean isValueRecord = valueField instanceof ModifiableField;
				os.writeInt(rm.size());
				// For each entry, the key value is written before the map value, and each is
				// tagged with its field key.
				for (Map.Entry<?, ?> entry : (Set<Map.Entry<?, ?>>) rm.entrySet()) {
					Object key = entry.getKey();
					Object value = entry.getValue();
					writeValue(isKeyRecord, key, os, keyField.getKey(), keyField.getType());
					writeValue(isValueRecord, value, os, valueField.getKey(), valueField.getType());
				}
				break;
			default:
				// Any kind other than 0, 1 or 2 aborts the write, with the kind number in the
				// message.
				throw new IllegalArgumentException(strings[0] + kind);
		}
	}

	private static void writeValue(boolean isRecord, Object value, DataOutput os,
			String key, Type<?> type) throws IOException {
			os.writeUTF(key);
			// Record values are stored only by identifier; a non-record value needs an
			// ElementalType type, otherwise the cast throws ClassCastException.
			if (isRecord) {
				os.writeUTF(((Record) value).getIdentifier().toString());
			} else {
				((ElementalType) type).writeTo(os, value);
			}
	}

	static final String[] strings;
}
