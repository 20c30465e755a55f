/*
 * Declares only static fields and no methods, so it works as one shared store of constants and
 * mutable defaults that any class can read or assign directly. Fifty final byte symbology ids, 1
 * to 50, sit beside two non-final sets of int bit flags whose bit positions follow those ids: ids
 * 1 to 31 map to one set, ids 32 to 50 to the other. Option groups for the N4313, SE4710, SE965
 * and SE655 engines keep single-letter barcode ids and numeric limits as strings and most toggles
 * as bytes starting at -1. The closing groups hold scan, GPS, NFC and system settings that mostly
 * start at 0. No method guards access, so callers alone decide the order in which fields are
 * written and read.
 */
package com.brilavik.PMSync.MemberVariable;

/**
 * Every field is static, so each value exists once per loaded class and an assignment made
 * anywhere is seen by every later reader; no field belongs to an instance, so creating one would
 * hold no state of its own.
 */
public class PMSyncMemberVariable {
	/**
	 * Starts at 0 like its neighbour below. Being a plain static int, an update such as
	 * BufferRead++ is a separate read and write rather than one atomic step, so any use from more
	 * than one thread must be ordered by the callers.
	 */
	public static int BufferRead = 0;
	public static int BufferWrite = 0;
	/**
	 * The fifty ids below are listed by name, not by value, and together they use every value from
	 * 0x01 to 0x32 exactly once, with 0 unused. All stay under 0x7F, so the byte cast keeps them
	 * positive; 0x32 is 50, not a negative byte.
	 */
	public static final byte SYMID_AUSTRALIAPOST = (byte)0x24;// 36
	public static final byte SYMID_AZTEC = (byte)0x31; //49 
	public static final byte SYMID_BOOKLAND_EAN = (byte)0x02; //2
	public static final byte SYMID_CHINA_POST = (byte)0x03; //3
	public static final byte SYMID_CHINESE2OF5 = (byte)0x04; //4
	/**
	 * Codabar holds id 1, the lowest; the int flags below place each id n from 1 to 31 at bit n -
	 * 1, so this id matches flag 0x0001.
	 */
	public static final byte SYMID_CODABAR = (byte)0x01; //1
	public static final byte SYMID_CODE11 = (byte)0x05; //5
	public static final byte SYMID_CODE128 = (byte)0x06; //6
	public static final byte SYMID_CODE39 = (byte)0x07; //7
	public static final byte SYMID_CODE93 = (byte)0x08; //8
	public static final byte SYMID_COMPOSITECCAB = (byte)0x29; //41
	public static final byte SYMID_COMPOSITECCC = (byte)0x28; //40
	public static final byte SYMID_COMPOSITETLC39 = (byte)0x2A; //42
	public static final byte SYMID_DATAMATRIX = (byte)0x2D; //45
	public static final byte SYMID_DISCRETE2OF5 = (byte)0x09; //9
	public static final byte SYMID_EAN13 = (byte)0x0A; //10
	public static final byte SYMID_EAN8 = (byte)0x0B; //11
	public static final byte SYMID_GS1128 = (byte)0x0C; //12
	public static final byte SYMID_GS1DATABAR14 = (byte)0x0D; //13
	public static final byte SYMID_GS1DATABAREXPANDED = (byte)0x0E; //14
	public static final byte SYMID_GS1DATABARLIMITED = (byte)0x0F; //15
	public static final byte SYMID_GS1DATABAROMNIDIRECTIONAL = (byte)0x10; //16
	public static final byte SYMID_HANXIN = (byte)0x32; //50
	public static final byte SYMID_INTERLEAVED2OF5 = (byte)0x11; //17
	public static final byte SYMID_ISBT128 = (byte)0x12; //18
	public static final byte SYMID_JAPANPOSTAL = (byte)0x23; //35
	public static final byte SYMID_KOREAN3OF5 = (byte)0x13; //19
	public static final byte SYMID_MATRIX2OF5 = (byte)0x14; //20
	public static final byte SYMID_MAXICODE = (byte)0x2E; //46
	public static final byte SYMID_MICROPDF417 = (byte)0x2C; //44
	public static final byte SYMID_MICROQR = (byte)0x30; //48
	public static final byte SYMID_MSI = (byte)0x15; //21
	public static final byte SYMID_NEC2OF5 = (byte)0x16; //22
	public static final byte SYMID_NETHERLANDSKIXCODE = (byte)0x25; //37
	public static final byte SYMID_PDF417 = (byte)0x2B; //43
	public static final byte SYMID_PLESSEY = (byte)0x17; //23
	public static final byte SYMID_QRCODE = (byte)0x2F; //47
	public static final byte SYMID_STRAIGHT2OF5IATA = (byte)0x18; //24
	public static final byte SYMID_STRAIGHT2OF5INDUSTRIAL = (byte)0x19; //25
	public static final byte SYMID_TELEPEN = (byte)0x1A; //26
	public static final byte SYMID_TRIOPTIC_TRIOPTICCODE39 = (byte)0x1B; //27
	public static final byte SYMID_UCCCOUPON = (byte)0x1C; //28
	public static final byte SYMID_UKPOSTAL = (byte)0x22; //34
	public static final byte SYMID_UPCA = (byte)0x1D; //29
	public static final byte SYMID_UPCE = (byte)0x1E; //30
	/**
	 * Id 0x1F (31) is the last one that maps into the first flag set: 1 << (31 - 1) gives
	 * 0x40000000, the UPCE1 flag.
	 */
	public static final byte SYMID_UPCE1 = (byte)0x1F; //31
	public static final byte SYMID_UPUFICSPOSTAL = (byte)0x27; //39
	public static final byte SYMID_USPLANET = (byte)0x21; //33
	/**
	 * From id 0x20 (32) onward the ids map into the second flag set at bit n - 32, so this id
	 * matches the USPOSTNET flag 0x01 and id 0x32 (50) matches HANXIN 0x40000.
	 */
	public static final byte SYMID_USPOSTNET = (byte)0x20; //32
	public static final byte SYMID_USPS4CB_ONECODE_INTELLIGENTMAIL = (byte)0x26; //38
	
