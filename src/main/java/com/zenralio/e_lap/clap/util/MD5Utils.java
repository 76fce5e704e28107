/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal text.
 */
package com.zenralio.e_lap.clap.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class MD5Utils {
	 public static String md5Password(String pwd){
		 StringBuffer buffer=null;
		 try {
			MessageDigest digest =MessageDigest.getInstance("md5");//MD5
			// getBytes() uses the platform default charset; a null pwd throws here.
			byte[] bs= digest.digest(pwd.getBytes());
			String str;
			buffer=new StringBuffer();
			for(byte b: bs){
				// Masking turns a negative byte such as -1 into 255, so toHexString gives "ff"
				// instead of a sign-extended "ffffffff".
				int i=b&0xff; //取无符号字节值
				str=Integer.toHexString(i);//转成16进制 如果是一位数字 必须在前面补0
				if (str.length()==1) { //如果是1位, 必先在前面补个0
					// A byte of 10 gives "a", padded to "0a", so the 16 digest bytes always make
					// 32 characters.
					buffer.append("0");//避免只有1位数字的情况  0- f,
				}
				buffer.append(str);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		return buffer.toString(); //返回转好后的字符串
	 }
}
