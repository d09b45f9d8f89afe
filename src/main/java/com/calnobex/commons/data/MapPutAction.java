/*
 * Defers putting one key-value pair into a record map. Both the key and the value are resolved
 * from their own sources against the database only when the action is applied. The marker
 * constructor forwards to the private one. toString interleaves three stored literals with the map
 * identifier, the key source and the value source.
 */
package com.calnobex.commons.data;

class MapPutAction<K,V> extends RecordAction {

    private RecordMap<K, V> map;

    private ValueSource<K> keySource;
    private ValueSource<V> valueSource;

    private MapPutAction(RecordMap<K, V> map,ValueSource<K> keySource,ValueSource<V> valueSource) {
        super(null);
        this.map = map;
        this.keySource = keySource;
        this.valueSource = valueSource;
    }

    @Override
    public void apply(Database database) {
        // The key source is evaluated before the value source. Both results are unwrapped from
        // their Value wrappers, and the trailing true is passed straight through to RecordMap.put.
        map.put(keySource.getValue(database).getValue(),valueSource.getValue(database).getValue(),true);
    }

    @Override
    public String toString() {
        // The literals are used in reverse index order, 2, 1, 0, around the identifier and the two
        // sources.
        return strings[2] + map.getIdentifier() + strings[1] + keySource + strings[0] + valueSource + ')';
    }

    MapPutAction(RecordMap map, ValueSource keySource, ValueSource valueSource, AccessMarker marker) {
        this(map, keySource, valueSource);
    }

    private static final String[] strings = {decode("\007RZyV^\027\021"), decode("\007RG}C\026"), decode("f\023\\HO_3OlSD\034\004")};

    // Decodes an XOR-masked string literal.
    private static String decode(String encoded) {
        // Each char's key depends only on its index modulo 5, and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
