/*
 * Defers appending one element to a record list. The element comes from a value source and is
 * resolved only when the action is applied. apply resolves the source against the database and
 * hands the unwrapped value to the list's addDirect. The marker constructor forwards its raw
 * arguments to the private generic one. toString joins two stored literals with the list
 * identifier and the source description, closing with a parenthesis.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.value.Value;

class ListAddAction<R extends RecordList<R,T>,T> extends RecordAction {

    private R list;
    private ValueSource<T> valueSource;

    private ListAddAction(R list, ValueSource<T> valueSource) {
        super(null);
        this.list = list;
        this.valueSource = valueSource;
    }

    @Override
    public void apply(Database database) {
        Value<T> value = valueSource.getValue(database);
        // The Value wrapper is unwrapped here, so the list receives the plain element.
        list.addDirect(value.getValue());
    }

    @Override
    public String toString() {
        // Index 1 supplies the opening text and index 0 the text between the identifier and the
        // source.
        return strings[1] + list.getIdentifier() + strings[0] + valueSource + ')';
    }

    ListAddAction(RecordList list, ValueSource valueSource, AccessMarker marker) {
        this((R) list, valueSource);
    }

    private static final String[] strings = {decode("+|\005s\025r9N"), decode("K5\000f8c82q\015n3\035:")};

    // Decodes an XOR-masked string literal.
    private static String decode(String encoded) {
        // The key cycles over five values by index modulo 5. Applying the same XOR again would
        // restore the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
