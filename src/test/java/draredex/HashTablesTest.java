/*
 * Runs one set of probe rules against HashTable, HashTable16, HashTable16_2 and HashTable24_2
 * through the Table adapter, then checks what each table adds: clearing and depth-preferred
 * recording, negative keys, two slots per index with aging, long moves, and the file-backed
 * PersistantHashTable. KEY and OTHER share a slot, so a test can see whether one entry replaced
 * the other. The bounds_give_stored_value flag covers a difference among the tables: whether a
 * bound that settles the probe returns the stored score or the alpha or beta it was compared with.
 */
package draredex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The transposition tables and the persistent table.
 */
public class HashTablesTest
{
    /**
     * What every probe returns on a miss, or when an entry is too shallow or its bound does not
     * settle the window.
     */
    private static final int UNKNOWN=HashTable.VALUE_UNKNOWN;
    private static final long KEY=5;
    /** Lands in the same slot as KEY in every table below (1024000 is a multiple of 1000 and 1024). */
    private static final long OTHER=KEY+1024000;

    @Rule
    public TemporaryFolder folder=new TemporaryFolder();

    /** One table's record and probe calls, so the rules the tables share are checked once. */
    private interface Table
    {
        void record(long key, int depth, int value, int flag, int move);
        int probe(long key, int depth, int alpha, int beta);
        /**
         * Returns long so HashTable24_2's wide moves fit; the other adapters widen an int, and -1
         * is the miss value seen below.
         */
        long move(long key);
    }

    /**
     * Exact scores, both bounds inside and outside alpha/beta, depth, mate scores, misses and
     * the stored move.
     */
    private void checkProbes(Table table, boolean bounds_give_stored_value)
    {
        // Exact at depth 5: a depth-5 probe returns 40, a depth-6 probe is too deep, and OTHER
        // sits in the same slot but its key differs, so it misses.
        table.record(KEY, 5, 40, GenericHashTable.hashfEXACT, 77);
        assertEquals(40, table.probe(KEY, 5, -100, 100));
        assertEquals(UNKNOWN, table.probe(KEY, 6, -100, 100));
        assertEquals(UNKNOWN, table.probe(OTHER, 5, -100, 100));
        assertEquals(77, table.move(KEY));
        assertEquals(-1, table.move(OTHER));

        // hashfALPHA stores 40 as an upper bound: against alpha 50 the score cannot reach alpha,
        // so the probe settles with 40 or 50; against alpha 30 it settles nothing.
        table.record(KEY, 5, 40, GenericHashTable.hashfALPHA, 77);
        assertEquals(bounds_give_stored_value ? 40 : 50, table.probe(KEY, 5, 50, 100));
        assertEquals(UNKNOWN, table.probe(KEY, 5, 30, 100));

        // hashfBETA stores 40 as a lower bound: 40 reaches beta 30 and settles, but not beta 50.
        table.record(KEY, 5, 40, GenericHashTable.hashfBETA, 77);
        assertEquals(bounds_give_stored_value ? 40 : 30, table.probe(KEY, 5, -100, 30));
        assertEquals(UNKNOWN, table.probe(KEY, 5, -100, 50));

        // -30000 stored at depth 1 still answers a depth-9 probe, so a score this far out is
        // returned without the depth test.
        table.record(KEY, 1, -30000, GenericHashTable.hashfEXACT, 77);
        assertEquals(-30000, table.probe(KEY, 9, -100, 100));
    }

