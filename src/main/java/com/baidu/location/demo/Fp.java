/*
 * Holds program-wide state with no methods: counters, character buffers sized for up to 256 blocks
 * of 1039 characters, status flags and fixed character sequences. Every field is public, static
 * and mutable, so any class can read or change them.
 */
package com.baidu.location.demo;

public class Fp {
	public static int FlashLens = 0;
	public static int HowMuch1k =0;
	public static int BufIndex =0;
	public static int BufIndexWritted=0;
	public static char[] FlashAll = new char[256000];
	/**
	 * Allocated at class load as 256 rows of 1039 characters, 265,984 characters in all, beside
	 * the 256,000 of FlashAll.
	 */
	public static char[][] Buf1kGet = new char[256][1039];
	public static char[] Buf1kGetLast = new char[1039];
	public static int Last1krestbytes;
	/**
	 * These arrays are shared and mutable, so a write through any reference changes them for every
	 * reader.
	 */
	public static char[] startp={0x0d,'I','A','P',0,0,0,0,0,0,0,0,'>'};
	public static boolean SendOK = false;
	public static boolean IsSendOver =false;
	public static boolean IsReapetSend =false;
	public static int suncheck = 0;
	public static char[] endp={0x0d,0x0a};
	public static char[] RecBuf =new char[200];
	
	public static int BufIndexWrittedOK=0;
	public static int UpdateOK = 0;
	public static int StartUpdate = 0;
	public static char[] UpdateOver = {0x0d,'O','V','E','R',0,0,0,0,'E','N','D','.',0x0d,0x0a};
	 
	public static char HUD_Version_4E = 0x11;
	public static char[] gotoUpdateFunc4E = {0x2,0xe,0,0xf2,0xff,33,20,1,'u','p','N',17,0xff,0xff,0x2f,0x0,0x84,0x03};
	public static char HUD_Version_H300 = 0x11;
	/**
	 * It differs from gotoUpdateFunc4E only at indexes 10, 12 and 13.
	 */
	public static char[] gotoUpdateFuncH300 = {0x2,0xe,0,0xf2,0xff,33,20,1,'u','p','0',17,0x0,0x0,0x2f,0x0,0x84,0x03};
}
