/*
 * Builds navigation frames for a receiving device in two shared static buffers and applies a
 * reversible byte scramble to them. NaviData holds a variable-length route frame. InitNavi seeds a
 * 62-byte template, clcNaviData fills it from the static speed, distance and name fields,
 * codeNaviData scrambles that frame in place, and uncodeNaviData turns a scrambled frame back into
 * plain values. NaviData2 holds a fixed 18-byte tips frame, built by clcNaviData_Astips and
 * scrambled by codenavitips. Frames start with 0x02 and end with 0x03, each clc or code method
 * puts a checksum just before the end, and every method works on whatever the previous call left
 * in the buffers.
 */
package com.baidu.location.demo;

public class Navi {

    //流程为：调用InitNavi后，调用clcNaviData，完成后调用codeNaviData，即完成一帧发送信息的组织。
    public static char[] NaviData = new char[800];
    public static char CarSpeed;//车速
    public static char Turning;//转向

    public static int TurnDistance;//路口距离

    public static int DestinationDistance;//目的地距离

    public static int resttimes;//剩余行程时长

    /**
     * Name chars go into the frame one per slot as byte values. The scramble in codeNaviData is
     * undone exactly by uncodeNaviData only for values 0..0xFF.
     */
    public static char[] CurRoadName = new char[100];
    /**
     * Count of CurRoadName chars copied into the frame. It must not exceed 100, the array's size,
     * or clcNaviData reads past the array; NexLen and SerAreLen follow the same rule for their
     * arrays.
     */
    public static int CurLen;
    public static char[] NexRoadName = new char[100];
    public static int NexLen;

    public static int ServiceAreaDistance;//服务区距离
    public static char[] ServiceAreaName = new char[100];
    public static int SerAreLen;

    /**
     * Total frame length from the 0x02 start to the 0x03 end, inclusive. InitNavi and clcNaviData
     * reset it, and codeNaviData and uncodeNaviData reuse it for byte 1, so it must still describe
     * the frame in the buffer.
     */
    public static int AllLen = 18;//整帧信息长度

    //初始化，为两帧填入初值
    public static void InitNavi() {
        int i;

        // 62 is the length clcNaviData's formula gives when all three names are 4 chars (4 + 4 + 4
        // + 50). That matches the three 0x04 length bytes and the four-slot name fields below.
        AllLen = 62;

        NaviData[0] = 0x02;//标记
        // Byte 1 gets 62 - 4 = 58. Byte 2 is written as 0 by every method in the class.
        NaviData[1] = (char) (AllLen - 4);//去掉标记和校验后的长度
        NaviData[2] = 0x00;//去掉标记和校验后的长度
        // Byte 3 is 0xFF minus byte 1, here 0xFF - 58 = 197, so bytes 1 and 3 sum to 0xFF whenever
        // byte 1 fits in one byte.
        NaviData[3] = (char) (0xFF - NaviData[1]);//去掉标记和校验后的长度检验码
        NaviData[4] = 0xFF;//源设备，不定
        NaviData[5] = 0x01;//目的设备，umi
        NaviData[6] = 0x00;//信息类型，0x00+信息字，无应答group
        NaviData[7] = 0x01;//命令字，位置信息

        NaviData[8] = 0x88;//车速，转向，转弯距离
        NaviData[9] = 0x00;//车速
        NaviData[10] = 0x18;//转向
        // Bytes 11–26 take the turn distance, destination distance and remaining time once
        // clcNaviData runs. Bytes 15–19 are never given nonzero values by any method here, so they
        // stay 0.
        NaviData[11] = 0x00;
        NaviData[12] = 0x00;
        NaviData[13] = 0x00;
        NaviData[14] = 0x00;
        NaviData[15] = 0x00;
        NaviData[16] = 0x00;
        NaviData[17] = 0x00;
        NaviData[18] = 0x00;
        NaviData[19] = 0x00;
        NaviData[20] = 0x00;
        NaviData[21] = 0x00;
        NaviData[22] = 0x00;
        NaviData[23] = 0x00;
        NaviData[24] = 0x00;
        NaviData[25] = 0x00;
        NaviData[26] = 0x00;

        //道路长度
        NaviData[27] = 0x04;
        NaviData[28] = 0x04;
        NaviData[29] = 0x04;

        // Placeholder text layout. The four-byte blanks at 32, 40, 46 and 52 stand in for the
        // current name, the next name, the service distance and the service name.
        NaviData[30] = 0x0D;//0D
        NaviData[31] = 0x3C;//<
        NaviData[32] = 0x00;
        NaviData[33] = 0x00;
        NaviData[34] = 0x00;
        NaviData[35] = 0x00;
        NaviData[36] = '>';
        NaviData[37] = 0x0D;
        NaviData[38] = 0x0D;
        NaviData[39] = '{';
        NaviData[40] = 0x00;
        NaviData[41] = 0x00;
        NaviData[42] = 0x00;
        NaviData[43] = 0x00;
        NaviData[44] = '}';
        NaviData[45] = 0x0D;//0D
        NaviData[46] = 0x00;
        NaviData[47] = 0x00;
        NaviData[48] = 0x00;
        NaviData[49] = 0x00;
        NaviData[50] = 0x0D;//0D
        NaviData[51] = '(';
        NaviData[52] = 0x00;
        NaviData[53] = 0x00;
        NaviData[54] = 0x00;
        NaviData[55] = 0x00;
        NaviData[56] = ')';
        // Bytes 57–59 are the three trailing zeros. Byte 60 is the checksum slot but stays 0 in
        // this template; clcNaviData computes the real value.
        NaviData[57] = 0x00;
        NaviData[58] = 0x00;
        NaviData[59] = 0x00;
        NaviData[60] = 0x00;

        NaviData[61] = 0x03;//结束字

        // The tips frame is always 18 bytes, so byte 1 is 14 and byte 3 is 0xFF - 14 = 241.
        AllLen2 = 18;

        NaviData2[0] = 0x02;//标记
        NaviData2[1] = (char) (AllLen2 - 4);//去掉标记和校验后的长度
        NaviData2[2] = 0x00;//去掉标记和校验后的长度
        NaviData2[3] = (char) (0xFF - (NaviData2[1] & 0xff));//去掉标记和校验后的长度检验码
        NaviData2[4] = 0xFF;//源设备，不定
        NaviData2[5] = 0x01;//目的设备，umi
        NaviData2[6] = 0x00;//信息类型，0x00+信息字，无应答group
        NaviData2[7] = 0x01;//命令字，位置信息
        NaviData2[8] = 0x86;
        NaviData2[9] = 0x00;
        NaviData2[10] = 0xFF;
        NaviData2[11] = 0x00;
        NaviData2[12] = 0x00;
        NaviData2[13] = 0x00;
        NaviData2[14] = 0x00;
        NaviData2[15] = 0x00;

        //此处校验从下标7开始累加
        int datasum = 0;
        // Worked sum for this template over bytes 7..15: 0x01 + 0x86 + 0xFF = 0x186. Keeping the
        // low byte gives 0x86, and 0xFF - 0x86 = 0x79, so the covered bytes plus the checksum
        // total 0xFF modulo 256.
        for (i = 7; i < 16; i++)
            datasum = datasum + (NaviData2[i] & 0xff);
        datasum = datasum & 0xff;

        datasum = 0xff - datasum;
        NaviData2[16] = (char) (datasum & 0xff);//校验码
        NaviData2[17] = 0x03;//结束字
    }

