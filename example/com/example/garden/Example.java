/*
 * Builds a Garden root record holding text and number fields, a keeper record, a list of plant
 * names and a crop-to-kilos map, all inside one committed transaction. A second transaction
 * changes the bed count and removes a plant, then rolls back. The database is saved to a temporary
 * file and read back into a new Database, and the loaded values and modified flag are printed.
 * Each record class has a (Database, Identifier) constructor because loading creates records
 * through it.
 */
package com.example.garden;

import com.calnobex.commons.data.*;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

import java.io.File;
import java.util.Map;

/**
 * A caller's records: a garden with a keeper, a list of plants and a harvest map;
 * one committed and one rolled-back transaction, then a save and a load.
 */
public class Example {

    /**
     * Root bean with two plain fields and three fields that hold child records.
     */
    public static class Garden extends RecordBean {
        static final StringValueField<Garden> TITLE = new StringValueField<>("title", Garden.class);
        static final IntegerValueField<Garden> BEDS = new IntegerValueField<>("beds", Garden.class);
        static final ModifiableField<Garden, Person> KEEPER = new ModifiableField<>("keeper", Garden.class, Person.class);
        static final ModifiableField<Garden, Plants> PLANTS = new ModifiableField<>("plants", Garden.class, Plants.class);
        static final ModifiableField<Garden, Harvest> HARVEST = new ModifiableField<>("harvest", Garden.class, Harvest.class);

        /**
         * The cast makes the null select the constructor taking a parent Record, so the garden is
         * created with no parent.
         */
        Garden() {
            super((Record) null);
        }

        /**
         * Called reflectively by RecordFactory when a saved file is loaded, so it must keep
         * exactly these parameter types.
         */
        Garden(Database database, Identifier identifier) {
            super(database, identifier);
        }
    }

    public static class Person extends RecordBean {
        static final StringValueField<Person> NAME = new StringValueField<>("name", Person.class);

        /**
         * Takes the record it belongs to; main passes the garden before setting the person into
         * KEEPER.
         */
        Person(Record parent) {
            super(parent);
        }

        Person(Database database, Identifier identifier) {
            super(database, identifier);
        }
    }

    /**
     * List record whose items are Strings held in the PLANT field.
     */
    public static class Plants extends RecordList<Plants, String> {
        static final StringValueField PLANT = new StringValueField("plant", Plants.class);

        Plants(Record parent) {
            super(parent, PLANT);
        }

        Plants(Database database, Identifier identifier) {
            super(database, identifier, PLANT);
        }
    }

    /**
     * Map record whose keys are read through CROP and values through KILOS; the binary loader
     * reads each entry with these two fields.
     */
    public static class Harvest extends RecordMap<String, Integer> {
        static final StringValueField CROP = new StringValueField("crop", Harvest.class);
        static final IntegerValueField KILOS = new IntegerValueField("kilos", Harvest.class);

        Harvest(Record parent) {
            super(parent, CROP, KILOS);
        }

        Harvest(Database database, Identifier identifier) {
            super(database, identifier, CROP, KILOS);
        }
    }

    public static void main(String[] args) throws Exception {
        // The garden has no parent, and main takes from it the database used for both transactions
        // and the save.
        Garden garden = new Garden();
        Database database = garden.getDatabase();

        // The field, list and map changes up to the commit form the "planting" transaction.
        Transaction planting = database.beginTransaction("planting");
        garden.set(Garden.TITLE, "Roses");
        garden.set(Garden.BEDS, 3);
        // The person and list are created with the garden as parent and only then stored in the
        // garden's fields.
        Person ann = new Person(garden);
        ann.set(Person.NAME, "Ann");
        garden.set(Garden.KEEPER, ann);
        Plants plants = new Plants(garden);
        plants.addAll("rose", "tulip");
        garden.set(Garden.PLANTS, plants);
        Harvest harvest = new Harvest(garden);
        harvest.put("apples", 12);
        garden.set(Garden.HARVEST, harvest);
        planting.commit(false);

        // These two changes are rolled back before the save, so the printed bed count and plants
        // show what the file held after the rollback.
        Transaction digging = database.beginTransaction("digging");
        garden.set(Garden.BEDS, 0);
        plants.remove("rose");
        digging.rollback();

        // The temporary file is deleted when the JVM exits.
        File file = File.createTempFile("garden", ".cnx");
        file.deleteOnExit();
        database.saveToFile(file);

        // A new Database is read from the file, independent of the one that wrote it.
        Database loaded = new Database(ClassMapper.DEFAULT_CLASS_MAPPER, file);
        Garden copy = loaded.getRootRecord(Garden.class);
        System.out.println("title:   " + copy.get(Garden.TITLE));
        System.out.println("beds:    " + copy.get(Garden.BEDS));
        // KEEPER returns a Person record, whose NAME is then read.
        System.out.println("keeper:  " + copy.get(Garden.KEEPER).get(Person.NAME));
        System.out.println("plants:  " + copy.get(Garden.PLANTS).getList());
        for (Map.Entry<String, Integer> entry : copy.get(Garden.HARVEST).entrySet()) {
            System.out.println("harvest: " + entry.getKey() + " = " + entry.getValue());
        }
        // Reports whether the freshly loaded database counts as modified.
        System.out.println("modified after load: " + loaded.isModified());
    }
}
