/*
 * Encodes strings as GBK, either as raw byte values copied into a caller's char array or as the
 * length of their URL-encoded GBK form.
 */
package com.baidu.location.demo;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UTF2GBK {
  public static int StringtoByteGBK(String uncodes,char[] ch)
  {
	  byte[] data =new byte[1024];
	  try {
		data=uncodes.getBytes("GBK");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	} 
		
     for(int i=0;i<data.length;i++)
    	 ch[i]=(char) (data[i] &0xff);
     return data.length;
  }
  
  public static int StringUTF8toGBK(String strUTF8, String strGBK) {
		try {
			strGBK = URLEncoder.encode(strUTF8, "GBK");
			Log.d("StringGBK", "utf8:" + strUTF8 + ", GBK:" +strGBK );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A non-ASCII character that encodes to two GBK bytes becomes %XX%XX, adding 6 to the
		// length.
		return strGBK.length();
	}
}