	//Buffer for Scan Data
	public static byte[] BarcodeBuffer = new byte[2048];
	//Flag for Start Batch Data mode
	public static boolean StartBatch = false;
	//Detected scanner type, -1 while unknown
	public static int GetScannerType = -1;
	//Flag for Start Request All Batch Data from Scanner
	public static boolean StartRequestAllScanData = false;
	
	//Linear Barcode
	public static int CODABAR = 0x0001; 
	/**
	 * Each flag in this set is a single bit equal to 1 << (id - 1) for the byte id of the same
	 * name, for example EAN13 has id 0x0A (10) and flag 1 << 9 = 0x200. The fields are not final,
	 * so assigning one would break that match with its id.
	 */
	public static int BOOKLAND_EAN = 0x0002; 
	public static int CHINA_POST = 0x0004; 
	public static int CHINESE2OF5 = 0x0008;
	public static int CODE11 = 0x0010;
	public static int CODE128 = 0x0020; 
	public static int CODE39 = 0x0040;
	public static int CODE93 = 0x0080; 
	public static int DISCRETE2OF5 = 0x0100;
	public static int EAN13 = 0x0200;
	public static int EAN8 = 0x0400;
	public static int GS1128 = 0x0800; 
	public static int GS1DATABAR14 = 0x1000;
	public static int GS1DATABAREXPANDED = 0x2000; 
	public static int GS1DATABARLIMITED = 0x4000; 
	public static int GS1DATABAROMNIDIRECTIONAL = 0x8000;
	/**
	 * From here on the flags pass 0xFFFF, so this set needs a full int; a short or a 16-bit mask
	 * would drop INTERLEAVED2OF5 (0x10000) and every flag after it.
	 */
	public static int INTERLEAVED2OF5 = 0x10000;
	public static int ISBT128 = 0x20000;
	public static int KOREAN3OF5 = 0x40000;
	public static int MATRIX2OF5 = 0x80000;
	public static int MSI = 0x100000;
	public static int NEC2OF5 = 0x200000;
	public static int PLESSEY = 0x400000;
	public static int STRAIGHT2OF5IATA = 0x800000;
	public static int STRAIGHT2OF5INDUSTRIAL = 0x1000000;
	public static int TELEPEN = 0x2000000;
	public static int TRIOPTIC_TRIOPTICCODE39 = 0x4000000;
	public static int UCCCOUPON = 0x8000000;
	public static int UPCA = 0x10000000;
	public static int UPCE = 0x20000000;
	/**
	 * Bit 30 is the highest single bit a positive int can hold, and the 31 flags from bit 0 to bit
	 * 30 OR together to 0x7FFFFFFF, which is Integer.MAX_VALUE. Another flag would need
	 * 0x80000000, which is negative as an int.
	 */
	public static int UPCE1 = 0x40000000;
	
	//Postal Barcode
	public static int USPOSTNET = 0x01; 
	/**
	 * The postal, composite and matrix flags start again at bit 0, so their values repeat the
	 * linear ones: USPLANET 0x02 equals BOOKLAND_EAN 0x0002. A mask built from these therefore has
	 * to be kept apart from a linear mask. Within this second set the rule is 1 << (id - 32);
	 * USPLANET has id 0x21 (33), giving 1 << 1.
	 */
	public static int USPLANET = 0x02; 
	public static int UKPOSTAL = 0x04; 
	public static int JAPANPOSTAL = 0x08; 
	public static int AUSTRALIAPOST = 0x10; 
	public static int NETHERLANDSKIXCODE = 0x20; 
	public static int USPS4CB_ONECODE_INTELLIGENTMAIL = 0x40; 
	/**
	 * Postal flags fill bits 0 to 7; the composite flags carry on at bit 8, so the postal,
	 * composite and matrix groups never share a bit.
	 */
	public static int UPUFICSPOSTAL = 0x80; 
	
	//Composite Barcode
	public static int COMPOSITECCC = 0x100; 
	/**
	 * COMPOSITECCAB has id 0x29 (41), and 41 - 32 = 9 gives 1 << 9 = 0x200.
	 */
	public static int COMPOSITECCAB = 0x200; 
	public static int COMPOSITETLC39 = 0x400; 
	
	//Matrix Barcode
	public static int PDF417 = 0x800; 
	/**
	 * MICROPDF417 has id 0x2C (44), and 44 - 32 = 12 gives 0x1000, one bit above PDF417.
	 */
	public static int MICROPDF417 = 0x1000; 
	public static int DATAMATRIX = 0x2000; 
	public static int MAXICODE = 0x4000; 
	public static int QRCODE = 0x8000; 
	public static int MICROQR = 0x10000;
	public static int AZTEC = 0x20000; 
	/**
	 * HANXIN closes the second set at bit 18; the nineteen flags from 0x01 to 0x40000 OR together
	 * to 0x7FFFF.
	 */
	public static int HANXIN = 0x40000; 
	
	//N4313 Linear Options
	public static String N4313CODABAR_Options_BarcodeID = "A";
	public static String N4313CODABAR_Options_Redundancy = "0";
	/**
	 * Most N4313 length pairs in this group are "3" and "80"; the groups that differ are Code 128
	 * (minimum "1"), Interleaved 2 of 5 (minimum "6") and Straight 2 of 5 IATA ("13" to "15").
	 */
	public static String N4313CODABAR_Options_LengthMin = "3";
	public static String N4313CODABAR_Options_LengthMax = "80";
	/**
	 * Byte options in this group start at -1, a value distinct from both 0 and 1, so a reader can
	 * tell whether a field has been assigned since load.
	 */
	public static byte N4313CODABAR_SendStartAndStopCharacter = -1;
	public static byte N4313CODABAR_CheckCharacter = -1;
	public static byte N4313CODABAR_SendCheckCharacter = -1;
	public static byte N4313CODABAR_Concatenation = -1;
	