    //填充整理各数据域,帧长不定，需要分段填充
    public static void clcNaviData() {
        int i;

        // Length is CurLen + NexLen + SerAreLen + 50: 32 fixed bytes, the three names, and 18
        // bytes of delimiters, distance, trailer, checksum and end. With all three lengths 0 this
        // gives 50, and the 0x03 lands at index 49.
        AllLen = CurLen + 32 + 3 + NexLen + 1 + 8 + SerAreLen + 5 + 1;

        NaviData[0] = 0x02;//标记
        NaviData[1] = (char) (AllLen - 4);//去掉标记和校验后的长度
        NaviData[2] = 0x00;//去掉标记和校验后的长度
        NaviData[3] = (char) (0xFF - (NaviData[1] & 0xff));//去掉标记和校验后的长度检验码
        NaviData[4] = 0xFF;//源设备，不定
        NaviData[5] = 0x01;//目的设备，umi
        // Type byte 0x10 marks a plain frame. codeNaviData rewrites it to 0x11 and uncodeNaviData
        // to 0x12.
        NaviData[6] = 0x10;//信息类型
        NaviData[7] = 0x01;//命令字，位置信息

        //常规信息字
        NaviData[8] = 0x88;//车速，转向，转弯距离
        NaviData[9] = CarSpeed;//车速
        NaviData[10] = Turning;//转向
        // Turn distance goes into bytes 11–14 little-endian, so 1000 (0x3E8) becomes E8 03 00 00.
        NaviData[11] = (char) (TurnDistance & 0xff);
        NaviData[12] = (char) ((TurnDistance >> 8) & 0xff);
        NaviData[13] = (char) ((TurnDistance >> 16) & 0xff);
        NaviData[14] = (char) ((TurnDistance >> 24) & 0xff);  ///路口距离

        // Bytes 15–19 are skipped here and keep their earlier zeros. Destination distance follows,
        // little-endian in bytes 20–23.
        NaviData[20] = (char) (DestinationDistance & 0xff);
        NaviData[21] = (char) ((DestinationDistance >> 8) & 0xff);  //目的地距离
        NaviData[22] = (char) ((DestinationDistance >> 16) & 0xff);
        NaviData[23] = (char) ((DestinationDistance >> 24) & 0xff);
        // Remaining time gets only three bytes, so bits above the low 24 are dropped; 0x01000005
        // is sent as 05 00 00.
        NaviData[24] = (char) (resttimes & 0xff);//剩余行程时长
        NaviData[25] = (char) ((resttimes >> 8) & 0xff);
        NaviData[26] = (char) ((resttimes >> 16) & 0xff);

        //道路长度
        NaviData[27] = (char) CurLen;
        NaviData[28] = (char) NexLen;
        NaviData[29] = (char) SerAreLen;

        NaviData[30] = 0x0D;//0D,当前道路名称字符串域
        NaviData[31] = 0x3C;//<

        //当前道路名称字符串
        for (i = 0; i < CurLen; i++)
            NaviData[32 + i] = CurRoadName[i];
        // '>' sits right after the last name char, so each later offset shifts by CurLen. CurLen 4
        // puts it at 36, as in InitNavi's template.
        NaviData[32 + CurLen] = '>';

        NaviData[32 + CurLen + 1] = 0x0D;//下一道路名称字符串标识域
        NaviData[32 + CurLen + 2] = 0x0D;
        NaviData[32 + CurLen + 3] = '{';//下一道路名称字符串标识域

        //下一道路名称字符串
        for (i = 0; i < NexLen; i++)
            NaviData[32 + CurLen + 3 + 1 + i] = NexRoadName[i];
        // '}' lands at CurLen + NexLen + 36, which is 44 when both lengths are 4.
        NaviData[32 + CurLen + 3 + NexLen + 1] = '}';

        NaviData[32 + CurLen + 3 + NexLen + 2] = 0x0D;//0D,服务区距离
        // Service distance follows the 0x0D, little-endian over four bytes.
        NaviData[32 + CurLen + 3 + NexLen + 3] = (char) (ServiceAreaDistance & 0xff);
        NaviData[32 + CurLen + 3 + NexLen + 4] = (char) ((ServiceAreaDistance >> 8) & 0xff);
        NaviData[32 + CurLen + 3 + NexLen + 5] = (char) ((ServiceAreaDistance >> 16) & 0xff);
        NaviData[32 + CurLen + 3 + NexLen + 6] = (char) ((ServiceAreaDistance >> 24) & 0xff);

        NaviData[32 + CurLen + 3 + NexLen + 7] = 0x0D;//0D,服务区名称信息域
        NaviData[32 + CurLen + 3 + NexLen + 8] = '(';

        for (i = 0; i < SerAreLen; i++)
            NaviData[32 + CurLen + 3 + NexLen + 1 + 7 + 1 + i] = ServiceAreaName[i];
        NaviData[32 + CurLen + 3 + NexLen + 1 + 7 + 1 + SerAreLen] = ')';
        NaviData[32 + CurLen + 3 + NexLen + 1 + 7 + 1 + SerAreLen + 1] = 0x00;//地图工程文件信息域，用0x0000
        NaviData[32 + CurLen + 3 + NexLen + 1 + 7 + 1 + SerAreLen + 2] = 0x00;//地图工程文件信息域，用0x0000
        NaviData[32 + CurLen + 3 + NexLen + 1 + 7 + 1 + SerAreLen + 3] = 0x00;

        int datasum = 0;
        // The checksum covers index 7 up to the last trailing zero, so any later change to those
        // bytes needs it recomputed. codeNaviData and uncodeNaviData do this.
        for (i = 7; i < 32 + CurLen + 3 + NexLen + 1 + 7 + 1 + SerAreLen + 4; i++)
            datasum = datasum + (NaviData[i] & 0xff);
        datasum = datasum & 0xff;

        datasum = 0xff - datasum;
        NaviData[32 + CurLen + 3 + NexLen + 1 + 7 + 1 + SerAreLen + 4] = (char) (datasum & 0xff);//校验码
        // This end byte sits at index AllLen - 1.
        NaviData[32 + CurLen + 3 + NexLen + 1 + 7 + 1 + SerAreLen + 5] = 0x03;//结束字
    }