    /**
     * A shallower entry of the current age goes to the replace-always slot; any other entry takes
     * the depth-preferred slot.
     */
    private void checkTwoSlots(Table table, Runnable increase_age)
    {
        // Depth 8 for KEY, then depth 3 for OTHER at the same age: the shallower OTHER goes to the
        // replace-always slot, so both keys hit.
        table.record(KEY, 8, 10, GenericHashTable.hashfEXACT, 1);
        table.record(OTHER, 3, 20, GenericHashTable.hashfEXACT, 2);
        assertEquals(10, table.probe(KEY, 8, -100, 100));
        assertEquals(20, table.probe(OTHER, 3, -100, 100));
        assertEquals(1, table.move(KEY));
        assertEquals(2, table.move(OTHER));

        // an upper bound on the same position keeps the move stored for it
        table.record(KEY, 8, -50, GenericHashTable.hashfALPHA, 9);
        assertEquals(1, table.move(KEY));

        // After the age rises KEY's entry is old, so OTHER takes the depth-preferred slot and KEY
        // no longer hits even at depth 1.
        increase_age.run();
        table.record(OTHER, 2, 30, GenericHashTable.hashfEXACT, 3);
        assertEquals(UNKNOWN, table.probe(KEY, 1, -100, 100));
        assertEquals(30, table.probe(OTHER, 2, -100, 100));
    }

    @Test
    public void hashTableProbesAndClearKeepsTheMove()
    {
        // 1024 entries, and bounds give back the window edge rather than the stored score.
        HashTable table=new HashTable(1024);
        checkProbes(new Table()
        {
            public void record(long key, int depth, int value, int flag, int move)
            { table.RecordHash(key, 0, depth, value, flag, move); }
            public int probe(long key, int depth, int alpha, int beta)
            { return table.ProbeHash(key, 0, depth, alpha, beta); }
            public long move(long key)
            { return table.ProbeHashMove(key); }
        }, false);

        // The move has bit 40 set: ProbeHashMove_long gives back all of it, while ProbeHashMove
        // below yields only the int value 77.
        table.RecordHash(KEY, 0, 5, 40, GenericHashTable.hashfEXACT, 1L<<40|77);
        assertEquals(1L<<40|77, table.ProbeHashMove_long(KEY));
        // clear makes every score unknown but keeps the stored move.
        table.clear();
        assertEquals(UNKNOWN, table.ProbeHash(KEY, 0, 0, -100, 100));
        assertEquals(77, table.ProbeHashMove(KEY));

        // after clear, only a strictly deeper search replaces a record
        table.RecordHashDepth(KEY, 0, 4, 60, GenericHashTable.hashfEXACT, 8);
        // OTHER at the same depth 4 does not replace KEY; only the depth-5 record below does.
        table.RecordHashDepth(OTHER, 0, 4, 70, GenericHashTable.hashfEXACT, 9);
        assertEquals(60, table.ProbeHash(KEY, 0, 4, -100, 100));
        table.RecordHashDepth(OTHER, 0, 5, 70, GenericHashTable.hashfEXACT, 9);
        assertEquals(70, table.ProbeHash(OTHER, 0, 5, -100, 100));

        // a record not written since reset takes any depth
        table.reset();
        table.RecordHashDepth(KEY, 0, 1, 60, GenericHashTable.hashfEXACT, 8);
        assertEquals(60, table.ProbeHash(KEY, 0, 1, -100, 100));
    }

    @Test
    public void hashTable16ProbesAndIndexesNegativeKeys()
    {
        HashTable16 table=new HashTable16(1000);
        checkProbes(new Table()
        {
            public void record(long key, int depth, int value, int flag, int move)
            { table.RecordHash(key, 0, depth, value, flag, move); }
            public int probe(long key, int depth, int alpha, int beta)
            { return table.ProbeHash(key, 0, depth, alpha, beta); }
            public long move(long key)
            { return table.ProbeHashMove(key); }
        }, false);

        // A negative key must still land on a usable index; the negative move comes back unchanged
        // too.
        table.RecordHash(-7, 0, 3, 25, GenericHashTable.hashfEXACT, -123456);
        assertEquals(25, table.ProbeHash(-7, 0, 3, -100, 100));
        assertEquals(-123456, table.ProbeHashMove(-7));

        // an entry not written since reset takes any depth, then only a deeper one
        table.reset();
        table.RecordHashDepth(KEY, 0, 1, 60, GenericHashTable.hashfEXACT, 8);
        table.RecordHashDepth(OTHER, 0, 1, 70, GenericHashTable.hashfEXACT, 9);
        assertEquals(60, table.ProbeHash(KEY, 0, 1, -100, 100));
    }