	public static String N4313CHINAPOST_Options_BarcodeID = "V";
	public static String N4313CHINAPOST_Options_Redundancy = "0";
	public static String N4313CHINAPOST_Options_LengthMin = "3";
	public static String N4313CHINAPOST_Options_LengthMax = "80";

	
	public static String N4313CODE11_Options_BarcodeID = "I";
	public static String N4313CODE11_Options_Redundancy = "0";
	public static String N4313CODE11_Options_LengthMin = "3";
	public static String N4313CODE11_Options_LengthMax = "80";
	public static byte N4313CODE11_CheckCharacter = -1;
	public static byte N4313CODE11_SendCheckCharacter = -1;
	
	public static String N4313CODE128_Options_BarcodeID = "J";
	public static String N4313CODE128_Options_Redundancy = "0";
	/**
	 * A minimum of "1" here is lower than the "3" used by the other N4313 linear groups with
	 * length limits.
	 */
	public static String N4313CODE128_Options_LengthMin = "1";
	public static String N4313CODE128_Options_LengthMax = "80";
	public static byte N4313CODE128_SendGroupSeparator = -1;
	public static byte N4313CODE128_ISBT128Enable = -1;
	
	public static String N4313CODE39_Options_BarcodeID = "B";
	public static String N4313CODE39_Options_Redundancy = "0";
	public static String N4313CODE39_Options_LengthMin = "3";
	public static String N4313CODE39_Options_LengthMax = "80";
	public static byte N4313CODE39_SendStartAndStopChar = -1;
	public static byte N4313CODE39_NoCheckCharacter = -1;
	public static byte N4313CODE39_SendCheckCharacter = -1;
	public static byte N4313CODE39_Code32Pharmaceutical = -1;
	public static byte N4313CODE39_FullASCII = -1;
	
	public static String N4313CODE93_Options_BarcodeID = "E";
	public static String N4313CODE93_Options_Redundancy = "0";
	public static String N4313CODE93_Options_LengthMin = "3";
	public static String N4313CODE93_Options_LengthMax = "80";
	
	public static String N4313EAN13_Options_BarcodeID = "O";
	public static String N4313EAN13_Options_Redundancy = "0";
	public static byte N4313EAN13_SendCheckCharacter = -1;
	public static byte N4313EAN13_2DigitAddenda = -1;
	public static byte N4313EAN13_5DigitAddenda = -1;
	public static byte N4313EAN13_AddendaRequire = -1;
	public static byte N4313EAN13_SendAddendaSeparator = -1;
	public static byte N4313EAN13_ISBNEnable = -1;
	public static byte N4313EAN13_ISSNEnable = -1;
	
	public static String N4313EAN8_Options_BarcodeID = "P";
	public static String N4313EAN8_Options_Redundancy = "0";
	public static byte N4313EAN8_SendCheckCharacter = -1;
	public static byte N4313EAN8_2DigitAddenda = -1;
	public static byte N4313EAN8_5DigitAddenda = -1;
	public static byte N4313EAN8_AddendaRequire = -1;
	public static byte N4313EAN8_SendAddendaSeparator = -1;
	

	public static String N4313GS1128_Options_BarcodeID = "K";
	public static String N4313GS1128_Options_Redundancy = "0";
	public static String N4313GS1128_Options_LengthMin = "3";
	public static String N4313GS1128_Options_LengthMax = "80";
	public static byte N4313GS1128_SendAICharacter = -1;
	
	public static String N4313GS1128EX_Options_BarcodeID = "U";
	public static String N4313GS1128EX_Options_Redundancy = "0";
	public static String N4313GS1128EX_Options_LengthMin = "3";
	public static String N4313GS1128EX_Options_LengthMax = "80";
	
	public static String N4313GS1128LI_Options_BarcodeID = "T";
	public static String N4313GS1128LI_Options_Redundancy = "0";
	
	public static String N4313GS1128OM_Options_BarcodeID = "S";
	/**
	 * Redundancy starts at "3" here, while the other N4313 groups start at "0", except UPC-E,
	 * which starts at "1".
	 */
	public static String N4313GS1128OM_Options_Redundancy = "3";
	
	public static String N4313INTERLEAVED2OF5_Options_BarcodeID = "C";
	public static String N4313INTERLEAVED2OF5_Options_Redundancy = "0";
	/**
	 * Interleaved 2 of 5 starts with a minimum length of "6", twice the "3" used by most other
	 * N4313 groups.
	 */
	public static String N4313INTERLEAVED2OF5_Options_LengthMin = "6";
	public static String N4313INTERLEAVED2OF5_Options_LengthMax = "80";
	public static byte N4313INTERLEAVED2OF5_FollettFormat = -1;
	public static byte N4313INTERLEAVED2OF5_NULLCharacters = -1;
	public static byte N4313INTERLEAVED2OF5_NoCheckCharacter = -1;
	public static byte N4313INTERLEAVED2OF5_SendCheckCharacter = -1;

	public static String N4313MATRIX2OF5_Options_BarcodeID = "H";
	public static String N4313MATRIX2OF5_Options_Redundancy = "0";
	public static String N4313MATRIX2OF5_Options_LengthMin = "3";
	public static String N4313MATRIX2OF5_Options_LengthMax = "80";
	public static byte N4313MATRIX2OF5_NoCheckCharacter = -1;
	public static byte N4313MATRIX2OF5_SendCheckCharacter = -1;
	
	public static String N4313MSI_Options_BarcodeID = "Q";
	public static String N4313MSI_Options_Redundancy = "0";
	public static String N4313MSI_Options_LengthMin = "3";
	public static String N4313MSI_Options_LengthMax = "80";
	public static byte N4313MSI_SendCheckCharacter = -1;
	/**
	 * Starts at 0, not -1, making it the only N4313 byte option in this class with a zero default.
	 */
	public static byte N4313MSI_CheckCharacter = 0;
	
