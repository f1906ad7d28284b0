/*
 * Fills a 10-bin Histogram over 0.0 to 1.0 and checks the bin each value lands in, the underflow
 * and overflow counts, the printed form, and that clear zeroes all of them.
 */
package draredex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HistogramTest
{
    @Test
    public void countsBinsUnderflowsAndOverflowsUntilCleared()
    {
        Histogram histogram=new Histogram(10, 0.0, 1.0);
        // Bins are 0.1 wide, so 0.37 falls in bin 3; 0.0 falls in bin 0, so the lower bound is
        // inclusive, and 0.999 falls in bin 9.
        histogram.add(0.37);
        histogram.add(0.0);
        histogram.add(0.999);
        // The upper bound 1.0 counts as overflow; both negatives count as underflow.
        histogram.add(1.0);
        histogram.add(-0.01);
        histogram.add(-5);

        assertEquals(1, histogram.getValue(3));
        assertEquals(1, histogram.getValue(0));
        assertEquals(1, histogram.getValue(9));
        assertEquals(0, histogram.getValue(5));
        // Index -1 reads the underflow count and index 10 the overflow count.
        assertEquals(2, histogram.getValue(-1));
        assertEquals(1, histogram.getValue(10));
        assertEquals(" un: 2 L:0.0 [1, 0, 0, 1, 0, 0, 0, 0, 0, 1] H:1.0 ov: 1", histogram.toString());

        histogram.clear();
        assertEquals(" un: 0 L:0.0 [0, 0, 0, 0, 0, 0, 0, 0, 0, 0] H:1.0 ov: 0", histogram.toString());
    }
}
