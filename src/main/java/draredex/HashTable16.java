package draredex;

/**
 * Hashtable with zobrist hashing
 *
 * The exact move is not always stored.  Often move order
 * not significant, so a compressed form of the move is
 * more efficient (fast too).
 * 
 * Each entry stores a 64 bit key and a 64 bit info word.
 * 
 */
public class HashTable16
extends GenericHashTable
implements Constants
{
    /**
     * Sentinel for "no usable entry", outside the 16-bit value range.
     */
    public static final int VALUE_UNKNOWN = -100024222; //large number

    /**
     * Data contains:
     * hashkey, info
     *
     * info contains
     * bits 32-63 compressed move
     * bits 20-27 depth
     * bits 4-19 value
     * bits 0-3 flag
     *
     * flag=
     * 1 -> upperbound
     * 2 -> exact value
     * 3 -> lowerbound
     */
    protected long[] hash_data;
    protected int table_size;

    /**
     * Table holds table_size entries
     */
    public HashTable16(int table_size)
    {
        // Two longs per entry. Indexing uses modulo, so table_size need not be a power of two.
        hash_data = new long[table_size*2];
        this.table_size=table_size;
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
            hash_data[i] = -1;
        }
    }


    /**
     * Store the value in the hash table
     */
    public void RecordHash (long hashKey,int ply,int depth,int value, int hashf, int compressed_move)
    {
        // The move is packed into bits 32-63 of the info word, so no third long is needed.
        long hashInfo=getHashInfo(depth,value,hashf,compressed_move);

        int index=getHashIndex(hashKey);
        hash_data[index]=hashKey;
        hash_data[index+1]=hashInfo;
    }

    /**
     * Store the value in the hash table, depth priority
     */
    public void RecordHashDepth (long hashKey,int ply,int depth,int value, int hashf, int compressed_move)
    {

        long hashInfo=getHashInfo(depth,value,hashf,compressed_move);

        //first entry
        int index=getHashIndex(hashKey);
        long temp_info=hash_data[index+1];
        int existing_entry_depth=(int) ((temp_info>> 20) & 0xff);

        // Only a strictly deeper search replaces the entry. An entry not written since reset holds
        // -1, which no packed info word can be, and is filled.
        if (depth>existing_entry_depth || temp_info==-1)
        {
            //replace
            hash_data[index]=hashKey;
            hash_data[index+1]=hashInfo;
        }
    }


    private int getHashIndex(long hashKey)
    {
        // Java's % keeps the sign of the key, so a negative key is shifted into range. Key -7 with
        // size 5 gives -2, then 3, so array index 6.
        int index=(int)( hashKey % this.table_size );
        if ( index < 0 ) index += this.table_size;
        index *= 2;
        return index;
    }

    /**
     * Pack move, depth, value and flag into a 64 bit word
     */
    private long getHashInfo(int depth,int value,int hashf,int compressed_move)
    {
        long result=0;
        // Move -1 fills bits 32-63 with ones and reads back as -1 through the arithmetic shift in
        // ProbeHashMove.
        result+=(((long) compressed_move)&0xffffffffL)<< 32;
        result+=(((long) depth)&0xff)<< 20;
        result+=(((long) value)&0xFFFF)<< 4;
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
            int hash_value=(short) (hashInfo>> 4 & 0xffff);
            int hash_flag=(int) (hashInfo&0x0f);

            //check for draws or mate value
            if (Math.abs(hash_value)>=SCORE_FORCED_WIN)
            {
            	// Here any value of at least 30000 in magnitude is usable at every depth, whatever
            	// its flag.
            	hash_depth=Integer.MAX_VALUE;
            }

            //test for cutoffs
            if (hash_depth>=depth)
            {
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
     * as an int.
     */
    @Override
    public int ProbeHashMove (long hashKey)
    {
        int result= NO_MOVE; //Game Move None

        int index=getHashIndex(hashKey);
        long hash_key=hash_data[index];
        if (hash_key==hashKey)
        {
        	long hashInfo=hash_data[index+1];
            // An entry never written since reset yields -1 here, the "no move" value.
            result=(int) (hashInfo >> 32);
        }

        return result;
    }


}
