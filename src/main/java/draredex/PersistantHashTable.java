package draredex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * Persistant Hash Table is used to save positions between
 * different sessions.  It is recommended that it only be
 * used for short term learning since it use signifigant
 * amounts of memory.
 *
 * It uses 64 bit = 8 bytes per position.
 * 	Replace always 
 */
public class PersistantHashTable
{
    private String file_name;
    private String brain_file_name="brain.lrn";

    /**
     * bits above the index mask: key
     * bits 2-17: value
     * bits 0-1: flag
     */
    protected long[] hash_data;
    protected long hashKeyMask;


    public PersistantHashTable(String file_name,int capacity)
    {
        // Capacity counts index bits. At least 18 keeps the stored key bits clear of the value and
        // flag in bits 0-17. With 18, that is 262,144 longs, or 2 MiB.
        assert(capacity>=18);
        hashKeyMask = 0;
        int table_size = 1;
        for (int i = 0; i < capacity; i++)
        {
            table_size *= 2;
            hashKeyMask |= ((long) 1) << i;
        }
        hash_data = new long[table_size];

        this.file_name=new String(file_name);

        // A missing or unreadable file is ignored, leaving the table all zero.
        LoadFile(file_name);
    }

    /**
     * Store the value in the hash table
     */
    public void RecordHash (long hashKey, int value, int hashf)
    {
        int index=(int) (hashKey & hashKeyMask);

        // The low key bits are implied by the index, so only the bits above the mask are stored.
        long hash_info=hashKey & (~hashKeyMask);
        hash_info+=(((long) value)&0xffff)<< 2;
        // The flag has 2 bits, enough for 1, 2 and 3.
        hash_info+=((long) hashf)&0x03;

        hash_data[index]=hash_info;
    }


    public int ProbeHash (long hashKey,int ply,int depth,int alpha,int beta)
    {
      	int result=HashTable.VALUE_UNKNOWN;

        int index=(int) (hashKey & hashKeyMask);

        long hashInfo=hash_data[index];
        // OR-ing the index back in rebuilds the full key for comparison.
        long hash_key=(hashInfo&(~hashKeyMask)) | index;

        // The short cast restores the sign of the 16-bit value.
        int hash_value=(short) (hashInfo>> 2 & 0xffff);
        int hash_flag=(int) (hashInfo&0x03);

        // No depth is stored, so ply and depth are not used and any matching entry counts.
        if (hash_key==hashKey)
        {
            if (hash_flag==GenericHashTable.hashfEXACT) //exact value
            {
                result=hash_value;
            }
            else if (hash_flag==GenericHashTable.hashfALPHA && hash_value<=alpha) //upperbound
            {
                result=alpha;
            }
            else if (hash_flag==GenericHashTable.hashfBETA && hash_value>=beta) //lowerbound
            {
                result=beta;
            }
        }

        return result;
    }


    public String getFileName()
    {
        return file_name;
    }

    public void clean_up()
    {
        // Writes the whole table to the name given at construction.
        SaveFile(file_name);
    }



    private void SaveFile(String file_name)
    {
        try (BufferedOutputStream bos=new BufferedOutputStream(
                    new FileOutputStream(file_name));
            DataOutputStream dos = new DataOutputStream(bos))
        {            
            long start_time=System.currentTimeMillis();

            // Format: an int entry count, then that many longs.
            dos.writeInt(hash_data.length);
            
            for (int i = 0; i < hash_data.length; i++)
            {
            	dos.writeLong(hash_data[i]);
            }
            // Closed here too, so that a failed final flush is caught before "saved" is printed.
            dos.close();
            long end_time=System.currentTimeMillis();

            String temp="";
            temp+="Persistant Hash Table "+ file_name;
            temp+=" saved entries: "+hash_data.length;
            temp+=" Time: "+(end_time-start_time);
            System.out.println(temp);
        }
        catch (IOException ioe)
        {
            System.err.println("Persistant Hash Table "+ file_name+" not saved: "+ioe);
        }
    }

    private void LoadFile(String file_name)
    {
        try (BufferedInputStream bis= new BufferedInputStream(
                    new FileInputStream(file_name));
            DataInputStream dis = new DataInputStream(bis))
        {
            long start_time=System.currentTimeMillis();

            int entries=dis.readInt();

            // Entries go back to the same positions, so the file must come from a table of the
            // same capacity for keys to line up. A larger table's file fills this one, and the
            // entries beyond it are left out; those that fit keep their keys.
            for (int i = 0; i < entries && i < hash_data.length; i++)
            {
                hash_data[i] = dis.readLong();
            }

            long end_time=System.currentTimeMillis();

            String temp="";
            temp+="Persistant Hash Table "+ file_name;
            temp+=" loaded entries: "+entries;
            temp+=" Time: "+(end_time-start_time);
            System.out.println(temp);
        }
        catch (IOException ioe)
        {
        }
    }


}
