/*
 * Static helpers for decimal digit counts and for four-byte little-endian ints in byte arrays.
 */
package jp.eltebex.estive.android.util;

public class ByteUtils {

	public static int countDigits( int number ){

		// Counts the decimal digits of the magnitude: -305 gives 3 and 0 gives 1.
		int count = 1;
		int temp = Math.abs( number );
        while(temp >= 10){
        	temp /= 10;
            count++;
        }
		return count;
	}
	
	public static int readIntLittleEndian( byte[] bin, int index ){
		// Lowest byte first, so bytes 01 02 00 00 read as 513. A null array or an out-of-range
		// index returns 0.
		int value = 0;
        if( bin != null && 0<=index && index+4<=bin.length ){
            int bits = 0;
        	for(int i=0; i<4; i++){
        		value |= (bin[index+i] &0xff) << bits;
        		bits += 8;
        	}
        }
        return value;
    }

    public static void writeIntLittleEndian( byte[] bin, int index, int value ){
    	// A null array or an out-of-range index writes nothing.
    	if( bin != null && 0<=index && index+4<=bin.length ){
    		int bits = 0;
    		for(int i=0; i<4; i++){
    			bin[index+i] = (byte)(0xff &(value >>> bits));
    			bits += 8;
    		}
    	}
    }
}