	public static String N4313NEC2OF5_Options_BarcodeID = "D";
	public static String N4313NEC2OF5_Options_Redundancy = "0";
	public static String N4313NEC2OF5_Options_LengthMin = "3";
	public static String N4313NEC2OF5_Options_LengthMax = "80";
	public static byte N4313NEC2OF5_NoCheckCharacter = -1;
	public static byte N4313NEC2OF5_SendCheckCharacter = -1;
	
	public static String N4313PLESSEY_Options_BarcodeID = "R";
	public static String N4313PLESSEY_Options_Redundancy = "0";
	public static String N4313PLESSEY_Options_LengthMin = "3";
	public static String N4313PLESSEY_Options_LengthMax = "80";
	public static byte N4313PLESSEY_SendCheckCharacter = -1;
	
	public static String N4313STRAIGHT2OF5IATA_Options_BarcodeID = "G";
	public static String N4313STRAIGHT2OF5IATA_Options_Redundancy = "0";
	/**
	 * Parsed, these limits give the window 13 to 15, three lengths in all, the narrowest length
	 * range in the N4313 options.
	 */
	public static String N4313STRAIGHT2OF5IATA_Options_LengthMin = "13";
	public static String N4313STRAIGHT2OF5IATA_Options_LengthMax = "15";
	
	public static String N4313STRAIGHT2OF5INDUST_Options_BarcodeID = "F";
	public static String N4313STRAIGHT2OF5INDUST_Options_Redundancy = "0";
	public static String N4313STRAIGHT2OF5INDUST_Options_LengthMin = "3";
	public static String N4313STRAIGHT2OF5INDUST_Options_LengthMax = "80";
	
	public static String N4313TELEPEN_Options_BarcodeID = "L";
	public static String N4313TELEPEN_Options_Redundancy = "0";
	public static String N4313TELEPEN_Options_LengthMin = "3";
	public static String N4313TELEPEN_Options_LengthMax = "80";
	public static byte N4313TELEPEN_OriginalTelepenOutput = -1;
	
	public static String N4313TRIOPTIC_Options_BarcodeID = "W";
	public static String N4313TRIOPTIC_Options_Redundancy = "0";
	
	public static String N4313UPCA_Options_BarcodeID = "M";
	public static String N4313UPCA_Options_Redundancy = "0";
	public static byte N4313UPCA_SendSystemCharacter = -1;
	public static byte N4313UPCA_SendCheckCharacter = -1;
	public static byte N4313UPCA_2DigitAddenda = -1;
	public static byte N4313UPCA_5DigitAddenda = -1;
	public static byte N4313UPCA_AddendaRequired = -1;
	public static byte N4313UPCA_SendAddendaSeparator = -1;
	public static byte N4313UPCA_CouponCode = -1;
	public static byte N4313UPCA_ConvertUPCA = -1;
	
	public static String N4313UPCE_Options_BarcodeID = "N";
	/**
	 * UPC-E redundancy starts at "1", between the "0" of most groups and the "3" of the GS1
	 * omnidirectional group.
	 */
	public static String N4313UPCE_Options_Redundancy = "1";
	public static byte N4313UPCE_Expand = -1;
	public static byte N4313UPCE_SendSystemCharacter = -1;
	public static byte N4313UPCE_SendCheckCharacter = -1;
	public static byte N4313UPCE_EnableUPCE0 = -1;
	public static byte N4313UPCE_2DigitAddenda = -1;
	public static byte N4313UPCE_5DigitAddenda = -1;
	public static byte N4313UPCE_AddendaRequired = -1;
	public static byte N4313UPCE_SendAddendaSeparator = -1;
	
	//SE4710 Linear Options
	public static String SE4710CODABAR_Options_BarcodeID = "P";
	public static String SE4710CODABAR_Options_LengthMin = "5";
	public static String SE4710CODABAR_Options_LengthMax = "55";
	/**
	 * SE4710 byte options start at -1, the same starting value used for the N4313 byte options
	 * above.
	 */
	public static byte SE4710CODABAR_CLSIEditing = -1;
	public static byte SE4710CODABAR_Stripsorlowercasestart = -1;
	public static byte SE4710CODABAR_Upperorlowercasestart = -1;
	
	public static String SE4710BOOKLAND_Options_BarcodeID = "F";
	public static byte SE4710BOOKLAND_ISSNEANEnable = -1;
	public static byte SE4710BOOKLAND_BooklandISBNFormat = -1;
	
	public static String SE4710CHINESE2OF5_Options_BarcodeID = "V";
	
	public static String SE4710CODE11_Options_BarcodeID = "M";
	public static String SE4710CODE11_Options_LengthMin = "4";
	public static String SE4710CODE11_Options_LengthMax = "55";
	public static byte SE4710CODE11_CheckDigit = -1;
	public static byte SE4710CODE11_SendCheckDigit = -1;
	
	public static String SE4710CODE128_Options_BarcodeID = "G";
	/**
	 * Minimum and maximum both start at "0" here; the SE4710 Discrete 2 of 5, Interleaved 2 of 5
	 * and Matrix 2 of 5 pairs start the same way, so "0" parses to 0 for both limits.
	 */
	public static String SE4710CODE128_Options_LengthMin = "0";
	public static String SE4710CODE128_Options_LengthMax = "0";
	
	public static String SE4710CODE39_Options_BarcodeID = "J";
	public static String SE4710CODE39_Options_LengthMin = "2";
	public static String SE4710CODE39_Options_LengthMax = "55";
	public static byte SE4710CODE39_ConvertCode39toCode32 = -1;
	public static byte SE4710CODE39_Code32Prefix = -1;
	public static byte SE4710CODE39_CheckDigit = -1;
	public static byte SE4710CODE39_SendCheckDigit = -1;
	public static byte SE4710CODE39_FullASCIIEnable = -1;
	
