package draredex;

/**
 * Hashtable with zobrist hashing
 * 
 * The table keeps track of search the ply, depth, value
 * and a compressed move string.  The compressed move
 * value is extremely useful for finding the best move
 * for a transposed position even though the exact position
 * is not in the hashtable.
 * 
 */
public class HashTable
extends GenericHashTable
implements Constants
{
    /**
     * Sentinel for "no usable entry". It lies far outside the signed 16-bit range a stored value
     * can have, so it never matches a real score.
     */
    public static final int VALUE_UNKNOWN = -100024222; //large number

    /**
     * Data contains:
     * hashkey, data, move
     * move --> defined in generic GamePosition
     * data -->
     * bits 20-27 bits 4-19 bits 0-3
     * depth value flag
     *
     * flag=
     * 1 -> upperbound
     * 2 -> exact value
     * 3 -> lowerbound
     */
    protected long[] hash_data;
    protected long hashKeyMask;
    /**
     * Occupy 2^n records of 3 array positions each,
     * where n is the base 2 logarithm of size rounded down.
     */
    public HashTable(int size)
    {
        // Rounds the size down to a power of two. For example, size 1000 gives log2 about 9.97, so
        // capacity 9 and 512 records.
        double cap=Math.log(size)/Math.log(2);
        int capacity=(int) cap;
        assert (capacity>=6 && capacity<28);

        // Builds a mask of the low capacity bits. Capacity 9 gives mask 0x1FF and table_size 512.
        hashKeyMask = 0;
        int table_size = 1;
        for (int i = 0; i < capacity; i++)
        {
            table_size *= 2;
            hashKeyMask |= ((long) 1) << i;
        }
        // Three longs per record: key, packed info, move.
        hash_data = new long[table_size*3];
        reset();
    }


    /**
     * Clear the contents of the table without
     * releasing the memory.
     */
    public void reset()
    {
        for (int i = 0; i < hash_data.length; i++)
        {
            // Every word becomes -1, so an empty record's move reads back as -1, the same value a
            // miss returns.
            hash_data[i] = -1;
        }
    }

    /**
     * Clear the stored info of every record,
     * keeping keys and moves.
     */
    public void clear()
    {
        // Zeroes only the info word of each record. Flag 0 matches no cutoff case, so ProbeHash
        // misses while ProbeHashMove still finds the move.
        for (int i = 1; i < hash_data.length; i+=3)
        {
            hash_data[i] = 0;
        }
    }

    /**
     * Store the value in the hash table
     */
    public void RecordHash (long hashKey,int ply,int depth,int value, int hashf, long compressed_move)
    {
        long hashInfo=getHashInfo(depth,value,hashf);

        //first entry
        int index=getHashIndex(hashKey);
        // Always overwrites whatever record shares this index.
        hash_data[index]=hashKey;
        hash_data[index+1]=hashInfo;
        hash_data[index+2]=compressed_move;
    }

    /**
     * Store the value in the hash table
     */
    public void RecordHashDepth (long hashKey,int ply,int depth,int value, int hashf, long compressed_move)
    {
        long hashInfo=getHashInfo(depth,value,hashf);

        //first entry
        int index=getHashIndex(hashKey);
        long temp_info=hash_data[index+1];
        int existing_entry_depth=(int) ((temp_info>> 20) & 0xff);

        // Only a strictly deeper search replaces the record. An equal depth keeps the old one. A
        // record not written since reset holds -1, which no packed info word can be, and is filled.
        if (depth>existing_entry_depth || temp_info==-1)
        {
            //replace
            hash_data[index]=hashKey;
            hash_data[index+1]=hashInfo;
            hash_data[index+2]=compressed_move;
        }
    }

    /**
     * Store the value in the hash table
     */
    protected void RecordHash(long hashKey, long hashInfo, long compressed_move)
    {
        //first entry
        int index=getHashIndex(hashKey);
        hash_data[index]=hashKey;
        hash_data[index+1]=hashInfo;
        hash_data[index+2]=compressed_move;
    }





    private int getHashIndex(long hashKey)
    {
        // Key 0x1234 with mask 0xFF selects record 0x34 = 52, which starts at array index 156.
        long index=hashKey&hashKeyMask;
        index*=3;
        return (int) index;
    }

    /**
     * Pack depth, value and flag into a 64 bit word
     */
    private long getHashInfo(int depth,int value,int hashf)
    {
        long result=0;
        // Value is cut to 16 bits. Depth 7, value -5, flag 2 packs to 0x700000 + 0xFFFB0 + 2 =
        // 0x7FFFB2.
        result+=(((long) depth)&0xff)<< 20;
        result+=(((long) value)&0xffff)<< 4;
        result+=(((long) hashf)&0x0f);
        return result;
    }

    /**
     * Check whether the key is stored in the hash table
     */
    public boolean containsKey(long hashKey)
    {
        boolean result=false;

        int index=getHashIndex(hashKey);
        long hash_key=hash_data[index];
        if (hash_key==hashKey) result=true;

        return result;
    }

    public int ProbeHash (long hashKey,int ply,int depth,int alpha,int beta)
    {
        int result=VALUE_UNKNOWN;

        int index=getHashIndex(hashKey);
        long hash_key=hash_data[index];
        if (hash_key==hashKey)
        {
            long hashInfo=hash_data[index+1];

            int hash_depth=(int) ((hashInfo>> 20) & 0xff);
            // The short cast restores the sign: 0xFFFB reads back as -5.
            int hash_value=(short) (hashInfo>> 4 & 0xffff);
            int hash_flag=(int) (hashInfo&0x0f);

            //check for draws or mate value
            if (hash_value>=SCORE_FORCED_WIN)
            {
                if (hash_flag==hashfBETA|| hash_flag==hashfEXACT)
                {
                    hash_depth=Integer.MAX_VALUE;
                }
            }
            else if (hash_value<=-SCORE_FORCED_WIN)
            {
                if (hash_flag==hashfALPHA|| hash_flag==hashfEXACT)
                {
                    hash_depth=Integer.MAX_VALUE;
                }
            }

            //test for cutoffs
            if (hash_depth>=depth)
            {
                // Bounds return alpha or beta, not the stored value.
                if (hash_flag==hashfEXACT) //exact value
                {
                    result=hash_value;
                }
                else if (hash_flag==hashfALPHA && hash_value<=alpha) //upperbound
                {
                    result=alpha;
                }
                else if (hash_flag==hashfBETA && hash_value>=beta) //lowerbound
                {
                    result=beta;
                }
            }
        }

        return result;
    }

    /**
     * Return the move stored in the hash table
     * as a long.
     */
    public long ProbeHashMove_long (long hashKey)
    {
        long result= NO_MOVE; //Game Move None

        int index=getHashIndex(hashKey);
        long hash_key=hash_data[index];
        if (hash_key==hashKey)
        {
            result=hash_data[index+2];
        }

        return result;
    }

    /**
     * Return the move stored in the hash table
     * as an int.
     */
    @Override
    public int ProbeHashMove (long hashKey)
    {
        long result= NO_MOVE; //Game Move None

        int index=getHashIndex(hashKey);
        long hash_key=hash_data[index];
        if (hash_key==hashKey)
        {
            result=hash_data[index+2];
        }

        // Only the low 32 bits of the stored move survive the cast.
        return (int) result;
    }


}
