/*
 * Holds program-wide settings and readings as public static fields with no methods. Numeric fields
 * start at zero and string fields start at null until other code assigns them.
 */
package com.baidu.location.demo;

public class HUD {
    public static float Vin = 0;
    public static float StartVol = 0;
    /**
     * Fields with no initializer still start at zero, as Java requires for static ints.
     */
    public static int OilClc;
    public static int OilCLC5c;
    public static float AvgOilKM = 0;
    public static int myHudModel =  0;
    public static int WTemp;
    public static int GUI;
    public static int Alarm = 0;
    public static int version = 0;
	/**
	 * Four fixed names at indexes 0 to 3, and the array itself can be changed by any caller.
	 */
	public static String[] huds = {"ASH-4FNAVI","ASH-5C","ASH-4E","ASH-H300"};
	public static String whatHud = null;
	public static String ISAlarm =null;
	public static String H300ISRpm =null;
	public static String H300ISWTemp =null;
	public static String H300ISFunc1 =null;
	public static int H300RpmSwitch = 0;
	public static int H300WTempSwitch = 0;
	public static int H300Func1Switch = 0;
	public static int SpeedAdj = 0;
	public static int RpmAdj = 0;
	public static int OilAdj = 0;
	public static int Func1 = 0;
	public static String GUINAME = null;
}