	public static String SE4710CODE93_Options_BarcodeID = "L";
	public static String SE4710CODE93_Options_LengthMin = "4";
	public static String SE4710CODE93_Options_LengthMax = "55";
	
	public static String SE4710DISCRETE2OF5_Options_BarcodeID = "O";
	public static String SE4710DISCRETE2OF5_Options_LengthMin = "0";
	public static String SE4710DISCRETE2OF5_Options_LengthMax = "0";
	
	public static String SE4710EAN13_Options_BarcodeID = "E";
	
	public static String SE4710EAN8_Options_BarcodeID = "D";
	public static byte SE4710EAN8_ZeroExtend = -1;
	
	public static String SE4710GS1128_Options_BarcodeID = "H";
	
	public static String SE4710GS1128DATABAR14_Options_BarcodeID = "R";
	public static byte SE4710GS1128DATABAR14_ConvertGS1 = -1;
	
	public static String SE4710GS1128EX_Options_BarcodeID = "T";
	
	public static String SE4710GS1128LI_Options_BarcodeID = "S";
	public static byte SE4710GS1128LI_Security = -1;
	
	public static String SE4710INTERLEAVED2OF5_Options_BarcodeID = "N";
	public static String SE4710INTERLEAVED2OF5_Options_LengthMin = "0";
	public static String SE4710INTERLEAVED2OF5_Options_LengthMax = "0";
	public static byte SE4710INTERLEAVED2OF5_CheckDigit = -1;
	public static byte SE4710INTERLEAVED2OF5_SendCheckDigit = -1;
	public static byte SE4710INTERLEAVED2OF5_Convert2of5toEAN13 = -1;
	
	public static String SE4710ISBT128_Options_BarcodeID = "I";
	public static byte SE4710ISBT128_EnableISBTConcatenation = -1;
	public static byte SE4710ISBT128_EnableCheckISBTTable = -1;
	/**
	 * Of the three ISBT 128 groups for the SE engines, only the SE4710 group has this
	 * concatenation redundancy field.
	 */
	public static byte SE4710ISBT128_ConcatenationRedundancy = -1;
	
	public static String SE4710KOREAN3OF5_Options_BarcodeID = "X";
	
	public static String SE4710MATRIX2OF5_Options_BarcodeID = "W";
	public static String SE4710MATRIX2OF5_Options_LengthMin = "0";
	public static String SE4710MATRIX2OF5_Options_LengthMax = "0";
	public static byte SE4710MATRIX2OF5_CheckDigit = -1;
	public static byte SE4710MATRIX2OF5_SendCheckDigit = -1;
	
	public static String SE4710MSI_Options_BarcodeID = "Q";
	/**
	 * The SE4710 MSI minimum starts at "4", while the SE965 and SE655 MSI minimums start at "6".
	 */
	public static String SE4710MSI_Options_LengthMin = "4";
	public static String SE4710MSI_Options_LengthMax = "55";
	public static byte SE4710MSI_EnableTWORCD = -1;
	public static byte SE4710MSI_SendCheckDigit = -1;
	public static byte SE4710MSI_EnableMOD10 = -1;
	
	public static String SE4710TRIOPTIC_Options_BarcodeID = "K";
	
	
	public static String SE4710UPCA_Options_BarcodeID = "A";
	public static byte SE4710UPCA_SendCheckCharacter = -1;
	public static byte SE4710UPCA_SendSysChar = -1;
	public static byte SE4710UPCA_UPCEANSupplementals = -1;
	
	public static String SE4710UPCE_Options_BarcodeID = "B";
	public static byte SE4710UPCE_SendCheckCharacter = -1;
	public static byte SE4710UPCE_ConvertUPCEtoUPCA = -1;
	public static byte SE4710UPCE_SendSysChar = -1;
	
	public static String SE4710UPCE1_Options_BarcodeID = "C";
	public static byte SE4710UPCE1_SendCheckCharacter = -1;
	public static byte SE4710UPCE1_ConvertUPCE1 = -1;
	public static byte SE4710UPCE1_SendSysChar = -1;
	
	public static String SE4710UCCCOUPON_Options_BarcodeID = "U";
	public static byte SE4710UCCCOUPON_UCCCOUPON = -1;
	
	public static String SE4710USPOSTNET_Options_BarcodeID = "Y";
	public static byte SE4710USPOSTNET_SendCheckDigit = -1;
	
	public static String SE4710USPLANET_Options_BarcodeID = "Z";
	public static byte SE4710USPLANET_SendCheckDigit = -1;
	
	/**
	 * Lowercase "a" differs from UPC-A's "A" only by case, so these ids must be compared
	 * case-sensitively; equalsIgnoreCase would treat UK postal and UPC-A as the same.
	 */
	public static String SE4710UKPOSTAL_Options_BarcodeID = "a";
	public static byte SE4710UKPOSTAL_SendCheckDigit = -1;
	
	public static String SE4710JAPANPOSTAL_Options_BarcodeID = "b";
	
	public static String SE4710AUSTRALIAPOST_Options_BarcodeID = "c";
	public static byte SE4710AUSTRALIAPOST_AustraliaPostFormat = -1;
	
	public static String SE4710NETHERLANDSKIXCODE_Options_BarcodeID = "d";
	
	/**
	 * The USPS 4CB and UPU FICS postal groups hold only an id letter, "e" and "f", with no byte
	 * options.
	 */
	public static String SE4710USPS4CB_Options_BarcodeID = "e";
	public static String SE4710UPUFICSPOSTAL_Options_BarcodeID = "f";
	
	public static String SE4710COMPOSITECCC_Options_BarcodeID = "g";
	
	public static String SE4710COMPOSITECCAB_Options_BarcodeID = "h";
	public static byte SE4710COMPOSITECCAB_UPCCompositemode = -1;
	
	public static String SE4710COMPOSITETLC_Options_BarcodeID = "i";
	