    @Test
    public void hashTable16_2KeepsTwoSlotsAndAges()
    {
        // Bounds here return the stored score, hence true.
        HashTable16_2 real=new HashTable16_2(1000);
        Table table=new Table()
        {
            public void record(long key, int depth, int value, int flag, int move)
            { real.RecordHash(key, 0, depth, value, flag, move); }
            public int probe(long key, int depth, int alpha, int beta)
            { return real.ProbeHash(key, 0, depth, alpha, beta); }
            public long move(long key)
            { return real.ProbeHashMove(key); }
        };
        checkProbes(table, true);
        // reset empties the slots checkProbes filled, so the two-slot check starts from an empty
        // index.
        real.reset();
        checkTwoSlots(table, real::IncreaseHashAge);
    }

    @Test
    public void hashTable24_2KeepsTwoSlotsAgesAndLongMoves()
    {
        HashTable24_2 real=new HashTable24_2(1000);
        Table table=new Table()
        {
            public void record(long key, int depth, int value, int flag, int move)
            { real.RecordHash(key, 0, depth, value, flag, move); }
            public int probe(long key, int depth, int alpha, int beta)
            { return real.ProbeHash(key, 0, depth, alpha, beta); }
            public long move(long key)
            { return real.ProbeHashLongMove(key); }
        };
        checkProbes(table, true);
        real.reset();
        checkTwoSlots(table, real::IncreaseHashAge);

        // The move needs more than 32 bits; GetHashMoveDepth then reports 9, the depth recorded
        // with it.
        real.RecordHash(KEY, 0, 9, 0, GenericHashTable.hashfEXACT, 1L<<40);
        assertEquals(1L<<40, real.ProbeHashLongMove(KEY));
        assertEquals(9, real.GetHashMoveDepth());
    }

    @Test
    public void persistantHashTableReadsBackWhatCleanUpSaved()
    {
        String file_name=new File(folder.getRoot(), "brain.lrn").getPath();
        PersistantHashTable table=new PersistantHashTable(file_name, 18);
        // This table records only key, value and bound. KEY<<20|KEY has the same low 20 bits as
        // KEY, yet probing KEY below misses, so the full key is compared.
        table.RecordHash(KEY<<20|KEY, -321, GenericHashTable.hashfEXACT);
        table.RecordHash(OTHER, 40, GenericHashTable.hashfALPHA);
        // clean_up writes the table to its file, and a new table with the same name reads it back.
        table.clean_up();

        PersistantHashTable loaded=new PersistantHashTable(file_name, 18);
        assertEquals(-321, loaded.ProbeHash(KEY<<20|KEY, 0, 0, -1000, 1000));
        assertEquals(UNKNOWN, loaded.ProbeHash(KEY, 0, 0, -1000, 1000));
        // OTHER was stored as upper bound 40: against alpha 50 the probe settles with 50, against
        // alpha 30 it stays unknown.
        assertEquals(50, loaded.ProbeHash(OTHER, 0, 0, 50, 1000));
        assertEquals(UNKNOWN, loaded.ProbeHash(OTHER, 0, 0, 30, 1000));

        // a larger table's file fills a smaller table with the entries that fit
        PersistantHashTable larger=new PersistantHashTable(file_name, 19);
        larger.RecordHash(KEY|1L<<18, 33, GenericHashTable.hashfEXACT);
        larger.clean_up();
        // The -321 entry survived loading into the size-19 table and saving again, and the size-18
        // table reading that file still finds it.
        assertEquals(-321, new PersistantHashTable(file_name, 18).ProbeHash(KEY<<20|KEY, 0, 0, -1000, 1000));
    }
}
