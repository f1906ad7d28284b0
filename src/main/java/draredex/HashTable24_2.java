package draredex;

/**
 * Hashtable with zobrist hashing
 * 
 * Table has 2 slots per bucket, 6 longs per bucket
 * 
 * Data contains:
 * key[0], info[0], key[1], info[1], move[0], move[1]
 *
 * info bit = [meaning]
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
public class HashTable24_2
	extends GenericHashTable
	implements Constants
{
	public static final int VALUE_UNKNOWN=-100024222; //large number
		
  
  protected long[] hash_data;
  protected int table_size;
  protected int global_age;
  private int hash_move_depth;

   /**
    * Table holds table_size buckets
    */
 	public HashTable24_2(int table_size)
  {
    // Six longs per bucket: key0, info0, key1, info1, move0, move1. Moves are kept whole, outside
    // the info word.
    hash_data = new long[table_size*6];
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
  public void RecordHash (long hashKey,int ply,int depth,int value, int hashf, long compressed_move)
  {
  	assert(value>=-Short.MAX_VALUE-1&&value<=Short.MAX_VALUE);

  	//first entry
    int index=getHashIndex(hashKey);
    long current_entry=hash_data[index+1];
    int current_depth=(int) ((current_entry>> 20) & 0xff);
    int current_age=(int) ((current_entry>> 28) & 0x07);
		long current_compressed_move=hash_data[index+4];
    
    if (current_age==global_age&&depth<current_depth)
    {
    	//use replace always
    	long hashInfo=getHashInfo(depth,value,hashf,NO_MOVE);
			// The replace-always slot uses offsets 2 and 3 plus move offset 5.
			hash_data[index+2]=hashKey;
      hash_data[index+3]=hashInfo;
      hash_data[index+5]=compressed_move;
    }
    else
    {
    	//replace depth preferred
    	//keep the existing move when storing an upperbound for the same key
    	long temp_move=compressed_move;
    	// For an upper bound on the same position, the move already stored at offset 4 is kept.
    	if (hashf==hashfALPHA&&hash_data[index]==hashKey)
    	{
    		temp_move=current_compressed_move;    		
    	} 
    	
    	long hashInfo=getHashInfo(depth,value,hashf,NO_MOVE);
	  	hash_data[index]=hashKey;
			hash_data[index+1]=hashInfo;
      hash_data[index+4]=temp_move;
    }
    
  }

  private int getHashIndex(long hashKey)
  {
    int index=(int)( hashKey % this.table_size );
    if ( index < 0 ) index += this.table_size;
    // Sign-corrected modulo, times six longs per bucket.
    index *= 6;
    return index;
  }
  
  /**
   * Pack move, age, depth, value and flag into a 64 bit word
   */
  private long getHashInfo(int depth,int value,int hashf,int compressed_move)
  {
  	long result=0;
  	result+=(((long) compressed_move)&0xffffffffL)<< 32;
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
        result=hash_value;
      }
      else if (hash_flag==hashfALPHA && hash_value<=alpha) //upperbound
      {
        // Bounds return the stored value itself, not alpha or beta.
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
   * Not supported, use ProbeHashLongMove.
   */
  @Override
  public int ProbeHashMove (long hashKey)
  {
    // With assertions disabled this returns 0, not the -1 used for "no move".
    assert(false);
    
    int result=0;
     
    return result;
  }

  public long ProbeHashLongMove (long hashKey)
  {
    long result= NO_MOVE; //Game Move None
   	hash_move_depth=-1;
   
  	int index=getHashIndex(hashKey);
   	if(hash_data[index]==hashKey)
    {
    	long hashInfo=hash_data[index+1];
      // The move comes from its own long. -1 means none, and the second slot is then tried.
      result=hash_data[index+4];
      if (result!=NO_MOVE)
      {
      	hash_move_depth=(int) ((hashInfo>> 20) & 0xff);
      	return result;				      	
      }
    }
    
    if (hash_data[index+2]==hashKey)
    {
    	long hashInfo=hash_data[index+3];
      result=hash_data[index+5];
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
  	// Age cycles through 0..7 to fit 3 bits.
  	if (global_age>7) global_age=0;
  }

  /**
   * Round-trips moves -32770..32770 through slot 0 and prints any that read back differently.
   */
  public static void main(String[] args)
  {
  	HashTable24_2 hash_table=new HashTable24_2(200);
  	for (int move=-32770; move <= 32770; move++)
    {
    	hash_table.RecordHash(67,3,7,66,2,move);
    	long result=hash_table.ProbeHashLongMove(67);
    	if (result!=move)
      {
     		System.out.println(move+" "+result);
      }
    }
  }
}