	/**
	 * PDF417 and MicroPDF417 take the consecutive letters "j" and "k" and have no byte options.
	 */
	public static String SE4710PDF417_Options_BarcodeID = "j";
	public static String SE4710MICROPDF417_Options_BarcodeID = "k";
	
	public static String SE4710DATAMATRIX_Options_BarcodeID = "l";
	public static byte SE4710DATAMATRIX_DataMatrixInverse = -1;
	public static byte SE4710DATAMATRIX_DecodeMirrorImages = -1;
	
	public static String SE4710MAXICODE_Options_BarcodeID = "m";
	public static String SE4710QRCODE_Options_BarcodeID = "n";
	public static byte SE4710QRCODE_QRInverse = -1;
	public static String SE4710MICROQR_Options_BarcodeID = "o";
	public static String SE4710AZTEC_Options_BarcodeID = "p";
	
	public static byte SE4710AZTEC_AztecInverse = -1;
	
	/**
	 * "q" is the last letter used in the lowercase run, which starts with "a" for UK postal.
	 */
	public static String SE4710HANXIN_Options_BarcodeID = "q";
	public static byte SE4710AZTEC_HanXinInverse = -1;
	
	//SE965 Linear Options
	public static String SE965CODABAR_Options_BarcodeID = "P";
	public static String SE965CODABAR_Options_LengthMin = "5";
	public static String SE965CODABAR_Options_LengthMax = "55";
	public static byte SE965CODABAR_CLSIEditing = -1;
	public static byte SE965CODABAR_Stripsorlowercasestart = -1;
	public static byte SE965CODABAR_Upperorlowercasestart = -1;
	
	public static String SE965BOOKLAND_Options_BarcodeID = "F";
	public static byte SE965BOOKLAND_BooklandISBNFormat = -1;
	public static byte SE965BOOKLAND_ISSNEANEnable = -1;
	
	public static String SE965CHINESE2OF5_Options_BarcodeID = "V";
	
	public static String SE965CODE11_Options_BarcodeID = "M";
	public static String SE965CODE11_Options_LengthMin = "4";
	public static String SE965CODE11_Options_LengthMax = "55";
	public static byte SE965CODE11_CheckDigit = -1;
	public static byte SE965CODE11_SendCheckDigit = -1;
	
	public static String SE965CODE128_Options_BarcodeID = "G";
	/**
	 * As on the SE4710, the Code 128 length pair starts at "0" and "0"; the SE655 Code 128 pair
	 * starts at "1" and "55" instead.
	 */
	public static String SE965CODE128_Options_LengthMin = "0";
	public static String SE965CODE128_Options_LengthMax = "0";
	
	public static String SE965CODE39_Options_BarcodeID = "J";
	public static String SE965CODE39_Options_LengthMin = "2";
	public static String SE965CODE39_Options_LengthMax = "55";
	public static byte SE965CODE39_ConvertCode39toCode32 = -1;
	public static byte SE965CODE39_Code32Prefix = -1;
	public static byte SE965CODE39_CheckDigit = -1;
	public static byte SE965CODE39_SendCheckDigit = -1;
	public static byte SE965CODE39_FullASCIIEnable = -1;
	
	public static String SE965CODE93_Options_BarcodeID = "L";
	public static String SE965CODE93_Options_LengthMin = "4";
	public static String SE965CODE93_Options_LengthMax = "55";
	
	public static String SE965DISCRETE2OF5_Options_BarcodeID = "O";
	public static String SE965DISCRETE2OF5_Options_LengthMin = "0";
	public static String SE965DISCRETE2OF5_Options_LengthMax = "0";
	
	public static String SE965EAN13_Options_BarcodeID = "E";
	
	public static String SE965EAN8_Options_BarcodeID = "D";
	public static byte SE965EAN8_ZeroExtend = -1;
	
	public static String SE965GS1128_Options_BarcodeID = "H";
	
	public static String SE965GS1128DATABAR14_Options_BarcodeID = "R";
	public static byte SE965GS1128DATABAR14_ConvertGS1 = -1;
	
	public static String SE965GS1128EX_Options_BarcodeID = "T";
	
	public static String SE965GS1128LI_Options_BarcodeID = "S";
	public static byte SE965GS1128LI_Security = -1;
	
	public static String SE965INTERLEAVED2OF5_Options_BarcodeID = "N";
	public static String SE965INTERLEAVED2OF5_Options_LengthMin = "0";
	public static String SE965INTERLEAVED2OF5_Options_LengthMax = "0";
	public static byte SE965INTERLEAVED2OF5_CheckDigit = -1;
	public static byte SE965INTERLEAVED2OF5_SendCheckDigit = -1;
	public static byte SE965INTERLEAVED2OF5_Convert2of5toEAN13 = -1;
	
	public static String SE965ISBT128_Options_BarcodeID = "I";
	public static byte SE965ISBT128_EnableISBTConcatenation = -1;
	public static byte SE965ISBT128_EnableCheckISBTTable = -1;
	
	public static String SE965KOREAN3OF5_Options_BarcodeID = "X";
	
	public static String SE965MATRIX2OF5_Options_BarcodeID = "W";
	public static String SE965MATRIX2OF5_Options_LengthMin = "0";
	public static String SE965MATRIX2OF5_Options_LengthMax = "0";
	public static byte SE965MATRIX2OF5_CheckDigit = -1;
	public static byte SE965MATRIX2OF5_SendCheckDigit = -1;
	
	public static String SE965MSI_Options_BarcodeID = "Q";
	/**
	 * The MSI minimum starts at "6" here, two more than the SE4710's "4"; the maximum "55" is the
	 * same.
	 */
	public static String SE965MSI_Options_LengthMin = "6";
	public static String SE965MSI_Options_LengthMax = "55";
	public static byte SE965MSI_EnableTWORCD = -1;
	public static byte SE965MSI_SendCheckDigit = -1;
	public static byte SE965MSI_EnableMOD10 = -1;
	
