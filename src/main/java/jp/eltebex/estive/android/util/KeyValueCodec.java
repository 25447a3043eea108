/*
 * Encodes and decodes comma-separated key and value pairs. An instance made with no arguments only
 * writes: it appends pairs to a buffer and returns the text as bytes. One made from bytes only
 * reads: it splits the UTF-8 text into a map that getInt and getLong query.
 */
package jp.eltebex.estive.android.util;

import java.util.HashMap;

public class KeyValueCodec {

	private boolean readOnly = false;
	private StringBuffer bfr = null;
	private HashMap map = null;
	
	public KeyValueCodec(){
		bfr = new StringBuffer();
		readOnly = false;
	}
	
	public KeyValueCodec( byte[] p_bytes ){
		map = new HashMap();
		readOnly = true;
		// Null input leaves an empty map, so every getter returns its default.
		if( p_bytes == null ){ return; }
		
		try{
			String[] ary = new String( p_bytes ,"UTF-8" ).split(",");
			
			// Items are taken in pairs. With an odd count the last read runs past the array, and
			// the catch keeps the pairs already stored. Keys and values must hold no commas, or
			// the pairing shifts.
			for( int i=0, count=ary.length; i < count; ){
				String key = ary[ i++ ];
				String value = ary[ i++ ];
				map.put( key, value );
			}
		}catch(Exception e){}
	}
	
	public void appendInt( String p_key, int p_value ){
		if( ! readOnly ){
			bfr.append( p_key );
			bfr.append( "," );
			bfr.append( String.valueOf( p_value ) );
			bfr.append( "," );
		}
	}
	
	public void appendLong( String p_key, long p_value ){
		if( ! readOnly ){
			bfr.append( p_key );
			bfr.append( "," );
			bfr.append( String.valueOf( p_value ) );
			bfr.append( "," );
		}
	}
	
	public void appendString( String p_key, String p_value ){
		if( ! readOnly ){
			try{
				bfr.append( p_key );
				bfr.append( "," );
				String text = p_value;
				if( text == null ){
					// Null is written as the "_NULLDATA_" marker, and the text then goes through
					// ByteEncoder before being appended.
					text = "_NULLDATA_";
				}
				byte[] bin = jp.eltebex.estive.android.codec.ByteEncoder.encode( text.getBytes() );
				String data = new String( bin ,"UTF-8" );
				bfr.append( data );
				bfr.append( "," );
			}catch(Exception e){}
		}
	}
	
	public byte[] toBytes(){
		if( ! readOnly ){
			// 末尾の区切り文字を取り除く
			String text = bfr.toString();
			// Drops the trailing comma left by the last append. An empty buffer gives an empty
			// array, and a reading instance returns null.
			if( bfr.length() > 0 ){
				text = text.substring( 0, text.length() - 1 );
			}
			return text.getBytes();
		}
		return null;
	}
	
	public int getInt( String p_key, int p_defaultValue ){
		
		// Only for reading instances, since map is null in a writer. A missing key or a non-number
		// falls back to the default: from "a,5,b,x", getInt("a",0) is 5 and getInt("b",7) is 7.
		String value = (String)map.get( p_key );
		int result = p_defaultValue; 
		try{
			result = Integer.parseInt( value );
		}catch(Exception e){}
		
		return result;
	}
	
	public long getLong( String p_key, long p_defaultValue ){
		
		String value = (String)map.get( p_key );
		long result = p_defaultValue; 
		try{
			result = Long.parseLong( value );
		}catch(Exception e){}
		
		return result;
	}
}
