package draredex;

/**
 * Hashtable with zobrist hashing
 * 
 * The exact move is not always stored.  Often move order
 * not significant, so a compressed form of the move is
 * more efficient (fast too).
 *
 * This table has 2 slots per bucket.  The first position
 * is depth preferred.  The second is replace always.
 * An age counter is used so older values will be
 * replaced.
 * 
 * Each slot stores a 64 bit key and a 64 bit info word.
 */
public class HashTable16_2
	extends GenericHashTable
	implements Constants
{
	/**
	 * Sentinel for "no usable entry", outside the 16-bit value range.
	 */
	public static final int VALUE_UNKNOWN=-100024222; //large number
		
  /**
   * Data contains:
   * key[0], info[0], key[1], info[1]
   *
   * info bit = [meaning]
   *	32-63 compressed move
   *	28-30 age
   *	20-27 depth
   *	4-19 value
   *	0-3 flag
   *
   * flag=
   * 1 -> upperbound
   * 2 -> exact value
   * 3 -> lowerbound
   */
  protected long[] hash_data;
  protected int table_size;
  protected int global_age;
  private int hash_move_depth;

   /**
    * Table holds table_size buckets
    */
 	public HashTable16_2(int table_size)
  {
    // Four longs per bucket: depth-preferred key and info, then replace-always key and info.
    hash_data = new long[table_size*4];
    this.table_size=table_size;
    reset();
  }
 
 	public int getSize()
 	{
 		return table_size;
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
    global_age=0;
  }


  /**
   * Store the value in the hash table
   */
  public void RecordHash (long hashKey,int ply,int depth,int value, int hashf, int compressed_move)
  {
  	// Only 16 bits of value are stored, so it must fit a signed short.
  	assert(value>=-Short.MAX_VALUE-1&&value<=Short.MAX_VALUE);

  	//first entry
    int index=getHashIndex(hashKey);
    long current_entry=hash_data[index+1];
    int current_depth=(int) ((current_entry>> 20) & 0xff);
    int current_age=(int) ((current_entry>> 28) & 0x07);
		int current_compressed_move=(int) (current_entry >> 32);
    
    // A deeper result from the current age keeps the first slot, and the new entry goes to the
    // replace-always slot. An older age or a depth that is not lower overwrites the first slot.
    if (current_age==global_age&&depth<current_depth)
    {
    	//use replace always
    	long hashInfo=getHashInfo(depth,value,hashf,compressed_move);
			hash_data[index+2]=hashKey;
      hash_data[index+3]=hashInfo;
    }
    else
    {
    	//replace depth preferred
    	//keep the existing move when storing an upperbound for the same key
    	int temp_move=compressed_move;
    	// For an upper bound on the same position, the move already stored for it is kept instead
    	// of the one passed in.
    	if (hashf==hashfALPHA&&hash_data[index]==hashKey)
    	{
    		temp_move=current_compressed_move;    		
    	} 
    	
    	long hashInfo=getHashInfo(depth,value,hashf,temp_move);
	  	hash_data[index]=hashKey;
			hash_data[index+1]=hashInfo;
    }
    
  }

  private int getHashIndex(long hashKey)
  {
    int index=(int)( hashKey % this.table_size );
    if ( index < 0 ) index += this.table_size;
    // Same sign-corrected modulo as before, times four longs per bucket.
    index *= 4;
    return index;
  }
  
  /**
   * Pack move, age, depth, value and flag into a 64 bit word
   */
  private long getHashInfo(int depth,int value,int hashf,int compressed_move)
  {
  	long result=0;
  	result+=(((long) compressed_move)&0xffffffffL)<< 32;
  	// Age takes 3 bits and is stamped from global_age at store time.
  	result+=(((long) global_age)&0x07)<< 28;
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
    if (hash_data[index]==hashKey||hash_data[index+2]==hashKey) result=true;    
    
    return result;
  }

  public int ProbeHash (long hashKey,int ply,int depth,int alpha,int beta)
  {
    int result=VALUE_UNKNOWN;
       
    int index=getHashIndex(hashKey);
    // The depth-preferred slot is tried first. The replace-always slot is only consulted when the
    // first gives no cutoff.
    if (hash_data[index]==hashKey)
		{
    	 //depth preferred
     	long hashInfo=hash_data[index+1];
			 
		result= test_for_cutoff(hashInfo,depth,alpha,beta);
		 	if (result!=VALUE_UNKNOWN) return result;
    }
    	
    if (hash_data[index+2]==hashKey)
		{
    	//replace always
     	long hashInfo=hash_data[index+3];
			 
		result= test_for_cutoff(hashInfo,depth,alpha,beta);
		 	if (result!=VALUE_UNKNOWN) return result;
    }

    return result;
  }
  
  private int test_for_cutoff(long hashInfo,int depth,int alpha,int beta)
  {
  	int result=VALUE_UNKNOWN;
  	  	
    int hash_depth=(int) ((hashInfo>> 20) & 0xff);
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
      if (hash_flag==hashfEXACT) //exact value
      {
        // Bounds return the stored value itself, not alpha or beta.
        result=hash_value;
      }
      else if (hash_flag==hashfALPHA && hash_value<=alpha) //upperbound
      {
        result=hash_value;
      }
      else if (hash_flag==hashfBETA && hash_value>=beta) //lowerbound
      {
        result=hash_value;
      }
    }
    
    return result;
    
  }

	/**
	 * Gets the depth of the move
	 */
	public int GetHashMoveDepth()
	{
		return hash_move_depth;				
	}

	/**
   * Return the move stored in the hash table
   * as an int.
   */
  @Override
  public int ProbeHashMove (long hashKey)
  {
    int result= NO_MOVE; //Game Move None
   	// Reset on every call, so it stays -1 when no move is found.
   	hash_move_depth=-1;
   
  	int index=getHashIndex(hashKey);
   	if(hash_data[index]==hashKey)
    {
    	long hashInfo=hash_data[index+1];
      result=(int) (hashInfo >> 32);
      // A slot whose move is -1 is passed over in favour of the second slot.
      if (result!=NO_MOVE)
      {
      	hash_move_depth=(int) ((hashInfo>> 20) & 0xff);
      	return result;				      	
      }
    }
    
    if (hash_data[index+2]==hashKey)
    {
    	long hashInfo=hash_data[index+3];
      result=(int) (hashInfo >> 32);
      if (result!=NO_MOVE)
      {
      	hash_move_depth=(int) ((hashInfo>> 20) & 0xff);				      	
      	return result;
      }
    }
    
    return result;
  }

  
  
  
  public void IncreaseHashAge()
  {
  	//age wraps around after 7
  	global_age++;
  	// Age cycles through 0..7 to fit 3 bits. Entries stored eight increments ago look current
  	// again.
  	if (global_age>7) global_age=0;
  }

  /**
   * Round-trips values -32770..32770 as exact entries and prints those that differ. Values outside
   * the short range wrap, so 32768 reads back as -32768.
   */
  public static void main(String[] args)
  {
  	HashTable16_2 hash_table=new HashTable16_2(200);
  	for (int i=-32770; i <= 32770; i++)
    {
    	hash_table.RecordHash(67,3,7,i,2,33);
    	int result=hash_table.ProbeHash(67,3,7,-1000,1000);
    	if (result!=i)
      {
     		System.out.println(i+" "+result);
      }
    }
  }
}
