package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Age;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.CompositField;
import com.calnobex.commons.data.field.types.*;
import com.calnobex.commons.data.records.TestRecords.Child;
import com.calnobex.commons.data.records.TestRecords.Root;
import com.calnobex.commons.data.util.UTFReaderUtils;
import com.calnobex.commons.data.util.Util;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ValueTypesAndEncodingsTest {
    private static final Date DATE = new Date(1700000000000L);

    private static <T> void assertRoundTrip(ElementalType<T> type, T value) throws IOException {
        assertEquals(value, type.deserialize(type.serialize(value)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        type.writeTo(new DataOutputStream(bytes), value);
        assertEquals(value, type.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
    }

    @Test
    void typesAreFoundByValueClassRoundTripAndDescribeThemselves() throws IOException {
        assertSame(StringType.TYPE, ElementalType.getType(String.class));
        assertSame(IntegerType.TYPE, ElementalType.getType(Integer.class));
        assertSame(LongType.TYPE, ElementalType.getType(Long.class));
        assertSame(DoubleType.TYPE, ElementalType.getType(Double.class));
        assertSame(FloatType.TYPE, ElementalType.getType(Float.class));
        assertSame(BooleanType.TYPE, ElementalType.getType(Boolean.class));
        assertSame(CharacterType.TYPE, ElementalType.getType(Character.class));
        assertSame(DateType.TYPE, ElementalType.getType(Date.class));
        assertSame(ColorFieldType.TYPE, ElementalType.getType(Color.class));
        assertSame(AgeType.TYPE, ElementalType.getType(Age.class));
        assertSame(FlexibleType.TYPE, ElementalType.getType(Flexible.class));

        assertRoundTrip(StringType.TYPE, "text");
        assertRoundTrip(PasswordType.TYPE, "secret");
        assertRoundTrip(IntegerType.TYPE, -7);
        assertRoundTrip(LongType.TYPE, 1L << 40);
        assertRoundTrip(DoubleType.TYPE, 2.5);
        assertRoundTrip(FloatType.TYPE, 1.5f);
        assertRoundTrip(BooleanType.TYPE, true);
        assertRoundTrip(CharacterType.TYPE, 'q');
        assertRoundTrip(DateType.TYPE, DATE);
        assertRoundTrip(ColorFieldType.TYPE, new Color(1, 2, 3, 4));
        assertRoundTrip(AgeType.TYPE, new Age(40, 11, 30));
        Flexible<?> flexible = FlexibleType.TYPE.deserialize(FlexibleType.TYPE.serialize(new Flexible<>(Date.class, DATE)));
        assertEquals(Date.class, flexible.getType());
        assertEquals(DATE, flexible.getValue());
        assertSame(DateType.TYPE, flexible.getElementalType());
        assertEquals("12", new Flexible<>(Integer.class, 12).toString());

        for (String yes : List.of("true", "YES", "1", "y")) {
            assertTrue(BooleanType.TYPE.deserializeFromCSV(yes), yes);
        }
        assertFalse(BooleanType.TYPE.deserializeFromCSV(""));
        assertFalse(BooleanType.TYPE.deserializeFromCSV("no"));
        assertEquals(5, IntegerType.TYPE.deserializeFromCSV("5"));

        assertEquals("Boolean", BooleanType.TYPE.getDescription());
        assertEquals("Age", AgeType.TYPE.getDescription());
        assertEquals("Character", CharacterType.TYPE.getDescription());
        assertEquals("Color", ColorFieldType.TYPE.getDescription());
    }

    @Test
    void ageCountsBackFromTodayAndOrders() {
        Calendar then = Calendar.getInstance();
        int day = then.get(Calendar.DATE);
        then.add(Calendar.YEAR, -3);
        then.add(Calendar.MONTH, -2);
        then.set(Calendar.DATE, 1);
        assertEquals(new Age(3, 2, day - 1), new Age(then.getTime()));

        Calendar calendar = new GregorianCalendar(2020, Calendar.MARCH, 15);
        new Age(1, 2, 3).getDate(calendar);
        assertEquals(new GregorianCalendar(2019, Calendar.JANUARY, 12).getTime(), calendar.getTime());
        assertTrue(new Age(1, 2, 3).compareTo(new Age(1, 3, 0)) < 0);
        assertTrue(new Age(2, 0, 0).compareTo(new Age(1, 11, 30)) > 0);
    }

    @Test
    void comparisonsPlaceNullsAsTheirRulesSay() {
        assertEquals(0, Util.compare(null, null));
        assertTrue(Util.compare(null, "a") < 0);
        assertTrue(Util.compare("a", null) > 0);
        assertTrue(Util.compare("abc", "ABD") < 0);
        assertTrue(Util.compare(true, false) > 0);
        assertTrue(Util.compare(1, 2) < 0);
        assertEquals(0, Util.compareInteger(null, null));
        assertTrue(Util.compareInteger(null, 1) > 0);
        assertTrue(Util.compareInteger(1, null) < 0);
        assertTrue(Root.INTEGER.compare(3, 2) > 0);
    }

    @Test
    void calculatedFieldsAreReadOnlyAndCompositFieldsGoThroughTheirParent() {
        Root root = new Root();
        root.set(Root.STRING, "text");
        CalculatedStringField<Root> upper = new CalculatedStringField<>("upper") {
            @Override
            public String getObject(Root holder) {
                return holder.get(Root.STRING).toUpperCase();
            }
        };
        assertEquals("TEXT", upper.getObject(root));
        UnsupportedOperationException error = assertThrows(UnsupportedOperationException.class, () -> upper.setObject(root, "x"));
        assertEquals("Calculated field upper is read-only", error.getMessage());

        CompositField<Root, Child, String> childName = new CompositField<>(Root.CHILD, Child.NAME);
        assertEquals("child.name", childName.getKey());
        assertNull(childName.getObject(root));
        Child ann = new Child(root, "Ann");
        root.set(Root.CHILD, ann);
        assertEquals("Ann", childName.getObject(root));
        childName.setObject(root, "Anna");
        assertEquals("Anna", ann.get(Child.NAME));
    }

    @Test
    void utfReadersWriteReadMeasureAndSkipLongStrings() throws IOException {
        String text = "ab\u20ac".repeat(7200);
        UTFReader[] readers = {UTFReader.SHORT_UTF_READER, UTFReader.LONG_UTF_READER, UTFReader.VAR_UTF_READER};
        int[] lengths = {text.getBytes(StandardCharsets.UTF_8).length, text.length(), text.length()};
        for (int i = 0; i < readers.length; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            readers[i].writeUTF(out, text);
            readers[i].writeUTF(out, "next");
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            assertEquals(text, readers[i].readUTF(in));
            assertEquals("next", readers[i].readUTF(in));
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            readers[i].skipUTF(in);
            assertEquals("next", readers[i].readUTF(in));
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            assertEquals(lengths[i], readers[i].getLength(in));
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        UTFReaderUtils.writeLongUTF(new DataOutputStream(bytes), text);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(21600, in.readInt());
        assertEquals(UTFReaderUtils.STRING_CHUNK_SIZE, in.readUTF().length());
        assertEquals(21600 - 21333, in.readUTF().length());
        assertEquals(2, UTFReaderUtils.getLongUTFPieces(21600));
        assertEquals(1, UTFReaderUtils.getLongUTFPieces(21333));
    }

    @Test
    void varIntsAndLongsRoundTrip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        int[] ints = {0, 127, 128, 300, Integer.MAX_VALUE, -1};
        long[] longs = {0, 128, Long.MAX_VALUE, -1L};
        for (int value : ints) {
            UTFReaderUtils.writeVarInt(out, value);
        }
        for (long value : longs) {
            UTFReaderUtils.writeVarLong(out, value);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        for (int value : ints) {
            assertEquals(value, UTFReaderUtils.readVarInt(in));
        }
        for (long value : longs) {
            assertEquals(value, UTFReaderUtils.readVarLong(in));
        }
        assertEquals(0, in.available());
        assertEquals(1, UTFReaderUtils.getVarIntLength(127));
        assertEquals(2, UTFReaderUtils.getVarIntLength(300));
        assertEquals(10, UTFReaderUtils.writeVarLong(null, -1L));
    }
}