    //编码，在clcNaviData之后调用
    public static void codeNaviData() {
        // The header is rewritten here, so only bytes 9 onward must come from clcNaviData. A
        // second call would scramble the payload again, and uncodeNaviData undoes only one pass.
        NaviData[0] = 0x02;//标记
        NaviData[1] = (char) (AllLen - 4);//去掉标记和校验后的长度
        NaviData[2] = 0x00;//去掉标记和校验后的长度
        NaviData[3] = (char) (0xFF - (NaviData[1] & 0xff));//去掉标记和校验后的长度检验码
        NaviData[4] = 0xFF;//源设备，不定
        NaviData[5] = 0x01;//目的设备，umi
        NaviData[6] = 0x11;//信息类型
        NaviData[7] = 0x01;//命令字，位置信息
        NaviData[8] = 0x88;//车速，转向，转弯距离
        int i;
        // D holds each byte split into two masked halves: D[2k] and D[2k+1] come from byte 9 + k,
        // so indices 0..41 cover bytes 9..29. The halves of bytes 15–19 (D[12]–D[21]) are never
        // placed back, so those bytes pass through unchanged.
        char[] D = new char[60];

        //第一轮：逐字节异或
        NaviData[9] ^= 0xa2;
        NaviData[10] ^= 0x35;
        NaviData[11] ^= 0x87;
        NaviData[12] ^= 0xb2;
        NaviData[13] ^= 0xc8;
        NaviData[14] ^= 0x75;
        NaviData[20] ^= 0x6e;
        NaviData[21] ^= 0x3b;
        NaviData[22] ^= 0x62;
        NaviData[23] ^= 0x74;
        NaviData[24] ^= 0x69;
        NaviData[25] ^= 0x9b;
        NaviData[26] ^= 0xce;
        NaviData[27] ^= 0xd0;
        NaviData[28] ^= 0xe5;
        NaviData[29] ^= 0xa9;

        //按位拆分后重新组合
        for (i = 0; i <= 40; i += 2) {
            // 0xc9 and 0x36 share no bits and together make 0xFF, so OR-ing the halves rebuilds
            // the byte exactly; for example, 0xA5 splits into 0x81 and 0x24.
            D[i] = (char) (NaviData[9 + i / 2] & 0xc9);
            D[i + 1] = (char) (NaviData[9 + i / 2] & 0x36);
        }

        // Each output byte joins the 0xc9 half of one payload byte with the 0x36 half of another,
        // and every half of the sixteen bytes is used exactly once, so no bits are lost. Byte 9
        // takes byte 20's half (D[22]) and byte 13's half (D[9]), and all reads come from D, which
        // the split finished filling first.
        NaviData[9] = (char) (D[22] | D[9]);
        NaviData[10] = (char) (D[34] | D[37]);
        NaviData[11] = (char) (D[38] | D[31]);
        NaviData[12] = (char) (D[24] | D[35]);
        NaviData[13] = (char) (D[10] | D[23]);
        NaviData[14] = (char) (D[40] | D[29]);
        NaviData[20] = (char) (D[8] | D[41]);
        NaviData[21] = (char) (D[6] | D[3]);
        NaviData[22] = (char) (D[32] | D[11]);
        NaviData[23] = (char) (D[36] | D[33]);
        NaviData[24] = (char) (D[4] | D[7]);
        NaviData[25] = (char) (D[0] | D[5]);
        NaviData[26] = (char) (D[2] | D[27]);
        NaviData[27] = (char) (D[28] | D[1]);
        NaviData[28] = (char) (D[30] | D[25]);
        NaviData[29] = (char) (D[26] | D[39]);

        //第二轮：逐字节异或
        NaviData[9] ^= 0x58;
        NaviData[10] ^= 0x48;
        NaviData[11] ^= 0x54;
        NaviData[12] ^= 0x3a;
        NaviData[13] ^= 0x6e;
        NaviData[14] ^= 0x4a;
        NaviData[20] ^= 0xd3;
        NaviData[21] ^= 0x46;
        NaviData[22] ^= 0xe2;
        NaviData[23] ^= 0xb6;
        NaviData[24] ^= 0xc9;
        NaviData[25] ^= 0xa1;
        NaviData[26] ^= 0x3b;
        NaviData[27] ^= 0x1c;
        NaviData[28] ^= 0x45;
        NaviData[29] ^= 0x68;

        for (i = 0; i <= 40; i += 2) {
            // The second round splits by 0xac and 0x53, which are also complementary, and uses a
            // different pairing of halves.
            D[i] = (char) (NaviData[9 + i / 2] & 0xac);
            D[i + 1] = (char) (NaviData[9 + i / 2] & 0x53);
        }

        NaviData[9] = (char) (D[22] | D[35]);
        NaviData[10] = (char) (D[10] | D[33]);
        NaviData[11] = (char) (D[40] | D[29]);
        NaviData[12] = (char) (D[34] | D[25]);
        NaviData[13] = (char) (D[26] | D[41]);
        NaviData[14] = (char) (D[0] | D[31]);
        NaviData[20] = (char) (D[6] | D[1]);
        NaviData[21] = (char) (D[8] | D[5]);
        NaviData[22] = (char) (D[4] | D[11]);
        NaviData[23] = (char) (D[28] | D[37]);
        NaviData[24] = (char) (D[2] | D[7]);
        NaviData[25] = (char) (D[36] | D[39]);
        NaviData[26] = (char) (D[38] | D[3]);
        NaviData[27] = (char) (D[24] | D[23]);
        NaviData[28] = (char) (D[30] | D[9]);
        NaviData[29] = (char) (D[32] | D[27]);

        NaviData[30] = 0x0D;//0D
        // Offsets use the static lengths, not the frame, because length bytes 27–29 have already
        // been scrambled above.
        int CurLen_L = CurLen;

        NaviData[31] = 0x49;//I 当前road

        // Each text byte x becomes k ^ (0xFF - x) with a per-field k. With k 0x86 and x 0x41, 0xFF
        // - 0x41 = 0xBE, and 0xBE ^ 0x86 = 0x38.
        for (i = 0; i < CurLen_L; i++)
            NaviData[32 + i] = (char) (0x86 ^ (0xFF - NaviData[32 + i]));

        // Delimiters are replaced by fixed bytes instead of being transformed, while the 0x0D
        // separators are kept.
        NaviData[32 + CurLen_L] = 0x58;//'X' 路口下一道路
        NaviData[32 + CurLen_L + 1] = 0x0D;
        NaviData[32 + CurLen_L + 2] = 0x0D;
        NaviData[32 + CurLen_L + 3] = 0x1C;

        int NexLen_L = NexLen;

        for (i = 0; i < NexLen_L; i++)
            NaviData[32 + CurLen_L + 3 + 1 + i] = (char) (0x95 ^ (0xFF - NaviData[32 + CurLen_L + 3 + 1 + i]));

        NaviData[32 + CurLen_L + 3 + NexLen_L + 1] = 0x0B;//0B
        NaviData[32 + CurLen_L + 3 + NexLen_L + 2] = 0x0D;//0D

        // Each of the four service-distance bytes gets its own k in the same k ^ (0xFF - x) form.
        NaviData[32 + CurLen_L + 3 + NexLen_L + 3] = (char) (0x67 ^ (0xFF - NaviData[32 + CurLen_L + 3 + NexLen_L + 3]));
        NaviData[32 + CurLen_L + 3 + NexLen_L + 4] = (char) (0x32 ^ (0xFF - NaviData[32 + CurLen_L + 3 + NexLen_L + 4]));
        NaviData[32 + CurLen_L + 3 + NexLen_L + 5] = (char) (0x48 ^ (0xFF - NaviData[32 + CurLen_L + 3 + NexLen_L + 5]));
        NaviData[32 + CurLen_L + 3 + NexLen_L + 6] = (char) (0x59 ^ (0xFF - NaviData[32 + CurLen_L + 3 + NexLen_L + 6]));

        NaviData[32 + CurLen_L + 3 + NexLen_L + 7] = 0x0D;//0D
        NaviData[32 + CurLen_L + 3 + NexLen_L + 8] = 0x7E; //~

        int SerAreLen_L = SerAreLen;

        for (i = 0; i < SerAreLen_L; i++)
            NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + i] = (char) (0x37 ^ (0xFF - NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + i]));

        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L] = 0xB1;
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 1] = 0x00;//地图工程文件信息域，用0x0000
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 2] = 0x00;//地图工程文件信息域，用0x0000
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 3] = 0x00;

        int datasum = 0;
        // The checksum is recomputed over the scrambled bytes, so it differs from the one
        // clcNaviData wrote.
        for (i = 7; i < 32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 4; i++)
            datasum = datasum + (NaviData[i] & 0xff);
        datasum = datasum & 0xff;

        datasum = 0xff - datasum;
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 4] = (char) (datasum & 0xff);//校验码
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 5] = 0x03;//结束字

    }

    //解码，信息类型字为0x12
    public static void uncodeNaviData() {
        // Expects a frame scrambled by codeNaviData, with the same three lengths and AllLen still
        // set; byte 1 is rebuilt from AllLen.
        NaviData[0] = 0x02;//标记
        NaviData[1] = (char) (AllLen - 4);//去掉标记和校验后的长度
        NaviData[2] = 0x00;//去掉标记和校验后的长度
        NaviData[3] = (char) (0xFF - (NaviData[1] & 0xff));//去掉标记和校验后的长度检验码
        NaviData[4] = 0xFF;//源设备，不定
        NaviData[5] = 0x01;//目的设备，umi
        NaviData[6] = 0x12;//信息类型
        NaviData[7] = 0x01;//命令字，位置信息
        NaviData[8] = 0x88;//车速，转向，转弯距离
        int i;

        //对信息字段进行解码
        char[] D = new char[60];
        char[] A = new char[60];
        for (i = 0; i < 45; i++) {
            D[i] = 0x00;
            A[i] = 0x00;

        }
        // secondMask - 0x59 = 0x53, the complement of 0xac. This pairing mirrors the second-round
        // shuffle in codeNaviData, so D[2k] | D[2k+1] rebuilds the pre-shuffle byte 9 + k.
        int secondMask = 0xac;
        // For instance, codeNaviData set byte 14 to D[0] | D[31], so byte 14's 0xac part is read
        // back into D[0], the slot of byte 9.
        D[0] = (char) (NaviData[14] & secondMask);
        D[1] = (char) (NaviData[20] & (secondMask - 0x59));
        D[2] = (char) (NaviData[24] & secondMask);
        D[3] = (char) (NaviData[26] & (secondMask - 0x59));
        D[4] = (char) (NaviData[22] & secondMask);
        D[5] = (char) (NaviData[21] & (secondMask - 0x59));
        D[6] = (char) (NaviData[20] & secondMask);
        D[7] = (char) (NaviData[24] & (secondMask - 0x59));
        D[8] = (char) (NaviData[21] & secondMask);
        D[9] = (char) (NaviData[28] & (secondMask - 0x59));
        D[10] = (char) (NaviData[10] & secondMask);
        D[11] = (char) (NaviData[22] & (secondMask - 0x59));
        D[22] = (char) (NaviData[9] & secondMask);
        D[23] = (char) (NaviData[27] & (secondMask - 0x59));
        D[24] = (char) (NaviData[27] & secondMask);
        D[25] = (char) (NaviData[12] & (secondMask - 0x59));
        D[26] = (char) (NaviData[13] & secondMask);
        D[27] = (char) (NaviData[29] & (secondMask - 0x59));
        D[28] = (char) (NaviData[23] & secondMask);
        D[29] = (char) (NaviData[11] & (secondMask - 0x59));
        D[30] = (char) (NaviData[28] & secondMask);
        D[31] = (char) (NaviData[14] & (secondMask - 0x59));
        D[32] = (char) (NaviData[29] & secondMask);
        D[33] = (char) (NaviData[10] & (secondMask - 0x59));
        D[34] = (char) (NaviData[12] & secondMask);
        D[35] = (char) (NaviData[9] & (secondMask - 0x59));
        D[36] = (char) (NaviData[25] & secondMask);
        D[37] = (char) (NaviData[23] & (secondMask - 0x59));
        D[38] = (char) (NaviData[26] & secondMask);
        D[39] = (char) (NaviData[25] & (secondMask - 0x59));
        D[40] = (char) (NaviData[11] & secondMask);
        D[41] = (char) (NaviData[13] & (secondMask - 0x59));

        // D[12]–D[21] are never filled above and stay 0, so this loop writes 0 into bytes 15–19.
        for (i = 0; i <= 20; i++)
            NaviData[9 + i] = (char) (D[2 * i] | D[2 * i + 1]);

        // Since a ^ k ^ k = a, reusing the second-round keys undoes them. Steps run in reverse
        // order of encoding: unshuffle, un-XOR, then the same for round one.
        NaviData[9] ^= 0x58;
        NaviData[10] ^= 0x48;
        NaviData[11] ^= 0x54;
        NaviData[12] ^= 0x3a;
        NaviData[13] ^= 0x6e;
        NaviData[14] ^= 0x4a;
        NaviData[20] ^= 0xd3;
        NaviData[21] ^= 0x46;
        NaviData[22] ^= 0xe2;
        NaviData[23] ^= 0xb6;
        NaviData[24] ^= 0xc9;
        NaviData[25] ^= 0xa1;
        NaviData[26] ^= 0x3b;
        NaviData[27] ^= 0x1c;
        NaviData[28] ^= 0x45;
        NaviData[29] ^= 0x68;

        // firstMask - 0x93 = 0x36, the complement of 0xc9, which undoes the first-round shuffle.
        char firstMask = 0xc9;
        // The first round is undone the same way. Byte 9 was D[22] | D[9], so A[22] and A[9] both
        // read byte 9 and go back to bytes 20 and 13.
        A[0] = (char) (NaviData[25] & firstMask);
        A[1] = (char) (NaviData[27] & (firstMask - 0x93));
        A[2] = (char) (NaviData[26] & firstMask);
        A[3] = (char) (NaviData[21] & (firstMask - 0x93));
        A[4] = (char) (NaviData[24] & firstMask);
        A[5] = (char) (NaviData[25] & (firstMask - 0x93));
        A[6] = (char) (NaviData[21] & firstMask);
        A[7] = (char) (NaviData[24] & (firstMask - 0x93));
        A[8] = (char) (NaviData[20] & firstMask);
        A[9] = (char) (NaviData[9] & (firstMask - 0x93));
        A[10] = (char) (NaviData[13] & firstMask);
        A[11] = (char) (NaviData[22] & (firstMask - 0x93));
        A[22] = (char) (NaviData[9] & firstMask);
        A[23] = (char) (NaviData[13] & (firstMask - 0x93));
        A[24] = (char) (NaviData[12] & firstMask);
        A[25] = (char) (NaviData[28] & (firstMask - 0x93));
        A[26] = (char) (NaviData[29] & firstMask);
        A[27] = (char) (NaviData[26] & (firstMask - 0x93));
        A[28] = (char) (NaviData[27] & firstMask);
        A[29] = (char) (NaviData[14] & (firstMask - 0x93));
        A[30] = (char) (NaviData[28] & firstMask);
        A[31] = (char) (NaviData[11] & (firstMask - 0x93));
        A[32] = (char) (NaviData[22] & firstMask);
        A[33] = (char) (NaviData[23] & (firstMask - 0x93));
        A[34] = (char) (NaviData[10] & firstMask);
        A[35] = (char) (NaviData[12] & (firstMask - 0x93));
        A[36] = (char) (NaviData[23] & firstMask);
        A[37] = (char) (NaviData[10] & (firstMask - 0x93));
        A[38] = (char) (NaviData[11] & firstMask);
        A[39] = (char) (NaviData[29] & (firstMask - 0x93));
        A[40] = (char) (NaviData[14] & firstMask);
        A[41] = (char) (NaviData[20] & (firstMask - 0x93));

        // As before, A[12]–A[21] stay 0, so bytes 15–19 are written as 0 again.
        for (i = 0; i <= 20; i++)
            NaviData[9 + i] = (char) (A[2 * i] | A[2 * i + 1]);

        // After this XOR the sixteen payload bytes hold the values clcNaviData wrote.
        NaviData[9] ^= 0xa2;
        NaviData[10] ^= 0x35;
        NaviData[11] ^= 0x87;
        NaviData[12] ^= 0xb2;
        NaviData[13] ^= 0xc8;
        NaviData[14] ^= 0x75;
        NaviData[20] ^= 0x6e;
        NaviData[21] ^= 0x3b;
        NaviData[22] ^= 0x62;
        NaviData[23] ^= 0x74;
        NaviData[24] ^= 0x69;
        NaviData[25] ^= 0x9b;
        NaviData[26] ^= 0xce;
        NaviData[27] ^= 0xd0;
        NaviData[28] ^= 0xe5;
        NaviData[29] ^= 0xa9;

        NaviData[30] = 0x0D;
        // 0x49 ^ 0x75 = 0x3C, the '<' clcNaviData wrote. This holds only if byte 31 still holds
        // codeNaviData's 0x49.
        NaviData[31] ^= 0x75;

        int CurLen_L = CurLen;
        for (i = 0; i < CurLen_L; i++)
            NaviData[32 + i] = (char) (0xFF - (0x86 ^ NaviData[32 + i]));

        // 0x58 ^ 0x66 = 0x3E, restoring '>'.
        NaviData[32 + CurLen_L] ^= 0x66;
        NaviData[32 + CurLen_L + 1] = 0x0D;
        NaviData[32 + CurLen_L + 2] = 0x0D;


        // 0x1C ^ 0x67 = 0x7B, restoring '{'.
        NaviData[32 + CurLen_L + 3] ^= 0x67;

        int NexLen_L = NexLen;

        for (i = 0; i < NexLen_L; i++)
            NaviData[32 + CurLen_L + 3 + 1 + i] = (char) (0xFF - (0x95 ^ NaviData[32 + CurLen_L + 3 + 1 + i]));

        // 0x0B ^ 0x76 = 0x7D, restoring '}'. The next four bytes use the same k values
        // codeNaviData gave the service distance.
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1] ^= 0x76;
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 1] = 0x0D;
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 2] = (char) (0xFF - (0x67 ^ NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 2]));
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 3] = (char) (0xFF - (0x32 ^ NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 3]));
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 4] = (char) (0xFF - (0x48 ^ NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 4]));
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 5] = (char) (0xFF - (0x59 ^ NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 5]));

        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 6] = 0x0D;
        // 0x7E ^ 0x56 = 0x28, restoring '('.
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7] ^= 0x56;

        int SerAreLen_L = SerAreLen;

        for (i = 0; i < SerAreLen_L; i++)
            NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + i] = (char) (0xFF - (0x37 ^ NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + i]));

        // 0xB1 ^ 0x98 = 0x29, restoring ')'.
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L] ^= 0x98;
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 1] = 0x00;//地图工程文件信息域，用0x0000
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 2] = 0x00;//地图工程文件信息域，用0x0000
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 3] = 0x00;

        int datasum = 0;
        // The checksum is recomputed over the decoded bytes, so it matches what clcNaviData would
        // produce for a 0x12 type byte.
        for (i = 7; i < 32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 4; i++)
            datasum = datasum + (NaviData[i] & 0xff);
        datasum = datasum & 0xff;

        datasum = 0xff - datasum;
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 4] = (char) (datasum & 0xff);//校验码
        NaviData[32 + CurLen_L + 3 + NexLen_L + 1 + 7 + 1 + SerAreLen_L + 5] = 0x03;//结束字


    }

    public static char SpeedLimit, SpeedLimit2;

    public static int AssDistance, AssDistance2;
    public static int SpeedLimitDistance;
    public static int CameraDistance;
    /**
     * Every method that writes it sets 18, since the tips frame has a fixed layout.
     */
    public static int AllLen2 = 18;//整帧信息长度

    public static int Assistanttips, Assistanttips2;
    public static char TunnelInOut;
    /**
     * Tips frame buffer; the methods shown write only indices 0–17.
     */
    public static char[] NaviData2 = new char[200];
    public static char[] NaviDatac = new char[200];

    //提示信息打包
    public static void clcNaviData_Astips() {
        int i;

        AllLen2 = 18;

        NaviData2[0] = 0x02;//标记
        NaviData2[1] = (char) (AllLen2 - 4);//去掉标记和校验后的长度
        NaviData2[2] = 0x00;//去掉标记和校验后的长度
        NaviData2[3] = (char) (0xFF - NaviData2[1]);//去掉标记和校验后的长度检验码
        NaviData2[4] = 0xFF;//源设备，不定
        NaviData2[5] = 0x01;//目的设备，umi
        NaviData2[6] = 0x00;//信息类型，0x00+信息字，无应答group
        NaviData2[7] = 0x01;//命令字，位置信息
        NaviData2[8] = 0x86;
        NaviData2[9] = 0x00;
        // Only the low byte of Assistanttips2 and the low three bytes of AssDistance2 are sent,
        // the distance little-endian in bytes 12–14, so 300 (0x12C) becomes 2C 01 00.
        NaviData2[10] = (char) (Assistanttips2 & 0xff);//提示状态
        NaviData2[11] = SpeedLimit2;
        NaviData2[12] = (char) (AssDistance2 & 0xff);
        NaviData2[13] = (char) ((AssDistance2 >> 8) & 0xff);
        NaviData2[14] = (char) ((AssDistance2 >> 16) & 0xff);
        NaviData2[15] = 0x00;
        int datasum = 0;
        // The sum includes byte 8's fixed 0x86 as well as the payload.
        for (i = 7; i < 16; i++)
            datasum = datasum + (NaviData2[i] & 0xff);
        datasum = datasum & 0xff;

        datasum = 0xff - datasum;
        NaviData2[16] = (char) (datasum & 0xff);//校验码
        NaviData2[17] = 0x03;//结束字

    }

    //提示信息编码，在clcNaviData_Astips之后调用
    public static void codenavitips() {
        int i;
        // The header is rewritten here, so only bytes 10–14 must come from clcNaviData_Astips. A
        // second call would scramble those five bytes again.
        AllLen2 = 18;
        NaviData2[0] = 0x02;//标记
        NaviData2[1] = (char) (AllLen2 - 4);//去掉标记和校验后的长度
        NaviData2[2] = 0x00;//去掉标记和校验后的长度
        NaviData2[3] = (char) (0xFF - NaviData2[1]);//去掉标记和校验后的长度检验码
        NaviData2[4] = 0xFF;//源设备，不定
        NaviData2[5] = 0x01;//目的设备，umi
        NaviData2[6] = 0x00;//信息类型，0x00+信息字，无应答group
        NaviData2[7] = 0x01;//命令字，位置信息

        NaviData2[8] = 0x86;
        NaviData2[9] = 0x00;

        NaviData2[10] ^= 0x98;
        NaviData2[11] ^= 0x64;
        NaviData2[12] ^= 0x73;
        NaviData2[13] ^= 0x27;
        NaviData2[14] ^= 0x35;

        char[] mimaA = new char[60];

        // 0xcc and 0x33 are complementary. Each half is reused exactly once, so byte 10 takes byte
        // 14's 0xcc half and byte 11's 0x33 half.
        mimaA[0] = (char) (NaviData2[10] & 0xcc);
        mimaA[1] = (char) (NaviData2[10] & 0x33);
        mimaA[2] = (char) (NaviData2[11] & 0xcc);
        mimaA[3] = (char) (NaviData2[11] & 0x33);
        mimaA[4] = (char) (NaviData2[12] & 0xcc);
        mimaA[5] = (char) (NaviData2[12] & 0x33);
        mimaA[6] = (char) (NaviData2[13] & 0xcc);
        mimaA[7] = (char) (NaviData2[13] & 0x33);
        mimaA[8] = (char) (NaviData2[14] & 0xcc);
        mimaA[9] = (char) (NaviData2[14] & 0x33);

        NaviData2[10] = (char) (mimaA[8] | mimaA[3]);
        NaviData2[11] = (char) (mimaA[6] | mimaA[9]);
        NaviData2[12] = (char) (mimaA[0] | mimaA[7]);
        NaviData2[13] = (char) (mimaA[2] | mimaA[5]);
        NaviData2[14] = (char) (mimaA[4] | mimaA[1]);

        NaviData2[10] ^= 0xa2;
        NaviData2[11] ^= 0xb5;
        NaviData2[12] ^= 0xcb;
        NaviData2[13] ^= 0x2d;
        NaviData2[14] ^= 0x9b;

        char[] mimaB = new char[60];

        // 0xb1 and 0x4e are complementary too. Byte 12, for example, joins byte 13's 0xb1 half
        // with byte 10's 0x4e half.
        mimaB[0] = (char) (NaviData2[10] & 0xb1);
        mimaB[1] = (char) (NaviData2[10] & 0x4e);
        mimaB[2] = (char) (NaviData2[11] & 0xb1);
        mimaB[3] = (char) (NaviData2[11] & 0x4e);
        mimaB[4] = (char) (NaviData2[12] & 0xb1);
        mimaB[5] = (char) (NaviData2[12] & 0x4e);
        mimaB[6] = (char) (NaviData2[13] & 0xb1);
        mimaB[7] = (char) (NaviData2[13] & 0x4e);
        mimaB[8] = (char) (NaviData2[14] & 0xb1);
        mimaB[9] = (char) (NaviData2[14] & 0x4e);

        NaviData2[10] = (char) (mimaB[8] | mimaB[3]);
        NaviData2[11] = (char) (mimaB[4] | mimaB[7]);
        NaviData2[12] = (char) (mimaB[6] | mimaB[1]);
        NaviData2[13] = (char) (mimaB[0] | mimaB[9]);
        NaviData2[14] = (char) (mimaB[2] | mimaB[5]);
        NaviData2[15] = 0x00;

        // The checksum is computed over the scrambled bytes 7..15.
        int datasum = 0;
        for (i = 7; i < 16; i++)
            datasum = datasum + (NaviData2[i] & 0xff);
        datasum = datasum & 0xff;

        datasum = 0xff - datasum;
        NaviData2[16] = (char) (datasum & 0xff);//校验码
        NaviData2[17] = 0x03;//结束字


    }
}