	public static String SE965TRIOPTIC_Options_BarcodeID = "K";
	
	
	public static String SE965UPCA_Options_BarcodeID = "A";
	public static byte SE965UPCA_SendCheckCharacter = -1;
	public static byte SE965UPCA_SendSysChar = -1;
	public static byte SE965UPCA_UPCEANSupplementals = -1;
	/**
	 * A UPC/EAN security-level field exists for the SE965 and SE655 UPC-A groups but not for the
	 * SE4710 UPC-A group.
	 */
	public static byte SE965UPCA_UPCEANSecuritiyLevel = -1;
	
	public static String SE965UPCE_Options_BarcodeID = "B";
	public static byte SE965UPCE_SendCheckCharacter = -1;
	public static byte SE965UPCE_ConvertUPCEtoUPCA = -1;
	public static byte SE965UPCE_SendSysChar = -1;
	
	public static String SE965UPCE1_Options_BarcodeID = "C";
	public static byte SE965UPCE1_SendCheckCharacter = -1;
	public static byte SE965UPCE1_ConvertUPCE1 = -1;
	public static byte SE965UPCE1_SendSysChar = -1;
	
	public static String SE965UCCCOUPON_Options_BarcodeID = "U";
	/**
	 * The SE965 UCC coupon group has a byte option, unlike the SE655 group, which holds only the
	 * id "U".
	 */
	public static byte SE965UCCCOUPON_CouponSymbols = -1;
	
	//SE655 Linear
	public static String SE655CODABAR_Options_BarcodeID = "P";
	public static String SE655CODABAR_Options_LengthMin = "5";
	public static String SE655CODABAR_Options_LengthMax = "55";
	public static byte SE655CODABAR_CLSIEditing = -1;
	public static byte SE655CODABAR_Stripsorlowercasestart = -1;	

	public static String SE655BOOKLAND_Options_BarcodeID = "F";
	public static byte SE655BOOKLAND_ISSNEANEnable = -1;
	public static byte SE655BOOKLAND_ISBNFormat = -1;
	
	public static String SE655CHINESE2OF5_Options_BarcodeID = "V";
	
	public static String SE655CODE11_Options_BarcodeID = "M";
	public static String SE655CODE11_Options_LengthMin = "4";
	public static String SE655CODE11_Options_LengthMax = "55";
	public static byte SE655CODE11_CheckDigit = -1;
	public static byte SE655CODE11_SendCheckDigit = -1;
	
	public static String SE655CODE128_Options_BarcodeID = "G";
	/**
	 * The SE655 Code 128 limits, "1" to "55", differ from the "0" and "0" pair used for Code 128
	 * on the SE4710 and SE965.
	 */
	public static String SE655CODE128_Options_LengthMin = "1";
	public static String SE655CODE128_Options_LengthMax = "55";
	
	public static String SE655CODE39_Options_BarcodeID = "J";
	public static String SE655CODE39_Options_LengthMin = "2";
	public static String SE655CODE39_Options_LengthMax = "55";
	public static byte SE655CODE39_ConvertCode39toCode32 = -1;
	public static byte SE655CODE39_Code32Prefix = -1;
	public static byte SE655CODE39_CheckDigit = -1;
	public static byte SE655CODE39_SendCheckDigit = -1;
	public static byte SE655CODE39_FullASCIIEnable = -1;
	
	public static String SE655CODE93_Options_BarcodeID = "L";
	public static String SE655CODE93_Options_LengthMin = "4";
	public static String SE655CODE93_Options_LengthMax = "55";
	
	public static String SE655DISCRETE2OF5_Options_BarcodeID = "O";
	public static String SE655DISCRETE2OF5_Options_LengthMin = "0";
	public static String SE655DISCRETE2OF5_Options_LengthMax = "0";
	
	public static String SE655EAN13_Options_BarcodeID = "E";

	public static String SE655EAN8_Options_BarcodeID = "D";
	public static byte SE655EAN8_ZeroExtend = -1;	
	
	public static String SE655GS1128_Options_BarcodeID = "H";
	
	public static String SE655GS1128DATABAR14_Options_BarcodeID = "R";
	public static byte SE655GS1128DATABAR14_ConvertGS1 = -1;	

	public static String SE655GS1128EX_Options_BarcodeID = "T";
	
	/**
	 * The SE655 GS1 limited group holds only an id, with no security field like the SE4710 and
	 * SE965 groups.
	 */
	public static String SE655GS1128LI_Options_BarcodeID = "S";
	

	
	public static String SE655INTERLEAVED2OF5_Options_BarcodeID = "N";
	public static String SE655INTERLEAVED2OF5_Options_LengthMin = "0";
	public static String SE655INTERLEAVED2OF5_Options_LengthMax = "0";
	public static byte SE655INTERLEAVED2OF5_CheckDigit = -1;
	public static byte SE655INTERLEAVED2OF5_SendCheckDigit = -1;
	public static byte SE655INTERLEAVED2OF5_Convert2of5toEAN13 = -1;
	
	public static String SE655ISBT128_Options_BarcodeID = "I";
	public static byte SE655ISBT128_EnableISBTConcatenation = -1;
	public static byte SE655ISBT128_EnableCheckISBTTable = -1;
	
	
	public static String SE655MATRIX2OF5_Options_BarcodeID = "W";
	public static String SE655MATRIX2OF5_Options_LengthMin = "0";
	public static String SE655MATRIX2OF5_Options_LengthMax = "0";
	public static byte SE655MATRIX2OF5_CheckDigit = -1;
	public static byte SE655MATRIX2OF5_SendCheckDigit = -1;
	/**
	 * This redundancy toggle exists only in the SE655 Matrix 2 of 5 group.
	 */
	public static byte SE655MATRIX2OF5_RedundancyEnable = -1;
	
