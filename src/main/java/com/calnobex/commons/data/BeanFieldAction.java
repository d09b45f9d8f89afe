/*
 * Defers setting one field of a record bean until it is applied to a database. The package-private
 * constructor taking the marker forwards to the private one. apply asks the value source for its
 * value against the given database, then writes that value into the bean under the field the
 * source reports. toString builds a description from three stored literals, the bean identifier,
 * the field and the source, and ends with a closing parenthesis.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.value.Value;

class BeanFieldAction<T> extends RecordAction {

    private RecordBean bean;
    private ValueSource<T> valueSource;

    private BeanFieldAction(RecordBean bean, ValueSource<T> valueSource) {
        super(null);
        this.bean = bean;
        this.valueSource = valueSource;
    }

    @Override
    public void apply(Database database) {
        Value<T> value = valueSource.getValue(database);
        // The target field comes from the source, not from this action, so the source decides
        // which bean field gets written.
        bean.setValue(valueSource.getField(),value);
    }

    @Override
    public String toString() {
        // The literals are used in reverse index order: 2 first, then 1, then 0.
        return strings[2] + bean.getIdentifier() + strings[1] + valueSource.getField()+strings[0]+valueSource+')';
    }

    BeanFieldAction(RecordBean bean, ValueSource valueSource, AccessMarker marker) {
        this(bean, valueSource);
    }

    private static final String[] strings = {decode("Ua78@\014$|"), decode("Ua'0I\025%|"), decode(";$ 7j\020$-=m\0325(6BQ")};

    // Decodes an XOR-masked string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // Each char is XORed with a key picked by its index modulo 5, so the key pattern repeats
        // every five chars. Interning returns the pooled instance.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
