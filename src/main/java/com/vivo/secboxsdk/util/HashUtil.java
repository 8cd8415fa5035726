/*
 * Static helpers for emptiness checks, upper-case hex digests of files and byte arrays, and
 * reading path entries out of the class loader's text form. md5File and md5 feed bytes into a
 * MessageDigest whose algorithm name is a decoded string, then hand the digest to toHex. Failures
 * are logged through LogUtil and yield an empty string instead of an exception.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

@SuppressWarnings("unused")
public class HashUtil {

	
    /**
     * Works only on the loader's toString text: it keeps the text from a decoded marker onward,
     * strips two decoded patterns (the second as a regex) and splits the rest into entries.
     * Returns null when there is no loader or no marker.
     */
    public static String[] getClassLoaderPaths(){
		ClassLoader cl = HashUtil.class.getClassLoader();
		if(cl == null){
			return null;
		}
		String pathListStr = cl.toString();
		int looaderTypeStrIndex = pathListStr.indexOf(StringDecoder.decode(new byte[]{}, 163));
		if(looaderTypeStrIndex != -1){
			return pathListStr.substring(looaderTypeStrIndex).replace(StringDecoder.decode(new byte[]{}, 81), "").replaceAll(StringDecoder.decode(new byte[]{}, 57), "").split(StringCrypto.decodeString(new byte[]{}, 194));
		}
		return null;
	}
    
	
    
    public static boolean isEmptyBytes(byte[] bytes){
    	if(bytes == null){
    		return true;
    	}
    	if(bytes.length == 0){
    		return true;
    	}
    	return false;
    }
    
    
    /**
     * Masking to 0..255 stops negative bytes from sign-extending: -1 becomes 255 and then "ff",
     * while 10 gives the single character "a" and gets the decoded prefix first, so every byte
     * takes two characters.
     */
    private static String toHex(byte input[]) {
		StringBuffer retVal = new StringBuffer();
		for (int i = 0; i < input.length; ++i) {
			String hex = Integer.toHexString(input[i] & 0x000000ff);
			if(hex.length() == 1){
				retVal.append(StringDecoder.decode(new byte[]{}, 162));
			}
			retVal.append(hex);
		}
		return retVal.toString().toUpperCase();
	}
	
	public static String md5File(File file) {
		if(!file.isFile()){
			return "";
		}
		int len = 0;
		// The file is read in fixed 20 KiB chunks, so memory use does not grow with file size.
		byte[] buffer = new byte[20 * 1024];
		FileInputStream fis = null;
		try {
			MessageDigest messagedigest;
			try {
				messagedigest = MessageDigest.getInstance(StringCrypto.decodeString(new byte[]{}, 4));
				fis = new FileInputStream(file);
				while((len=fis.read(buffer)) != -1){
					messagedigest.update(buffer, 0, len);
				}
			} catch(Exception e){
				LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 187) + e.getMessage(), e);
				if(fis != null){
					// Each exit path closes the stream once and logs its own close failure.
					FileInputStream opened = fis;
					fis = null;
					try {
						opened.close();
					} catch (IOException ioe) {
						LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 173) + ioe.getMessage(), ioe);
					}
				}
				return "";
			}
			// On success the stream is closed before the digest is converted; a close failure is
			// only logged and the hash is still returned.
			FileInputStream opened = fis;
			fis = null;
			try {
				opened.close();
			} catch (IOException e) {
				LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 65) + e.getMessage(), e);
			}
			return HashUtil.toHex(messagedigest.digest());
		} finally {
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					LogUtil.logErrorWithThrowable(StringCrypto.decodeString(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 222) + e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * The whole array goes in one update; any failure while hashing is logged and gives an empty
	 * string.
	 */
	public static String md5(byte[] bytes) {
		try {
			MessageDigest messagedigest = MessageDigest.getInstance(StringCrypto.decodeString(new byte[]{}, 86));
			messagedigest.update(bytes);
			return toHex(messagedigest.digest());
		} catch(NoSuchAlgorithmException ne){
			LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 23), StringCrypto.decodeString(new byte[]{}, 161) + ne.getMessage(), ne);
		} catch(Exception e){
			LogUtil.logErrorWithThrowable(StringCrypto.decodeString(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 33) + e.getMessage(), e);
		}
		return "";
	}
    
    
    public static boolean isEmptyString(String str){
    	if(str == null){
    		return true;
    	}
    	if(str.length() == 0){
    		return true;
    	}
    	return false;
    }
}
