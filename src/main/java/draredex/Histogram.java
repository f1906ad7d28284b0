/*
 * Counts double samples into equal-width bins spanning lo to hi, tallying values below lo as
 * underflows and values at or above hi as overflows; getValue reads either tally through an
 * out-of-range bin index.
 */
package draredex;

import java.util.Arrays;

public class Histogram
{
	private long[] bins;
  private int numBins;
  private long underflows;
  private long overflows;
  private double lo;
  private double hi;
  private double range;
  
  
  public Histogram(int numBins, double lo, double hi)
  {
  	this.numBins=numBins;
		bins=new long[numBins];
		this.lo=lo;
		this.hi=hi;
		this.range=hi-lo;
  }

  
  public void add(double x)
  {
  	if (x>=hi) overflows++;
		else if (x<lo) underflows++;
		else
		{
			double val=x-lo;
			// Example: 10 bins over 0 to 100 put 37 at 10*(37/100)=3.7, which is truncated to bin
			// 3.
			int bin=(int) (numBins*(val/range));
			bins[bin]++;
		}
	}
  
  
  public void clear()
  {
  	Arrays.fill(bins,0);
    overflows=0;
    underflows=0;
	}
	
  
  /**
   * negative bin -> underflows
   * bin >= number of bins -> overflows
   */
	public long getValue(int bin)
  {
  	if (bin<0) return underflows;
		if (bin>=numBins) return overflows;  	
    return bins[bin];
  }
	
  @Override
  public String toString()
  {
  	 String result="";
  	 result+=" un: "+underflows;
  	 result+=" L:"+lo;
  	 result+=" "+Arrays.toString(bins);
  	 result+=" H:"+hi;
  	 result+=" ov: "+overflows;
  	 
  	 return result;  	
  } 
}