	public static String SE655MSI_Options_BarcodeID = "Q";
	public static String SE655MSI_Options_LengthMin = "6";
	public static String SE655MSI_Options_LengthMax = "55";
	public static byte SE655MSI_EnableTWORCD = -1;
	public static byte SE655MSI_SendCheckDigit = -1;
	public static byte SE655MSI_EnableMOD10 = -1;
	
	public static String SE655TRIOPTIC_Options_BarcodeID = "K";
	
	public static String SE655UPCA_Options_BarcodeID = "A";
	public static byte SE655UPCA_SendCheckCharacter = -1;
	public static byte SE655UPCA_SendSysChar = -1;
	public static byte SE655UPCA_UPCEANSupplementals = -1;
	public static byte SE655UPCA_UPCEANSecuritiyLevel = -1;
	
	public static String SE655UPCE_Options_BarcodeID = "B";
	public static byte SE655UPCE_SendCheckCharacter = -1;
	public static byte SE655UPCE_ConvertUPCEtoUPCA = -1;
	public static byte SE655UPCE_SendSysChar = -1;
	
	public static String SE655UPCE1_Options_BarcodeID = "C";
	public static byte SE655UPCE1_SendCheckCharacter = -1;
	public static byte SE655UPCE1_ConvertUPCE1 = -1;
	public static byte SE655UPCE1_SendSysChar = -1;
	
	public static String SE655UCCCOUPON_Options_BarcodeID = "U";
	
	//ScanOptions
	public static byte SCANOPTIONS_Beep = 0;
	public static byte SCANOPTIONS_LED = 0;
	public static byte SCANOPTIONS_VibratorSuccess = 0;
	public static byte SCANOPTIONS_Triggertimeout = 0;
	public static byte SCANOPTIONS_AutoScan = 0;
	public static byte SCANOPTIONS_AutoScanTimeInterval = 0;
	public static byte SCANOPTIONS_PowerSaveMode = 0;
	/**
	 * Power-save timeouts are split per engine into separate N4313, SE965 and SE4710 fields, so
	 * each engine's value is set and read on its own.
	 */
	public static byte SCANOPTIONS_N4313PowerSaveMode = 0;
	public static byte SCANOPTIONS_N4313PowerSaveTimeout = 0;
	public static byte SCANOPTIONS_SE965PowerSaveTimeout = 0;
	public static byte SCANOPTIONS_SE4710PowerSaveTimeout = 0;
	public static byte SCANOPTIONS_Terminator = 0;
	public static byte SCANOPTIONS_TransmitBarcodeID = 0;
	/**
	 * The prefix and suffix labels start as null rather than "", so a call such as
	 * SCANOPTIONS_PrefixLabel.length() throws NullPointerException until a string is assigned.
	 */
	public static String SCANOPTIONS_PrefixLabel = null;
	public static String SCANOPTIONS_SuffixLabel = null;	
	public static byte SCANOPTIONS_LinearSecurityLevel = 0;
	public static byte SCANOPTIONS_Inverse1D = 0;
	public static byte SCANOPTIONS_DiableScanner = 0;
	public static byte SCANOPTIONS_VibratorFail = 0;
	public static byte SCANOPTIONS_PickListMode = 0;
	public static byte SCANOPTIONS_ScanAngle = 0;
	public static byte SCANOPTIONS_AdaptiveScanning = 0;
	public static byte SCANOPTIONS_RedundancyLevel = 0;
	public static byte SCANOPTIONS_SecurityLevel = 0;
	
	//GPS Options
	public static byte GPSCONFIG_GPSPower = 0;			
	public static byte GPSCONFIG_PowerMode = 0;				
	public static byte GPSCONFIG_ResetGPS = 0;		
	public static byte GPSCONFIG_BypassData = 0;
	
	//NFC Options
	public static byte NFCCONFIG_NFCPower = 0;	
	public static byte NFCCONFIG_EnableTagType = 0;
	public static byte NFCCONFIG_AutoDetect = 0;
	/**
	 * This is the only NFC byte option that starts at a value other than 0.
	 */
	public static byte NFCCONFIG_SelectTypeAB = 10;
	public static byte NFCCONFIG_SelectTypeABMenu = 0;
	/**
	 * The NFC strings start as "" rather than null, so string methods can be called on them right
	 * away, unlike the scan prefix and suffix labels.
	 */
	public static String NFC_KeyStore = "";
	public static String NFC_Authentificate_Block = "";
	public static String NFC_Read_Block = "";
	public static String NFC_APDU = "";
	
	//System Options
	public static byte SYSTEMSETTING_AutoErase = 0;
	public static byte SYSTEMSETTING_BeepVolume = 0;
	public static byte SYSTEMSETTING_ButtonLock = 0;
	public static byte SYSTEMSETTING_SE965PowerSaveMode = 0;
	public static byte SYSTEMSETTING_N4313PowerSaveMode = 0;
	public static byte SYSTEMSETTING_VibratorSuccess = 0;
	public static byte SYSTEMSETTING_VibratorFail = 0;
	public static byte SYSTEMSETTING_AlertBeep = 0;
	public static byte SYSTEMSETTING_AlertVibrator = 0;
	/**
	 * FirstLine and SecondLine start as "", but the Ex line fields below start as null, so code
	 * that handles both kinds needs a null check for the Ex lines only.
	 */
	public static String SYSTEMSETTING_FirstLine = "";
	public static String SYSTEMSETTING_SecondLine = "";	
	/**
	 * The Ex alert bytes start at 0 like the other system settings; the Ex line strings that
	 * follow them start as null.
	 */
	public static byte SYSTEMSETTING_AlertBeepEx = 0;
	public static byte SYSTEMSETTING_AlertVibratorEx = 0;
	public static String SYSTEMSETTING_FirstLineEx = null;
	public static String SYSTEMSETTING_SecondLineEx = null;
	public static String SYSTEMSETTING_ThirdLineEx = null;
	public static String SYSTEMSETTING_FourthLineEx = null;
		
	
}
