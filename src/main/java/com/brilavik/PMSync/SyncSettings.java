/*
 * Pulls the device's settings block from SendCommand as a hex string, decodes it into the shared
 * SyncData array, and turns selected bits and bytes of it into flat comma-separated strings that
 * are saved in SharedPreferences, one file per settings page. SyncStart drives the whole path and
 * must set mContext and SyncData before any getter runs, because every get...SavedItems method
 * reads SyncData by fixed offset rather than taking it as a parameter. When decoding succeeds, the
 * scan options, GPS, NFC and system pages are written, and then the scanner type picks at most one
 * pair of scanner pages. The scanner detail getters also copy each decoded option into static
 * fields of PMSyncMemberVariable, so besides returning text they change state other code reads.
 * Offsets are only meaningful per scanner type: the same SyncData byte means different options on
 * different scanner pages.
 */
package com.brilavik.PMSync;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.SynoLor.PMSyncService.SendCommand;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

import java.nio.ByteBuffer;

public class SyncSettings {

	/**
	 * Context from the latest SyncStart call, kept static so the getters' caller can open
	 * preference files with it; here it is only used for getSharedPreferences inside SyncStart,
	 * and each call overwrites it.
	 */
	static Context mContext;
	/**
	 * Decoded settings block shared by every getter and replaced on each SyncStart call. The
	 * getters index it directly, up to SyncData[386] in getSE4710DetailSavedItems, SyncData[346]
	 * on the other scanner detail pages and SyncData[299] on the scan options page, so a decoded
	 * array shorter than the highest offset read makes that getter throw
	 * ArrayIndexOutOfBoundsException, which nothing in this class catches.
	 */
	static byte[]  SyncData;

	/**
	 * Fetches the scanner type and the settings hex string, decodes the string, and writes one
	 * flat string per page into its own preferences file under a single key. Returns -1 only when
	 * hexStringToByteArray returns null, before anything is logged or saved; otherwise it returns
	 * 0, including for a scanner type outside 1 to 4, which writes the four general pages and
	 * skips the scanner pages. An exception thrown by a getter leaves the pages already committed
	 * in place and propagates to the caller.
	 */
	public static int SyncStart(Context context) {

		mContext  = context;
		// Read before the settings string but used only at the end, to choose which pair of
		// scanner pages to write; nothing else in the method depends on it.
		int ScannerType = SendCommand.SysGetScannerType();		
		String GetData = SendCommand.SysGetDeviceSettings();

		// Must come before every getter call below, since they all read this static array. An
		// empty string decodes to a zero-length array, which passes the null check and then makes
		// getScanOptionsSavedItems throw on its first read of SyncData[23]. A null or odd-length
		// string gives null and ends the sync here.
		SyncData  = hexStringToByteArray(GetData);
		if(SyncData == null) return -1;

		// Logged only after the null check, so a failed decode leaves no log line; on success the
		// full hex string goes to the info log on every sync.
		Log.i("SyncData", GetData );
	
		SharedPreferences settings;
		SharedPreferences.Editor prefEditor;
		String SaveData;
		
		// Mode 0 is Context.MODE_PRIVATE. Each page lives in its own file under one key whose name
		// ends in "save", holding the whole flat string, so a reader must use exactly these file
		// and key names. commit() writes synchronously on the calling thread before the next page
		// starts.
		settings = mContext.getSharedPreferences("ScanOptions_detail", 0);
		prefEditor = settings.edit();
		// The four general getters read only SyncData and write no PMSyncMemberVariable fields, so
		// their order among themselves does not change any saved string.
		SaveData = getScanOptionsSavedItems();
		prefEditor.putString("ScanOptions_detailsave", SaveData);
		prefEditor.commit();

		// Same open, edit, put, commit sequence as the scan options page; only the file name, key
		// and getter change.
		settings = mContext.getSharedPreferences("GPSConfig_detail", 0);		
		prefEditor = settings.edit();
		SaveData = getGPSConfigSavedItems();				
		prefEditor.putString("GPSConfig_detailsave", SaveData);
		prefEditor.commit();		


		// The NFC string also carries values copied from PMSyncMemberVariable, so what is saved
		// here reflects whatever those fields hold at the moment SyncStart runs.
		settings = mContext.getSharedPreferences("NFCConfig_detail", 0);		
		prefEditor = settings.edit();
		SaveData = getNFCConfigSavedItems();
		prefEditor.putString("NFCConfig_detailsave", SaveData);		
		prefEditor.commit();


		// The system settings page reads bit 0x10 of byte 23, the same byte whose bit 0x01 feeds
		// mcBeep on the scan options page, so the two pages share that byte.
		settings = mContext.getSharedPreferences("SystemSystemSetting_detail", 0);
		prefEditor = settings.edit();	
		SaveData = getSystemSettingSavedItems();
		prefEditor.putString("SystemSystemSetting_detailsave", SaveData);
		prefEditor.commit();

		// scanner type: 1 = N4313, 2 = SE965, 3 = SE655, 4 = SE4710
		if(ScannerType == 1)
		{
			// Scanner type 1 writes two files: a detail page of key/value pairs followed by
			// barcode ID, redundancy and length items, and a bare list of enable flags.
			// getN4313DetailSavedItems also writes the N4313 fields of PMSyncMemberVariable;
			// getN4313SavedItems reads only SyncData, so swapping the two calls changes neither
			// saved string.
			settings = mContext.getSharedPreferences("N4313_detail", 0);
			prefEditor = settings.edit();
			SaveData  = getN4313DetailSavedItems();
			prefEditor.putString("N4313_detailsave", SaveData);
			prefEditor.commit();

			// The enable list file uses the suffix _pmsync and the key N4313_save, a different
			// naming pattern from the detail file above; readers must match both exactly.
			settings = mContext.getSharedPreferences("N4313_pmsync", 0);
			prefEditor = settings.edit();
			SaveData  = getN4313SavedItems();
			prefEditor.putString("N4313_save", SaveData);
			prefEditor.commit();
		}
		else if(ScannerType == 2)
		{
			// Scanner type 2 follows the same two-file pattern; its detail getter writes the SE965
			// fields of PMSyncMemberVariable.
			settings     = mContext.getSharedPreferences("SE965_detail", 0);
			prefEditor   = settings.edit();
			SaveData     = getSE965DetailSavedItems();
			prefEditor.putString("SE965_detailsave", SaveData);
			prefEditor.commit();
			
			settings = mContext.getSharedPreferences("SE965_pmsync", 0);
			prefEditor = settings.edit();
			SaveData  = getSE965SavedItems();
			prefEditor.putString("SE965_save", SaveData);
			prefEditor.commit();		
		}
		else if(ScannerType == 3)
		{
			// Scanner type 3 follows the same two-file pattern; its detail getter writes the SE655
			// fields of PMSyncMemberVariable.
			settings     = mContext.getSharedPreferences("SE655_detail", 0);
			prefEditor   = settings.edit();
			SaveData     = getSE655DetailSavedItems();
			prefEditor.putString("SE655_detailsave", SaveData);
			prefEditor.commit();

			settings = mContext.getSharedPreferences("SE655_pmsync", 0);
			prefEditor = settings.edit();	
			SaveData  = getSE655SavedItems();
			prefEditor.putString("SE655_save", SaveData);
			prefEditor.commit();		
		}
		else if(ScannerType == 4)
		{
			// Scanner type 4 follows the same two-file pattern; its enable list is the longest, 43
			// items, and its detail getter writes the SE4710 fields.
			settings     = mContext.getSharedPreferences("SE4710_detail", 0);
			prefEditor   = settings.edit();
			SaveData     = getSE4710DetailSavedItems();
			prefEditor.putString("SE4710_detailsave", SaveData);
			prefEditor.commit();

			settings     = mContext.getSharedPreferences("SE4710_pmsync", 0);
			prefEditor   = settings.edit();	
			SaveData     = getSE4710SavedItems();
			prefEditor.putString("SE4710_save", SaveData);
			prefEditor.commit();		
		}			

		// Returned for every scanner type, including values outside 1 to 4 for which no scanner
		// page was written, so 0 alone does not tell the caller whether scanner pages were saved.
		return 0;
	}	
	
	/**
	 * Builds the scan options page as alternating key and value items, each preceded by a comma,
	 * so the string starts with a comma, for example ",mcBeep,true,mcLED,false,...". Splitting it
	 * on commas gives an empty first element and then 22 key/value pairs. Booleans come from
	 * single bits, most ints from single bytes printed as signed Java bytes (0xFF prints as -1),
	 * and three values from 4-byte little-endian fields.
	 */
	private static String getScanOptionsSavedItems() {
		String SaveData = "";

		boolean SaveBooleanData;
		byte [] SaveByteData;
		int     SaveIntData;
		String  SaveStringData;	
						
		SaveBooleanData = false;
		// Only bit 0x01 of byte 23 is tested here; the other bits of the byte are left for other
		// pages, such as bit 0x10 read as mcAutoErase by getSystemSettingSavedItems.
		if( (SyncData[23] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData+=","+"mcBeep"+","+SaveBooleanData;

		SaveBooleanData = false;
		// Byte 113 carries several flags for this page: 0x10 here for mcLED and 0x80 further down
		// for mcAutoScan.
		if( (SyncData[113] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData+=","+"mcLED"+","+SaveBooleanData;

		// 4-byte little-endian value
		SaveByteData = new byte[4];
		// ByteBuffer reads big-endian by default, so copying byte 135 to the front makes byte 132
		// the least significant. Example: bytes 10 27 00 00 at offsets 132 to 135 end up in order
		// 00 00 27 10, giving 0x00002710 = 10000.
		SaveByteData[3] = SyncData[132];
		SaveByteData[2] = SyncData[133];
		SaveByteData[1] = SyncData[134];
		SaveByteData[0] = SyncData[135];

		SaveIntData = ByteBuffer.wrap(SaveByteData).getInt();
		// Written as Scan_Options' menu index, seconds - 1 (integer division drops the remainder):
		// 10000 is written as 9, 1500 as 0.
		SaveData+=","+"iTriggerTimeout"+","+(SaveIntData/1000 - 1);

		SaveBooleanData = false;
		// Bit 0x80 is the sign bit of a Java byte, so the promoted value is negative, for example
		// (byte) 0x80 becomes -128; masking with 0x80 still isolates that bit, and -128 & 0x80
		// equals 0x80, so the test works.
		if( (SyncData[113] & 0x80) == 0x80 )
			SaveBooleanData = true;
		SaveData+=","+"mcAutoScan"+","+SaveBooleanData;

		// The byte is promoted to a signed int before subtracting, so a stored 0x05 is written as
		// 3 and a stored 0x00 as -2; a stored value from 0x80 up is negative before the
		// subtraction, so 0xFF becomes -3.
		SaveData+=","+"iAutoScanTimeinterval"+","+(SyncData[286] - 0x02);		

		// Written as the signed decimal value of byte 19, not as a character, so a reader receives
		// a number such as 13 rather than the character it may stand for.
		SaveData+=","+"iTerminator"+","+SyncData[19];

		SaveBooleanData = false;
		if( (SyncData[114] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData+=","+"mcTransmitBarcodeID"+","+SaveBooleanData;

		// labels are stored in reverse order
		SaveByteData = new byte[11];
		// cnt walks 10 down to 0 while loop walks 0 up to 10, so SyncData[58] lands at the last
		// position. Example: bytes 'A' and 'B' at 58 and 59 and zeros at 60 to 68 give nine NUL
		// characters followed by "BA".
		int cnt = 10;
		for(int loop =  0; loop < 11; loop++) {
			SaveByteData[cnt] = SyncData[58 + loop];
			cnt--;
		}		
		// new String uses the platform default charset, and any NUL padding bytes stay in the
		// result as NUL characters; nothing trims them before they go into the saved string.
		SaveStringData = new String(SaveByteData);
		SaveData+=","+"ePrefixLabel" + ","+SaveStringData;

		// The suffix label uses the eleven bytes right after the prefix, 69 to 79, reversed the
		// same way, so both labels are fixed at eleven characters.
		SaveByteData = new byte[11];
		cnt = 10;
		for(int loop =  0; loop < 11; loop++) {
			SaveByteData[cnt] = SyncData[69 + loop];
			cnt--;
		}		
		SaveStringData = new String(SaveByteData);
		SaveData+=","+"esuffixLabel" + ","+SaveStringData;

		// Byte 296 is written twice, here and as iSecurityLevel below, so both keys always carry
		// the same value in this string.
		SaveData+=","+"iLinearSecuritylevel"+","+SyncData[296];
		SaveData+=","+"iInverse1D"+","+SyncData[297];

		SaveBooleanData = false;
		// Only bit 0x01 of bytes 139, 288 and 299 is tested for the three flags that follow; the
		// remaining bits of those bytes are not written on this page.
		if( (SyncData[139] & 0x01 ) == 0x01 )
			SaveBooleanData = true;
		SaveData+=","+"mcDisableScanner" + ","+SaveBooleanData;

		SaveBooleanData = false;
		if( (SyncData[288] & 0x01 ) == 0x01 )
			SaveBooleanData = true;
		SaveData+=","+"mcPickListMode" + ","+SaveBooleanData;

		// Byte 298 and byte 297 above are written raw as signed decimals, with no mapping to a
		// menu index.
		SaveData+=","+"iScanAngle"+","+SyncData[298];

		SaveBooleanData = false;
		if( (SyncData[299] & 0x01 ) == 0x01 )
			SaveBooleanData = true;
		SaveData+=","+"mcAdaptiveScanning" + ","+SaveBooleanData;

		// Byte 291 is written raw; unlike iTriggerTimeout and iAutoScanTimeinterval, no offset is
		// applied.
		SaveData+=","+"iRedundancyLevel"+","+SyncData[291];
		SaveData+=","+"iSecurityLevel"+","+SyncData[296];

		// Byte 287 feeds two keys with the same value, one per scanner family, so a reader can
		// look up the key for its own scanner.
		SaveData+=","+"iSE965PowerSaveMode"+","+SyncData[287];
		SaveData+=","+"in4313PowerSaveMode"+","+SyncData[287];

		// Assembled little-endian like the trigger timeout, but the value is written raw, without
		// dividing by 1000, and repeated under three keys. Example: bytes 60 EA 00 00 at 292 to
		// 295 give 0x0000EA60 = 60000 under all three.
		SaveByteData = new byte[4];
		SaveByteData[3] = SyncData[292];
		SaveByteData[2] = SyncData[293];
		SaveByteData[1] = SyncData[294];
		SaveByteData[0] = SyncData[295];

		SaveIntData = ByteBuffer.wrap(SaveByteData).getInt();		
		SaveData+=","+"itn4313PowerSaveTimeout"+","+SaveIntData;

		SaveData+=","+"itse965PowerSaveTimeout"+","+SaveIntData;
		SaveData+=","+"itse4710PowerSaveTimeout"+","+SaveIntData;

		return SaveData;
	}

	/**
	 * Builds three key/value pairs from bytes 95 and 99, starting with a comma like the other
	 * pages; bits 0x01 and 0x02 of byte 95 are the only bits read from it here.
	 */
	private static String getGPSConfigSavedItems() {
		String SaveData = "";
						
		int     SaveIntData;
		SaveIntData = 1;
		// The power flag is written as GPS_Config's menu index (0 on, 1 off), not as true/false
		// like the bypass flag below, which GPS_Config reads right after it.
		if( (SyncData[95] & 0x01 ) == 0x01 )
			SaveIntData = 0;
		SaveData+=","+"iGPSPower" + ","+String.valueOf(SaveIntData);

		boolean SaveBooleanData;
		SaveBooleanData = false;
		if( (SyncData[95] & 0x02 ) == 0x02 )
			SaveBooleanData = true;
		SaveData+=","+"mcGPSBypass" + ","+SaveBooleanData;		

		// Byte 99 is widened to int before printing, so a stored value from 0x80 up is written as
		// a negative number.
		SaveIntData = SyncData[99];
		SaveData+=","+"iGPSPowerMode" + ","+String.valueOf(SaveIntData);
		
		return SaveData;
	}

	/**
	 * Two values come from byte 103; the other five are copied from PMSyncMemberVariable as they
	 * stand, so this page depends on state set elsewhere and not only on SyncData.
	 */
	private static String getNFCConfigSavedItems() {
		String SaveData = "";
								
		int     SaveIntData;
		SaveIntData = 1;
		// The power flag is written as NFC_Config's menu index (0 enabled, 1 disabled), and the
		// auto-detect flag comes from bit 0x04 of the same byte.
		if( (SyncData[103] & 0x01 ) == 0x01 )
			SaveIntData = 0;
		SaveData+=","+"iNFCPower" + ","+String.valueOf(SaveIntData);

		boolean SaveBooleanData;
		SaveBooleanData = false;
		if( (SyncData[103] & 0x04 ) == 0x04 )
			SaveBooleanData = true;
		SaveData+=","+"mcAutoDetect" + ","+SaveBooleanData;

		// These four values come from PMSyncMemberVariable, not from SyncData, and are appended in
		// their string form without any conversion.
		SaveData+=","+"eKeyStore" + ","+PMSyncMemberVariable.NFC_KeyStore;
		SaveData+=","+"eAuthentificateBlock" + ","+PMSyncMemberVariable.NFC_Authentificate_Block;
		SaveData+=","+"eReadBlock" + ","+PMSyncMemberVariable.NFC_Read_Block;
		SaveData+=","+"eAPDU" + ","+PMSyncMemberVariable.NFC_APDU;
		// The (int) cast makes the value print as a decimal number rather than in the field's own
		// form.
		SaveData+=","+"bySelectTpyeAB"+","+ (int) PMSyncMemberVariable.NFCCONFIG_SelectTypeABMenu;
		
		return SaveData;
	}	
	
	/**
	 * Builds the system settings page. Three 4-byte little-endian fields are each mapped through a
	 * fixed table of four raw values to an index 0 to 3; a value outside its table passes through
	 * unchanged, so a reader may find either an index or a raw value under the same key. The four
	 * alert entries at the end come from PMSyncMemberVariable.
	 */
	private static String getSystemSettingSavedItems() {
		String SaveData = "";
								
		boolean SaveBooleanData;
		byte    SaveByteData[];
		int     SaveIntData;
		int     Volume = 0;		
		
		SaveBooleanData = false;
		if( (SyncData[23] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData+=","+"mcAutoErase"+","+SaveBooleanData;

		SaveByteData    = new byte[4];
		// Same byte reversal as the timeouts on the scan options page: byte 140 becomes the least
		// significant byte of the int read below.
		SaveByteData[3] = SyncData[140];
		SaveByteData[2] = SyncData[141];
		SaveByteData[1] = SyncData[142];
		SaveByteData[0] = SyncData[143];

		SaveIntData = ByteBuffer.wrap(SaveByteData).getInt();
		// Beep volume table: 0, 10, 100 and 1000 map to 0 to 3. Example: a stored 100 gives 2,
		// while a stored 500 matches no case and is written as 500. A stored 0 gives 0 either way.
		switch(SaveIntData) {

		case 0:
			Volume = 0;
			break;
		case 10:
			Volume = 1;
			break;
		case 100:
			Volume = 2;
			break;
		case 1000:
			Volume = 3;
			break;
		default:
			Volume = SaveIntData;
			break;
		}

		SaveData+=","+"iBeepVolume"+","+Volume;

		SaveBooleanData = false;
		// Bit 0x80 of byte 21 holds the button lock; the sign-extended byte still keeps that bit,
		// since (byte) 0x80 promotes to -128 and -128 & 0x80 equals 0x80.
		if( (SyncData[21] & 0x80) == 0x80 )
			SaveBooleanData = true;
		SaveData+=","+"mcButtonLock"+","+SaveBooleanData;

		SaveByteData    = new byte[4];
		// Bytes 144 to 147 form the vibrator success value, assembled least significant byte first
		// like the beep volume.
		SaveByteData[3] = SyncData[144];
		SaveByteData[2] = SyncData[145];
		SaveByteData[1] = SyncData[146];
		SaveByteData[0] = SyncData[147];

		SaveIntData     = ByteBuffer.wrap(SaveByteData).getInt();
		// Vibrator success table: 0, 100, 150 and 250 map to 0 to 3. Example: a stored 150 gives
		// 2; a stored 200 passes through as 200.
		switch(SaveIntData) {
		case 0:
			Volume = 0;
			break;
		case 100:
			Volume = 1;
			break;
		case 150:
			Volume = 2;
			break;
		case 250:
			Volume = 3;
			break;
		default:
			Volume = SaveIntData;
			break;
		}
		SaveData+=","+"iVibratorSuccess"+","+Volume;

		SaveByteData    = new byte[4];
		SaveByteData[3] = SyncData[148];
		SaveByteData[2] = SyncData[149];
		SaveByteData[1] = SyncData[150];
		SaveByteData[0] = SyncData[151];

		SaveIntData     = ByteBuffer.wrap(SaveByteData).getInt();
		// Vibrator fail table uses different steps: 0, 250, 400 and 700 map to 0 to 3, so a stored
		// 250 gives 1 here but 3 in the success table above.
		switch(SaveIntData) {
		case 0:
			Volume = 0;
			break;
		case 250:
			Volume = 1;
			break;
		case 400:
			Volume = 2;
			break;
		case 700:
			Volume = 3;
			break;
		default:
			Volume = SaveIntData;
			break;
		}
		SaveData+=","+"iVibratorFail"+","+Volume;

		// The four alert entries are not read from SyncData; each is taken from
		// PMSyncMemberVariable as it stands and printed as a number through the (int) cast.
		SaveData+=","+"iAlertMessageBeep"+","+(int) PMSyncMemberVariable.SYSTEMSETTING_AlertBeep;
		SaveData+=","+"iAlertMessageVibrator"+","+(int) PMSyncMemberVariable.SYSTEMSETTING_AlertVibrator;		
		SaveData+=","+"iAlertMessageExBeep"+","+(int) PMSyncMemberVariable.SYSTEMSETTING_AlertBeepEx;
		SaveData+=","+"iAlertMessageExVibrator"+","+(int) PMSyncMemberVariable.SYSTEMSETTING_AlertVibratorEx;

		return SaveData;
	}	
	
	/**
	 * Produces 23 bare booleans with no keys, taken bit by bit from bytes 0 to 2 with the lowest
	 * bit first: eight from byte 0, eight from byte 1 and seven from byte 2. Unlike the key/value
	 * pages, the string has no leading comma, so splitting on commas gives exactly 23 items whose
	 * meaning is fixed by position alone.
	 */
	private static String getN4313SavedItems() {
		String SaveData = "";
		
		byte [] SaveByteData;
		boolean SaveBooleanData;
		
		SaveByteData = new byte[4];
		SaveByteData[0] = SyncData[0];
		SaveByteData[1] = SyncData[1];
		SaveByteData[2] = SyncData[2];
		SaveByteData[3] = SyncData[3];
		
		// The first item is appended without a comma and every later one with a comma first, which
		// is why this string has no empty first element when split.
		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData+=SaveBooleanData;
		
		for(int cnt = 1; cnt < 8; cnt++) {
			SaveBooleanData = false;
			// The byte is promoted to int with sign extension, which keeps the tested bit intact.
			// For bit 7, (byte) 0x80 becomes -128 and -128 & 0x80 equals 0x80, so a set top bit
			// still reads true.
			if( (SaveByteData[0] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}
		
		for(int cnt = 0; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[1] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		// The loop stops at cnt 6, so bit 0x80 of byte 2 is not emitted; these bounds fix the list
		// at 8 + 8 + 7 = 23 items.
		for(int cnt = 0; cnt < 7; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[2] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}
		return SaveData;
	}

	/**
	 * Decodes one settings byte per symbology into key/value pairs and, in the same step, stores
	 * each result in the matching N4313 field of PMSyncMemberVariable: flags as 2 when set and 1
	 * when clear, multi-choice options as a 0-based index. It then appends, per symbology, the
	 * barcode ID from PMSyncMemberVariable and the redundancy, minimum and maximum bytes from
	 * SyncData. The string starts with a comma.
	 */
	private static String getN4313DetailSavedItems() {
		String SaveData = "";
				
		boolean SaveBooleanData;
		byte [] SaveByteData;
		int     SaveIntData;
		
		// mCodabar
		SaveByteData = new byte[2];
		// Byte 302 carries both the three on/off flags (0x01, 0x20, 0x40) and the check-character
		// choice (0x02 to 0x10), so this one byte feeds four keys and four fields.
		SaveByteData[0] = SyncData[302];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )			
			SaveBooleanData = true;
			
		SaveData += ",mCodabar_cSTARTandSTOPChar" + "," + SaveBooleanData;
		// The field and the string encode the same flag differently: the string carries true or
		// false, while the field gets 0x02 for true and 0x01 for false. The same encoding is used
		// for every flag field in this method.
		PMSyncMemberVariable.N4313CODABAR_SendStartAndStopCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x20) == 0x20 )
			SaveBooleanData = true;
		SaveData += ",mCodabar_cSendCheckChar" + ","+ SaveBooleanData;
		PMSyncMemberVariable.N4313CODABAR_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x40) == 0x40 )
			SaveBooleanData = true;		
		SaveData += ",mCodabar_cconcatenation" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313CODABAR_Concatenation = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		SaveBooleanData = false;
		SaveIntData     = 0;
		
		// The first set bit in the order 0x02, 0x04, 0x08, 0x10 wins. Example: 0x0C has both 0x04
		// and 0x08 set and gives 1. With none of the four set, the index stays at the 0 assigned
		// just above, the same value bit 0x02 gives.
		if((SaveByteData[0] & 0x02) == 0x02)
			SaveIntData = 0; // NoCheckCharacter
		else if((SaveByteData[0] & 0x04) == 0x04)
			SaveIntData = 1;
		else if((SaveByteData[0] & 0x08) == 0x08)
			SaveIntData = 2;
		else if((SaveByteData[0] & 0x10) == 0x10)
			SaveIntData = 3;

		SaveData += ",mCodabar_inocheckcharacter" + ","+ String.valueOf(SaveIntData);	
		// Index fields such as this one take the plain 0-based value cast to byte, not the 2/1
		// encoding of the flag fields.
		PMSyncMemberVariable.N4313CODABAR_CheckCharacter = (byte) SaveIntData;
				
		//mCODE11
		SaveByteData = new byte[2];
		// CODE11 options live in byte 318: bits 0x01 to 0x04 select the check-character index and
		// bit 0x08 is the separate send flag.
		SaveByteData[0] = SyncData[318];
		SaveByteData[1] = 0x00;
		
		// None of the bits 0x01, 0x02 or 0x04 being set leaves SaveIntData at 0 from the reset
		// below, and that value is written and stored for CODE11.
		SaveBooleanData = false;
		SaveIntData     = 0;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0; 
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1; 
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2; 		
		SaveData += ",mCODE11_icheckcharacter" + ","+String.valueOf(SaveIntData);
		PMSyncMemberVariable.N4313CODE11_CheckCharacter = (byte) SaveIntData;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;				
		SaveData += ",mCODE11_cSendCheckChar"+","+ SaveBooleanData;	
		PMSyncMemberVariable.N4313CODE11_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);
	
		//mCODE128
		SaveByteData = new byte[2];
		// Byte 320 holds two CODE128 flags: bit 0x01 for the group separator and bit 0x02 for
		// ISBT128.
		SaveByteData[0] = SyncData[320];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mCODE128_cSendGroupSeparator" + ","+ SaveBooleanData;			
		PMSyncMemberVariable.N4313CODE128_SendGroupSeparator = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mCODE128_cISBT128Enable"+ ","+SaveBooleanData;		
		PMSyncMemberVariable.N4313CODE128_ISBT128Enable = (byte) ((SaveBooleanData)? 0x02: 0x01);
						
		//mCODE39
		SaveByteData = new byte[2];
		// Byte 304 holds five CODE39 flags in bits 0x01 through 0x10; unlike the Codabar byte,
		// bits 0x02 and 0x04 here are independent flags, not an index group, so both can be true
		// at once.
		SaveByteData[0] = SyncData[304];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cSendStartandStopChar" +","+  SaveBooleanData;			
		PMSyncMemberVariable.N4313CODE39_SendStartAndStopChar = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cNoCheckChar" +","+  SaveBooleanData;
		PMSyncMemberVariable.N4313CODE39_NoCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cSendCheckChar" + ","+ SaveBooleanData;			
		PMSyncMemberVariable.N4313CODE39_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;

		SaveData += ",mCODE39_cCode32Pharmaceutical" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313CODE39_Code32Pharmaceutical = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;

		SaveData += ",mCODE39_cCode39fullASCII" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313CODE39_FullASCII = (byte) ((SaveBooleanData)? 0x02: 0x01);			
		
		//mEAN13
		SaveByteData = new byte[2];
		// Byte 330 holds seven EAN13 flags in bits 0x01 through 0x40; bit 0x80 is not read on this
		// page.
		SaveByteData[0] = SyncData[330];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mEAN13_cSendCheckChar" + "," + SaveBooleanData;		
		PMSyncMemberVariable.N4313EAN13_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02)
			SaveBooleanData = true;

		SaveData += ",mEAN13_c2DigitAddenda" + "," + SaveBooleanData;	
		PMSyncMemberVariable.N4313EAN13_2DigitAddenda = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04)
			SaveBooleanData = true;
		SaveData += ",mEAN13_c5DigitAddenda" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313EAN13_5DigitAddenda = (byte) ((SaveBooleanData)? 0x02: 0x01);
						
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mEAN13_cAddendaRequired" +","+  SaveBooleanData;
		PMSyncMemberVariable.N4313EAN13_AddendaRequire = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10)
			SaveBooleanData = true;
		SaveData += ",mEAN13_cSendAddendaSeparator" +","+ SaveBooleanData;			
		PMSyncMemberVariable.N4313EAN13_SendAddendaSeparator = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x20) == 0x20 )
			SaveBooleanData = true;
		SaveData += ",mEAN13_cISBNEnable" +","+  SaveBooleanData;
		PMSyncMemberVariable.N4313EAN13_ISBNEnable = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x40) == 0x40 )
			SaveBooleanData = true;			
		SaveData += ",mEAN13_cISSNEnable"+","+ SaveBooleanData;
		PMSyncMemberVariable.N4313EAN13_ISSNEnable = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		//mEAN8
		SaveByteData = new byte[2];
		// EAN8 reads byte 332 with the same meaning for bits 0x01 to 0x10 as EAN13's byte 330,
		// without the ISBN and ISSN bits.
		SaveByteData[0] = SyncData[332];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mEAN8_cSendCheckChar" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313EAN8_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02)
			SaveBooleanData = true;
		SaveData += ",mEAN8_c2DigitAddenda" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313EAN8_2DigitAddenda = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mEAN8_c5DigitAddenda" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313EAN8_5DigitAddenda = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08)
			SaveBooleanData = true;
		SaveData += ",mEAN8_cAddendaRequired" + ","+ SaveBooleanData;			
		PMSyncMemberVariable.N4313EAN8_AddendaRequire = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;

		SaveData += ",mEAN8_cSendAddendaSeparator" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313EAN8_SendAddendaSeparator = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		//mGS1128 - AI
		SaveByteData = new byte[2];
		// GS1128 has a single flag, bit 0x01 of byte 322.
		SaveByteData[0] = SyncData[322];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01)
			SaveBooleanData = true;
		SaveData += ",mGS128_cSendAICharacter" + "," + SaveBooleanData;		
		PMSyncMemberVariable.N4313GS1128_SendAICharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		
		//mINTERLEAVED2OF5
		SaveByteData = new byte[2];
		// Byte 306 holds four interleaved 2 of 5 flags in bits 0x01 through 0x08, each written and
		// stored on its own.
		SaveByteData[0] = SyncData[306];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mINTERLEAVED2OF5_cFollettFormatting" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313INTERLEAVED2OF5_FollettFormat = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02)
			SaveBooleanData = true;
		SaveData += ",mINTERLEAVED2OF5_cNULLCharacters" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313INTERLEAVED2OF5_NULLCharacters = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mINTERLEAVED2OF5_cNoCheckCharacter" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313INTERLEAVED2OF5_NoCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mINTERLEAVED2OF5_cSendCheckCharacter" +","+ SaveBooleanData;
		PMSyncMemberVariable.N4313INTERLEAVED2OF5_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		//MATRIX2OF5
		SaveByteData = new byte[2];
		// Byte 316 holds two matrix 2 of 5 flags, bits 0x01 and 0x02.
		SaveByteData[0] = SyncData[316];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mMATRIX2OF5_cNoCheckCharacter" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313MATRIX2OF5_NoCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mMATRIX2OF5_cSendCheckCharacter" +","+ SaveBooleanData;
		PMSyncMemberVariable.N4313MATRIX2OF5_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		
	
		//mMSI
		SaveByteData = new byte[2];
		// In byte 334, bit 0x01 is the send flag and bits 0x02 to 0x08 pick the check-character
		// index. Example: 0x05 gives send true and, with 0x02 clear and 0x04 set, index 1; a byte
		// with only 0x01 set leaves the index at 0.
		SaveByteData[0] = SyncData[334];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;		
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cSendCheckCharacter" +","+  SaveBooleanData;
		PMSyncMemberVariable.N4313MSI_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;

		SaveIntData = 0;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 0; // onemod10
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 1; // twomod10
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 2; // mod11mod10

		SaveData += ",mMSI_icheckcharacter" +","+ String.valueOf(SaveIntData);
		PMSyncMemberVariable.N4313MSI_CheckCharacter = (byte) SaveIntData;
				
		SaveByteData = new byte[2];
		// Byte 308 holds the two NEC 2 of 5 flags, bits 0x01 and 0x02; the block has no heading
		// comment but follows the same pattern.
		SaveByteData[0] = SyncData[308];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mNEC2OF5_cNoCheckCharacter" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313NEC2OF5_NoCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mNEC2OF5_cSendCheckCharacter" +","+  SaveBooleanData;
		PMSyncMemberVariable.N4313NEC2OF5_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		//mPLESSEY
		SaveByteData = new byte[2];
		// Plessey has a single flag, bit 0x01 of byte 336.
		SaveByteData[0] = SyncData[336];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mPLESSEY_cSendCheckCharacter" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313PLESSEY_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		//mTELEPEN
		SaveByteData = new byte[2];
		// Telepen has a single flag, bit 0x01 of byte 324.
		SaveByteData[0] = SyncData[324];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;

		SaveData += ",mTELEPEN_cOriginalTelepenOutput"+ ","+ SaveBooleanData;
		PMSyncMemberVariable.N4313TELEPEN_OriginalTelepenOutput = (byte) ((SaveBooleanData)? 0x02: 0x01); 		

		//mUPCA
		SaveByteData = new byte[2];
		// UPCA is the only block on this page that reads a second byte: bit 0x01 of byte 327 gives
		// the UPCA to EAN13 conversion flag, while byte 326 holds six flags in bits 0x01 to 0x20
		// and the coupon choice in 0x40 and 0x80.
		SaveByteData[0] = SyncData[326];
		SaveByteData[1] = SyncData[327];		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cSendSystemCharacter" + ","+ SaveBooleanData;
		PMSyncMemberVariable.N4313UPCA_SendSystemCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);	

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cSendCheckCharacter"+","+  SaveBooleanData;
		PMSyncMemberVariable.N4313UPCA_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);	

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_c2DigitAddenda" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313UPCA_2DigitAddenda = (byte) ((SaveBooleanData)? 0x02: 0x01);
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_c5DigitAddenda" + ","+SaveBooleanData;
		PMSyncMemberVariable.N4313UPCA_5DigitAddenda = (byte) ((SaveBooleanData)? 0x02: 0x01);	

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cAddendaRequired" + "," + SaveBooleanData;		
		PMSyncMemberVariable.N4313UPCA_AddendaRequired = (byte) ((SaveBooleanData) ? 0x02 : 0x01);	

		SaveBooleanData = false;		
		if( (SaveByteData[0] & 0x20) == 0x20 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cSendAddendaSeparator" +","+ SaveBooleanData;
		PMSyncMemberVariable.N4313UPCA_SendAddendaSeparator = (byte) ((SaveBooleanData) ? 0x02 : 0x01);	

		SaveBooleanData = false;
		if( (SaveByteData[1] & 0x01) == 0x01 )
			SaveBooleanData = true;		
		SaveData += ",mUPCA_cConvertUPCAtoEAN13"+ ","+ SaveBooleanData;
		PMSyncMemberVariable.N4313UPCA_ConvertUPCA = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		// 0x40 is tested before 0x80, so a byte with both set gives 1; with neither set the coupon
		// index is 0.
		SaveIntData = 0;
		if( (SaveByteData[0] & 0x40) == 0x40 )
			SaveIntData = 1; //0x40: EAN128 output
		else if( (SaveByteData[0] & 0x80) == 0x80 )
			SaveIntData = 2; //0x80: UCC coupon code output
		
		SaveData += ",mUPCA_iCouponCode" + "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.N4313UPCA_CouponCode = (byte) SaveIntData;		

		//mUPCE
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[328];
		SaveByteData[1] = 0x00;
		
		// Byte 328 uses all eight bits, each a separate UPCE flag, so there is no index group in
		// this block.
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cExpand" +","+  SaveBooleanData;
		PMSyncMemberVariable.N4313UPCE_Expand = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cSendSystemCharacter" +","+  SaveBooleanData;
		PMSyncMemberVariable.N4313UPCE_SendSystemCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cSendCheckCharacter" + ","+ SaveBooleanData;			
		PMSyncMemberVariable.N4313UPCE_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;		
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cEnableUPCE0LeadingZero" + ","+SaveBooleanData;
		PMSyncMemberVariable.N4313UPCE_EnableUPCE0 = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_c2DigitAddenda" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313UPCE_2DigitAddenda = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;	
		if( (SaveByteData[0] & 0x20) == 0x20 )
			SaveBooleanData =  true;
		// Written under the key UPCE_5DigitAddenda, so a reader that looks items up by key must
		// use that exact text.
		SaveData += ",UPCE_5DigitAddenda"+","+ SaveBooleanData;
		PMSyncMemberVariable.N4313UPCE_5DigitAddenda = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x40) == 0x40 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cAddendaRequired" +","+  SaveBooleanData;
		PMSyncMemberVariable.N4313UPCE_AddendaRequired = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x80) == 0x80 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cSendAddendaSeparator" + "," + SaveBooleanData;
		PMSyncMemberVariable.N4313UPCE_SendAddendaSeparator = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		
		//mBarID
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID;
		// Each symbology block appends mBarID with its barcode ID from PMSyncMemberVariable, then
		// Redundancy, mMin and mMax bytes. The three byte tables sit 44 bytes apart in the same
		// order: Codabar reads 256, 168 and 212, CODE11 reads 264, 176 and 220. Key names repeat
		// across blocks, so a reader must go by position.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[256];			
		// Single bytes are appended as signed decimals, so a stored 0xC8 appears as -56 in the
		// string.
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[168];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[212];
		SaveData += ",mMax" +","+ SaveByteData[0];
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID;
		// The second block uses offset 21 in each of the three tables: 277 for redundancy, 189 for
		// the minimum and 233 for the maximum.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[277];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[189];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[233];
		SaveData += ",mMax" +","+ SaveByteData[0];
				
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313CODE11_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[264];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[176];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[220];
		SaveData += ",mMax" +","+ SaveByteData[0];	
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313CODE128_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[265];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[177];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[221];
		SaveData += ",mMax" +","+ SaveByteData[0];	
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313CODE39_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[257];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[169];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[213];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313CODE93_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[260];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[172];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[216];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313EAN13_Options_BarcodeID;
		// The EAN13 and EAN8 blocks write redundancy only, from bytes 270 and 271, with no mMin or
		// mMax, so blocks differ in length and the item count per block is not fixed.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[270];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313EAN8_Options_BarcodeID;
		// The EAN8 redundancy goes under mRedundancy rather than Redundancy, as does the GS1128OM
		// one below; their position in the string is what identifies them.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[271];			
		SaveData += ",mRedundancy" + "," + SaveByteData[0];

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313GS1128_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[266];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[178];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[222];
		SaveData += ",mMax" +","+ SaveByteData[0];	
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[276];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[188];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[232];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID;
		// GS1128LI and GS1128OM write redundancy only, from bytes 275 and 274.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[275];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[274];			
		SaveData += ",mRedundancy" + "," + SaveByteData[0];

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[258];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[170];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[214];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		//MATRIX2OF5
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[263];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[175];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[219];
		SaveData += ",mMax" +","+ SaveByteData[0];	
		
		//MSI
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313MSI_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[272];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[184];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[228];
		SaveData += ",mMax" +","+ SaveByteData[0];		
		
		///NEC2OF5
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[259];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[171];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[215];
		SaveData += ",mMax" +","+ SaveByteData[0];				

		///PLESSEY
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[273];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];			
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[185];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[229];
		SaveData += ",mMax" +","+ SaveByteData[0];			
		
		///STRAIGHT2OF5IATA
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[262];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveByteData  = new byte[1];
		SaveByteData[0] = SyncData[174];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData  = new byte[1];
		SaveByteData[0] = SyncData[218];
		SaveData += ",mMax" +","+ SaveByteData[0];
		
		//STRAIGHT2OF5INDUST
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[261];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];
		
		SaveByteData  = new byte[1];
		SaveByteData[0] = SyncData[173];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData  = new byte[1];
		SaveByteData[0] = SyncData[217];
		SaveData += ",mMax" +","+ SaveByteData[0];

		//TELEPEN
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[267];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		SaveByteData  = new byte[1];
		SaveByteData[0] = SyncData[179];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData  = new byte[1];
		SaveByteData[0] = SyncData[223];
		SaveData += ",mMax" +","+ SaveByteData[0];

		//TRIOPTIC
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID;
		// The last three blocks, TRIOPTIC, UPCA and UPCE, write redundancy only, from bytes 278,
		// 268 and 269, and the string ends with UPCE's redundancy.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[278];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		//UPCA
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313UPCA_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[268];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		//UPCE
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.N4313UPCE_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[269];			
		SaveData += ",Redundancy" + "," + SaveByteData[0];

		return SaveData;
	}
	
	/**
	 * Same bit-to-boolean list as getN4313SavedItems, but byte 2 contributes all eight bits,
	 * giving 24 items with no keys and no leading comma.
	 */
	private static String getSE965SavedItems() {
		String SaveData = "";

		boolean SaveBooleanData;
		byte [] SaveByteData;

		SaveByteData = new byte[4];
		SaveByteData[0] = SyncData[0];
		SaveByteData[1] = SyncData[1];
		SaveByteData[2] = SyncData[2];
		SaveByteData[3] = SyncData[3];

		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData+=SaveBooleanData;

		for(int cnt = 1; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[0] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		for(int cnt = 0; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[1] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		// cnt runs through 7 here, so bit 0x80 of byte 2 is included, unlike the 23-item lists for
		// scanner types 1 and 3.
		for(int cnt = 0; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[2] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		return SaveData;
	}	
	
	/**
	 * Builds the detail page for scanner type 2 with its own byte layout and the SE965 fields of
	 * PMSyncMemberVariable, using the same string and field encodings as the N4313 detail page.
	 * Several index groups reuse SaveIntData without resetting it first, so when none of a group's
	 * bits is set, the previous group's index is written and stored again. The trailing barcode ID
	 * section has no redundancy bytes.
	 */
	private static String getSE965DetailSavedItems() {
		String SaveData = "";

		boolean SaveBooleanData;
		byte [] SaveByteData;
		int     SaveIntData;
		
		//mCodabar
		SaveByteData = new byte[2];
		// Codabar here reads byte 332, which the N4313 page reads as EAN8, so the same offset
		// means a different option depending on the scanner type.
		SaveByteData[0] = SyncData[332];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		
		SaveData += ",mCodabar_cCLSIediting" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965CODABAR_CLSIEditing = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;

		SaveData += ",mCodabar_cStripsthestartandstopcharacters" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965CODABAR_Stripsorlowercasestart = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;

		SaveData += ",mCodabar_cUpperorlowercasestartstopcharacterdetection" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965CODABAR_Upperorlowercasestart = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//mBOOKLAND
		SaveByteData = new byte[2];
		// In byte 312, bit 0x01 is the ISBN format flag and bit 0x02 the ISSN EAN flag on this
		// page.
		SaveByteData[0] = SyncData[312];
		SaveByteData[1] = 0x00;

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mBOOKLAND_cBooklandISBNFormat" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965BOOKLAND_BooklandISBNFormat = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;

		SaveData += ",mBOOKLAND_cISSNEANenable" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965BOOKLAND_ISSNEANEnable = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//mCODE11
		SaveByteData = new byte[2];
		// SaveByteData[1] stays 0 from the new array; only byte 326 is read. Bit 0x08 is the send
		// flag and bits 0x01 to 0x04 pick the check-digit index.
		SaveByteData[0] = SyncData[326];			

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mCODE11_cSendCheckdigit"   + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE965CODE11_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);

		// Reset to 0 just before this group, so with none of 0x01 to 0x04 set the CODE11 index is
		// 0, the same as bit 0x01.
		SaveIntData = 0;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0; // 1digit
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1; // 2digit
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2; // mod11mod11
		SaveData += ",mCODE11_iCheckdigit"       + "," +   String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE965CODE11_CheckDigit = (byte) SaveIntData;

		//mCODE39
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[320];
		SaveByteData[1] = 0x00;

		SaveBooleanData = false;

		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cConvertCode39toCode32" + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE965CODE39_ConvertCode39toCode32 = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cCode32prefixcharacter" +  ","         + SaveBooleanData;
		PMSyncMemberVariable.SE965CODE39_Code32Prefix = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cCheckdigit"       +   ","             + SaveBooleanData;
		PMSyncMemberVariable.SE965CODE39_CheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		// Bit 0x08 of byte 320 is not read here: the send flag is bit 0x10 and full ASCII 0x20,
		// whereas the scanner type 3 and 4 pages read these two flags from 0x08 and 0x10.
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;		
		SaveData += ",mCODE39_cSendcheckdigit"   +  ","             + SaveBooleanData;
		PMSyncMemberVariable.SE965CODE39_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x20) == 0x20 )
			SaveBooleanData = true;		
		SaveData += ",mCODE39_cCode39fullASCIIenable" + ","         + SaveBooleanData;
		PMSyncMemberVariable.SE965CODE39_FullASCIIEnable = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//mEAN8
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[308];
		SaveByteData[1] = 0x00;

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mEAN8_cEAN9zeroextend" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965EAN8_ZeroExtend = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//mGS1DATABAR
		SaveByteData = new byte[2];
		// Byte 336 is Plessey on the N4313 page; on this page bit 0x01 is the GS1 DataBar
		// conversion flag.
		SaveByteData[0] = SyncData[336];
		SaveByteData[1] = 0x00;

		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;

		SaveData += ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965GS1128DATABAR14_ConvertGS1 = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//mGS1DATABAR limited security level
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[338];
		SaveByteData[1] = 0x00;

		// SecuLevel is a fresh local starting at 0, so this group, unlike the index groups after
		// it, falls back to 0 when none of its four bits is set.
		int SecuLevel = 0;

		if((SaveByteData[0] & 0x01) == 0x01)
			SecuLevel = 0;
		else if((SaveByteData[0] & 0x02) == 0x02)
			SecuLevel = 1;
		else if((SaveByteData[0] & 0x04) == 0x04)
			SecuLevel = 2;
		else if((SaveByteData[0] & 0x08) == 0x08)
			SecuLevel = 3;

		SaveData += ",mGS1DATABARLI_cGS1DATABARSecuLev1" + "," + String.valueOf(SecuLevel);
		PMSyncMemberVariable.SE965GS1128LI_Security = (byte) SecuLevel;

		//mINT2OF5
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[328];

		// SaveIntData is not reset before this group; with none of 0x01 to 0x04 set in byte 328,
		// it keeps the CODE11 index from above. Example: CODE11 index 2 and byte 328 = 0x08 give
		// check-digit index 2 with the send flag true.
		if((SaveByteData[0] & 0x01) == 0x01)
			SaveIntData = 0; // 1mod10
		else if((SaveByteData[0] & 0x02) == 0x02)
			SaveIntData = 1; // 2mod10
		else if((SaveByteData[0] & 0x04) == 0x04)
			SaveIntData = 2; // mod11mod10
		SaveData += ",mINTERLEVED2OF5_iCheckdigit"             + "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE965INTERLEAVED2OF5_CheckDigit = (byte) SaveIntData;

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mINTERLEVED2OF5_cSendcheckdigit"   + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE965INTERLEAVED2OF5_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData += ",mINTERLEVED2OF5_cConverti2of5toean13" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965INTERLEAVED2OF5_Convert2of5toEAN13 = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//mISBT128
		SaveByteData = new byte[2];
		// Byte 318, which the N4313 page reads for CODE11, holds the two ISBT128 flags here, bits
		// 0x01 and 0x02.
		SaveByteData[0] = SyncData[318];
		SaveByteData[1] = 0x00;

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mISBT128_cEnableISBTConcatenation" + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE965ISBT128_EnableISBTConcatenation = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;		
		SaveData += ",mISBT128_cEnableCheckISBTTable" +   ","    + SaveBooleanData;
		PMSyncMemberVariable.SE965ISBT128_EnableCheckISBTTable = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//MATRIX2OF5
		SaveByteData = new byte[2];
		// Byte 346 holds the matrix 2 of 5 check-digit flag in 0x01 and the send flag in 0x02.
		SaveByteData[0] = SyncData[346];

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mMATRIX2OF5_cCheckdigit"  + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965MATRIX2OF5_CheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mMATRIX2OF5_cSendcheckdigit" +   ","        + SaveBooleanData;
		PMSyncMemberVariable.SE965MATRIX2OF5_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//mMSI
		SaveByteData = new byte[2];
		// Byte 334 is the MSI byte on both this and the N4313 page, but the bit meanings differ:
		// here 0x01, 0x02 and 0x04 are three separate flags and there is no index group.
		SaveByteData[0] = SyncData[334];

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cEnableTWOCDDisabeONECD" +   "," + SaveBooleanData;
		PMSyncMemberVariable.SE965MSI_EnableTWORCD = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cSendcheckdigit" +   ","            + SaveBooleanData;
		PMSyncMemberVariable.SE965MSI_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cEnableMOD10DisableMDO10" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965MSI_EnableMOD10 = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//mUCCCOUPON
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[342];

		// Bit 0x01 of byte 342 is not tested; bits 0x02 to 0x08 give 0 to 2, and with none set the
		// interleaved 2 of 5 index from above carries over.
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 0; // no decode
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 1; // coupon0
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 2; // coupon1

		SaveData += ",mUCCCOUPON_iCouponSymbols" +   "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE965UCCCOUPON_CouponSymbols = (byte) SaveIntData;

		//mUPCA
		SaveByteData = new byte[2];
		// SaveByteData[1] stays 0 until byte 303 is loaded below, so the flag and system-character
		// tests read only byte 302.
		SaveByteData[0] = SyncData[302];

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cSendcheckcharacter" +  "," +  SaveBooleanData;
		PMSyncMemberVariable.SE965UPCA_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cUPCEANSupplementals" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965UPCA_UPCEANSupplementals = (byte) ((SaveBooleanData)? 0x02: 0x01);

		// Bits 0x02 to 0x08 of byte 302 choose the system-character index, around bit 0x10, which
		// is the supplementals flag read above. With none set, the coupon index carries over.
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 0; // none
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 1; // system
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 2; // systemandcountry

		SaveData += ",mUPCA_iSendsyschar" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE965UPCA_SendSysChar = (byte) SaveIntData;
		// Byte 303 is loaded only now, because the fourth security-level choice is bit 0x01 of
		// this second byte. Example: byte 302 with none of 0x20, 0x40, 0x80 set and byte 303 =
		// 0x01 give level 3.
		SaveByteData[1] = SyncData[303];

		if( (SaveByteData[0] & 0x20) == 0x20 )
			SaveIntData = 0; // none
		else if( (SaveByteData[0] & 0x40) == 0x40 )
			SaveIntData = 1; // type1
		else if( (SaveByteData[0] & 0x80) == 0x80 )
			SaveIntData = 2; // type2
		else if( (SaveByteData[1] & 0x01) == 0x01 )
			SaveIntData = 3; // type3

		SaveData += ",mUPCA_iUPCEANSecurityLevel" +   "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE965UPCA_UPCEANSecuritiyLevel = (byte) SaveIntData;

		//mUPCE
		SaveByteData = new byte[2];
		// In byte 304, bits 0x01 and 0x02 are flags and bits 0x04 to 0x10 select the
		// system-character index; with none of those three set, the UPCA security level carries
		// over.
		SaveByteData[0] = SyncData[304];

		SaveBooleanData = false;

		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cSendcheckcharacter" +  "," + SaveBooleanData;
		PMSyncMemberVariable.SE965UPCE_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cConvertUPCEtoUPCA" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965UPCE_ConvertUPCEtoUPCA = (byte) ((SaveBooleanData)? 0x02: 0x01);

		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 0; // none
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 1; // system
		else if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveIntData = 2; // systemandcountry

		SaveData += ",mUPCE_iSendsyschar" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE965UPCE_SendSysChar = (byte) SaveIntData;

		// Byte 306 holds the UPCE1 settings with the same bit layout as UPCE's byte 304, and its
		// index group likewise inherits the previous value when empty.
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[306];

		SaveBooleanData = false;

		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCE1_cSendcheckcharacter" +  "," + SaveBooleanData;
		PMSyncMemberVariable.SE965UPCE1_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mUPCE1_cConvertUPCEtoUPCA" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE965UPCE1_ConvertUPCE1 = (byte) ((SaveBooleanData)? 0x02: 0x01);

		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 0; // none
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 1; // system
		else if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveIntData = 2; // systemandcountry
		SaveData += ",mUPCE1_iSendsyschar" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE965UPCE1_SendSysChar = (byte) SaveIntData;

		//mBarID
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID;

		// This page writes min and max only for some symbologies, from two tables 44 bytes apart
		// (183 and 227 for Codabar), and no redundancy bytes at all.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[183];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[227];
		SaveData += ",mMax" +","+ SaveByteData[0];

		// BOOKLAND and CHINESE2OF5 write only their barcode ID, so the number of items per block
		// varies and a reader must follow this exact order.
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965CODE11_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[180];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[224];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965CODE128_Options_BarcodeID;

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[174];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[218];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965CODE39_Options_BarcodeID;

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[177];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[221];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965CODE93_Options_BarcodeID;	

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[179];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[223];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID;

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[182];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[226];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965EAN13_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965EAN8_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965GS1128_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID;

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[185];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[229];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[181];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[225];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID;

		// KOREAN3OF5 reads bytes 191 and 235, the highest offsets in this page's min/max tables.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[191];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[235];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID;

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[190];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[234];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965MSI_Options_BarcodeID;

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[184];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[228];
		SaveData += ",mMax" +","+ SaveByteData[0];

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID;

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[188];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[232];
		SaveData += ",mMax" +","+ SaveByteData[0];

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965UPCA_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965UPCE_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID;

		return SaveData;
	}
	
	/**
	 * Same 23-boolean list as getN4313SavedItems, read from bytes 0 to 2 with the top bit of byte
	 * 2 left out.
	 */
	private static String getSE655SavedItems() {
		String SaveData = "";

		boolean SaveBooleanData;
		byte [] SaveByteData;

		SaveByteData = new byte[4];
		SaveByteData[0] = SyncData[0];
		SaveByteData[1] = SyncData[1];
		SaveByteData[2] = SyncData[2];
		SaveByteData[3] = SyncData[3];

		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData+=SaveBooleanData;

		for(int cnt = 1; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[0] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		for(int cnt = 0; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[1] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		for(int cnt = 0; cnt < 7; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[2] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		return SaveData;
	}	

	/**
	 * Builds the detail page for scanner type 3 from the same offsets as the type 2 page, writing
	 * the SE655 fields, but with different bit assignments in places: Codabar has two flags,
	 * CODE39 reads its send and full ASCII flags from 0x08 and 0x10, and MATRIX2OF5 adds a
	 * redundancy flag in bit 0x04. Index groups after CODE11 inherit SaveIntData when empty.
	 */
	private static String getSE655DetailSavedItems() {
		String SaveData = "";

		boolean SaveBooleanData;
		byte [] SaveByteData;
		int     SaveIntData;
		
		//mCodabar
		SaveByteData    = new byte[2];
		SaveByteData[0] = SyncData[332];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		
		SaveData += ",mCodabar_cCLSIediting" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655CODABAR_CLSIEditing = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;

		SaveData += ",mCodabar_cStripsthestartandstopcharacters" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655CODABAR_Stripsorlowercasestart = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		//mBOOKLAND
		SaveByteData    = new byte[2];
		// Bit order is the reverse of the type 2 page: here 0x01 is the ISSN EAN flag and 0x02 the
		// ISBN format flag.
		SaveByteData[0] = SyncData[312];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mBOOKLAND_cISSNEANenable"  + ","+   SaveBooleanData;
		PMSyncMemberVariable.SE655BOOKLAND_ISSNEANEnable = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;		
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		// Written under the key SE655BOOKLAND_ISBNFormat, which a reader looking up by key must
		// match exactly.
		SaveData += ",SE655BOOKLAND_ISBNFormat" + ","+  SaveBooleanData;
		PMSyncMemberVariable.SE655BOOKLAND_ISBNFormat = (byte) ((SaveBooleanData)? 0x02: 0x01);
		
		//mCODE11
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[326];
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mCODE11_cSendCheckdigit"   + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE655CODE11_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);			
		
		//mCODE11
		SaveByteData = new byte[2];
		// Byte 326 is loaded a second time into a fresh array for the check-digit index; it holds
		// the same value as in the block above.
		SaveByteData[0] = SyncData[326];			
				
		SaveBooleanData = false;
		SaveIntData     = 0;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0; 
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1; 
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2; 
		
		SaveData += ",mCODE11_iCheckdigit"       + ","+ String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE655CODE11_CheckDigit = (byte) SaveIntData;

		//mCODE39
		SaveByteData    = new byte[2];
		SaveByteData[0] = SyncData[320];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cConvertCode39toCode32"         + ","+  SaveBooleanData;
		PMSyncMemberVariable.SE655CODE39_ConvertCode39toCode32 = (byte) ((SaveBooleanData)? 0x02: 0x01);			
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cCode32prefixcharacter"  + ","+   SaveBooleanData;
		PMSyncMemberVariable.SE655CODE39_Code32Prefix = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cCheckdigit"      + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655CODE39_CheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);			

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cSendcheckdigit"   + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655CODE39_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);				

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cCode39fullASCIIenable" + ","+     SaveBooleanData;
		PMSyncMemberVariable.SE655CODE39_FullASCIIEnable = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		//mEAN8
		SaveByteData    = new byte[2];
		SaveByteData[0] = SyncData[308];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mEAN8_cEAN9zeroextend" + "," +      SaveBooleanData;
		PMSyncMemberVariable.SE655EAN8_ZeroExtend = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		//mGS1DATABAR
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[336];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		
		SaveData += ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655GS1128DATABAR14_ConvertGS1 = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		//mINT2OF5
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[328];			

		// No reset of SaveIntData here: with none of 0x01 to 0x04 set in byte 328, the CODE11
		// index from above is reused.
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0; // 1mod10
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1; // 2mod10
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2; // mod11mod10
		SaveData += ",mINTERLEVED2OF5_iCheckdigit"             + "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE655INTERLEAVED2OF5_CheckDigit = (byte) SaveIntData;

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mINTERLEVED2OF5_cSendcheckdigit"   + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE655INTERLEAVED2OF5_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData += ",mINTERLEVED2OF5_cConverti2of5toean13" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655INTERLEAVED2OF5_Convert2of5toEAN13 = (byte) ((SaveBooleanData)? 0x02: 0x01);				
		
		//mISBT128
		SaveByteData    = new byte[2];
		SaveByteData[0] = SyncData[318];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mISBT128_cEnableISBTConcatenation" + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE655ISBT128_EnableISBTConcatenation = (byte) ((SaveBooleanData)? 0x02: 0x01);			
				
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;		
		SaveData += ",mISBT128_cEnableCheckISBTTable" +   ","    + SaveBooleanData;
		PMSyncMemberVariable.SE655ISBT128_EnableCheckISBTTable = (byte) ((SaveBooleanData)? 0x02: 0x01);	

		//MATRIX2OF5
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[346];	
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mMATRIX2OF5_cCheckdigit" + "," +SaveBooleanData;
		PMSyncMemberVariable.SE655MATRIX2OF5_CheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);	

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mMATRIX2OF5_cSendcheckdigit" +  "," + SaveBooleanData;
		PMSyncMemberVariable.SE655MATRIX2OF5_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		// Bit 0x04 of byte 346 is read only on this page; the type 2 and type 4 pages read just
		// bits 0x01 and 0x02 of it.
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mMATRIX2OF5_cRedundancyEnable" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655MATRIX2OF5_RedundancyEnable = (byte) ((SaveBooleanData)? 0x02: 0x01);			
		
		//mMSI
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[334];
		
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cEnableTWOCDDisabeONECD" +   "," + SaveBooleanData;
		PMSyncMemberVariable.SE655MSI_EnableTWORCD = (byte) ((SaveBooleanData)? 0x02: 0x01);
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cSendcheckdigit" +   ","            + SaveBooleanData;
		PMSyncMemberVariable.SE655MSI_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cEnableMOD10DisableMDO10" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655MSI_EnableMOD10 = (byte) ((SaveBooleanData)? 0x02: 0x01);		
	
		//mUPCA
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[302];
		// Both UPCA bytes are read up front here, while the type 2 page loads byte 303 later; the
		// decoded values are the same.
		SaveByteData[1] = SyncData[303];

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cSendcheckcharacter" +  "," +  SaveBooleanData;
		PMSyncMemberVariable.SE655UPCA_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);			

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cUPCEANSupplementals" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655UPCA_UPCEANSupplementals = (byte) ((SaveBooleanData)? 0x02: 0x01);						
				
		// No reset before these two groups: an empty system-character group keeps the interleaved
		// 2 of 5 index, and an empty security group keeps the system-character index.
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 0; 
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 1; 
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 2; 
		
		SaveData += ",mUPCA_iSendsyschar" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE655UPCA_SendSysChar = (byte) SaveIntData;
		
		if( (SaveByteData[0] & 0x20) == 0x20 )
			SaveIntData = 0; 
		else if( (SaveByteData[0] & 0x40) == 0x40 )
			SaveIntData = 1; 
		else if( (SaveByteData[0] & 0x80) == 0x80 )
			SaveIntData = 2; 
		else if( (SaveByteData[1] & 0x01) == 0x01 )
			SaveIntData = 3; 
		
		SaveData += ",mUPCA_iUPCEANSecurityLevel" +   "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE655UPCA_UPCEANSecuritiyLevel = (byte) SaveIntData;
		
		//mUPCE
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[304];

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cSendcheckcharacter" +  "," + SaveBooleanData;
		PMSyncMemberVariable.SE655UPCE_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);				
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cConvertUPCEtoUPCA" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655UPCE_ConvertUPCEtoUPCA = (byte) ((SaveBooleanData)? 0x02: 0x01);				
				
		// An empty group here keeps the UPCA security level from above.
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 0; 
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 1; 
		else if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveIntData = 2; 
		
		SaveData += ",mUPCE_iSendsyschar" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE655UPCE_SendSysChar = (byte) SaveIntData;		
		
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[306];
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCE1_cSendcheckcharacter" +  "," + SaveBooleanData;
		PMSyncMemberVariable.SE655UPCE1_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);			
		
		SaveBooleanData = false;		
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mUPCE1_cConvertUPCEtoUPCA" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE655UPCE1_ConvertUPCE1 = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 0; // none
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 1; // system
		else if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveIntData = 2; // systemandcountry
		SaveData += ",mUPCE1_iSendsyschar" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE655UPCE1_SendSysChar = (byte) SaveIntData;		
		
		//mBarID
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655CODABAR_Options_BarcodeID;

		// Codabar min and max come from bytes 183 and 227, the same offsets the type 2 page uses.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[183];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[227];
		SaveData += ",mMax" +","+ SaveByteData[0];
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655BOOKLAND_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655CHINESE2OF5_Options_BarcodeID;

		// Unlike the type 2 page, CHINESE2OF5 gets min and max here, from bytes 189 and 233; this
		// page has no KOREAN3OF5 block.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[189];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[233];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655CODE11_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[180];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[224];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655CODE128_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[174];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[218];
		SaveData += ",mMax" +","+ SaveByteData[0];		
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655CODE39_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[177];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[221];
		SaveData += ",mMax" +","+ SaveByteData[0];	 
	 
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655CODE93_Options_BarcodeID;	
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[179];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[223];
		SaveData += ",mMax" +","+ SaveByteData[0];	 
	 
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655DISCRETE2OF5_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[182];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[226];
		SaveData += ",mMax" +","+ SaveByteData[0];	 

		// From here to the end only barcode IDs are written, apart from the interleaved 2 of 5,
		// matrix 2 of 5 and MSI min/max pairs.
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655EAN13_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655EAN8_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655GS1128_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655GS1128DATABAR14_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655GS1128EX_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655GS1128LI_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655INTERLEAVED2OF5_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[181];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[225];
		SaveData += ",mMax" +","+ SaveByteData[0];	 
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655ISBT128_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655MATRIX2OF5_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[190];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[234];
		SaveData += ",mMax" +","+ SaveByteData[0];	 

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655MSI_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[184];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[228];
		SaveData += ",mMax" +","+ SaveByteData[0];	

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655TRIOPTIC_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655UCCCOUPON_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655UPCA_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655UPCE_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE655UPCE1_Options_BarcodeID;		
		
		return SaveData;
	}		
	
	/**
	 * Reads bytes 0 to 5 into 43 booleans with no keys: eight each from bytes 0 to 4 and the low
	 * three bits of byte 5, lowest bit first, with no leading comma.
	 */
	private static String getSE4710SavedItems() {
		String SaveData = "";

		boolean SaveBooleanData;
		byte [] SaveByteData;

		SaveByteData = new byte[8];
		SaveByteData[0] = SyncData[0];
		SaveByteData[1] = SyncData[1];
		SaveByteData[2] = SyncData[2];
		SaveByteData[3] = SyncData[3];
		SaveByteData[4] = SyncData[4];
		SaveByteData[5] = SyncData[5];
		SaveByteData[6] = SyncData[6];
		SaveByteData[7] = SyncData[7];

		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData+=SaveBooleanData;

		for(int cnt = 1; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[0] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		for(int cnt = 0; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[1] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		for(int cnt = 0; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[2] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		for(int cnt = 0; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[3] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		for(int cnt = 0; cnt < 8; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[4] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		// Only cnt 0 to 2, so the list ends after bit 0x04 of byte 5, for 8 × 5 + 3 = 43 items.
		for(int cnt = 0; cnt < 3; cnt++) {
			SaveBooleanData = false;
			if( (SaveByteData[5] & (0x01<<cnt)) == (0x01<<cnt) )
				SaveBooleanData = true;
			SaveData+=","+SaveBooleanData;
		}

		return SaveData;
	}	
	
	/**
	 * Builds the detail page for scanner type 4 with the SE4710 fields, using the same offsets as
	 * the type 3 page for the linear symbologies, plus postal and two-dimensional options from
	 * bytes 350 to 386. Codabar case detection is written as an index rather than true or false,
	 * and the UPCA block has no security level. After the CODE11 reset, every index group inherits
	 * SaveIntData from the previous group when none of its bits is set.
	 */
	private static String getSE4710DetailSavedItems() {
		String SaveData = "";

		boolean SaveBooleanData;
		byte [] SaveByteData;
		int     SaveIntData;
		
		//mCodabar
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[332];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		
		SaveData += ",mCodabar_cCLSIediting" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710CODABAR_CLSIEditing = (byte) ((SaveBooleanData) ? 0x02 : 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;

		SaveData += ",mCodabar_cStripsthestartandstopcharacters" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710CODABAR_Stripsorlowercasestart = (byte) ((SaveBooleanData)? 0x02: 0x01);	
		
		// The string and the field both get the plain index, 0 when bit 0x04 is set and 1 when it
		// is clear, not the 2/1 encoding used for flags.
		SaveIntData = 1;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 0; 

		SaveData += ",mCodabar_iUpperorlowercasestartstopcharacterdetection" + "," + String.valueOf(SaveIntData);	
		PMSyncMemberVariable.SE4710CODABAR_Upperorlowercasestart = (byte) SaveIntData;
		
		//mBOOKLAND
		SaveByteData = new byte[2];
		// Same bit order as the type 3 page (0x01 ISSN EAN, 0x02 ISBN format), but the ISBN key
		// text matches the type 2 page.
		SaveByteData[0] = SyncData[312];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mBOOKLAND_cISSNEANenable"  + ","+   SaveBooleanData;
		PMSyncMemberVariable.SE4710BOOKLAND_ISSNEANEnable = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;		
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mBOOKLAND_cBooklandISBNFormat" + ","+  SaveBooleanData;
		PMSyncMemberVariable.SE4710BOOKLAND_BooklandISBNFormat = (byte) ((SaveBooleanData)? 0x02: 0x01);		
				
		//mCODE11
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[326];
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mCODE11_cSendCheckdigit"   + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE4710CODE11_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);			
		
		//mCODE11
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[326];			
		
		// Reset to 0 before CODE11's group; this is the last reset on the page, so every later
		// index group can inherit.
		SaveIntData = 0;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0; 
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1; 
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2; 
		
		SaveData += ",mCODE11_iCheckdigit"       + ","+ String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710CODE11_CheckDigit = (byte) SaveIntData;	

		//mCODE39
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[320];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;

		SaveData += ",mCODE39_cConvertCode39toCode32"         + ","+  SaveBooleanData;
		PMSyncMemberVariable.SE4710CODE39_ConvertCode39toCode32 = (byte) ((SaveBooleanData)? 0x02: 0x01);			
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mCODE39_cCode32prefixcharacter"  + ","+   SaveBooleanData;
		PMSyncMemberVariable.SE4710CODE39_Code32Prefix = (byte) ((SaveBooleanData)? 0x02: 0x01);

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;

		SaveData += ",mCODE39_cCheckdigit"      + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710CODE39_CheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);			
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;

		SaveData += ",mCODE39_cSendcheckdigit"   + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710CODE39_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);				
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;

		SaveData += ",mCODE39_cCode39fullASCIIenable" + ","+     SaveBooleanData;
		PMSyncMemberVariable.SE4710CODE39_FullASCIIEnable = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		//mEAN8
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[308];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;

		SaveData += ",mEAN8_cEAN9zeroextend" + "," +      SaveBooleanData;
		PMSyncMemberVariable.SE4710EAN8_ZeroExtend = (byte) ((SaveBooleanData)? 0x02: 0x01);	
		
		//mGS1DATABAR
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[336];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		
		SaveData += ",mGS1DATABAR_cConvertGS1DataBartoUPCEAN" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710GS1128DATABAR14_ConvertGS1 = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		///GS1128LI
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[338];

		// This block maps the bits to the menu index 0–3, as the SE965 block does. With none set,
		// SaveIntData keeps the earlier CODE11 value.
		if((SaveByteData[0] & 0x01) == 0x01)
			SaveIntData = 0;
		else if((SaveByteData[0] & 0x02) == 0x02)
			SaveIntData = 1;
		else if((SaveByteData[0] & 0x04) == 0x04)
			SaveIntData = 2;
		else if((SaveByteData[0] & 0x08) == 0x08)
			SaveIntData = 3;
		SaveData += ",iGS1DATABARSecuLevel" + "," + String.valueOf(SaveIntData);			
		PMSyncMemberVariable.SE4710GS1128LI_Security = (byte) SaveIntData;					
		
		//mINT2OF5
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[328];			
		
		// With none of 0x01 to 0x04 set in byte 328, the GS1 DataBar limited level computed just
		// above is reused.
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0; // 1mod10
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1; // 2mod10
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2; // mod11mod10
		SaveData += ",mINTERLEVED2OF5_iCheckdigit"             + "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710INTERLEAVED2OF5_CheckDigit = (byte) SaveIntData;

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveBooleanData = true;
		SaveData += ",mINTERLEVED2OF5_cSendcheckdigit"   + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE4710INTERLEAVED2OF5_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData += ",mINTERLEVED2OF5_cConverti2of5toean13" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Convert2of5toEAN13 = (byte) ((SaveBooleanData)? 0x02: 0x01);				
		
		//mISBT128		  
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[318];
		SaveByteData[1] = 0x00;
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mISBT128_cEnableISBTConcatenation" + "," +  SaveBooleanData;
		PMSyncMemberVariable.SE4710ISBT128_EnableISBTConcatenation = (byte) ((SaveBooleanData)? 0x02: 0x01);			
				
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;		
		SaveData += ",mISBT128_cEnableCheckISBTTable" +   ","    + SaveBooleanData;
		PMSyncMemberVariable.SE4710ISBT128_EnableCheckISBTTable = (byte) ((SaveBooleanData)? 0x02: 0x01);	

		// MATRIX2OF5
		SaveByteData = new byte[2];
		// This block reads only bits 0x01 and 0x02 of byte 346; there is no redundancy flag as on
		// the type 3 page.
		SaveByteData[0] = SyncData[346];	
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mMATRIX2OF5_cCheckdigit" + "," +SaveBooleanData;
		PMSyncMemberVariable.SE4710MATRIX2OF5_CheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);	

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mMATRIX2OF5_cSendcheckdigit" +  "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710MATRIX2OF5_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		//MSI
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[334];
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cEnableTWOCDDisabeONECD" +   "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710MSI_EnableTWORCD = (byte) ((SaveBooleanData)? 0x02: 0x01);
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cSendcheckdigit" +   ","            + SaveBooleanData;
		PMSyncMemberVariable.SE4710MSI_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveBooleanData = true;
		SaveData += ",mMSI_cEnableMOD10DisableMDO10" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710MSI_EnableMOD10 = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		//UPCA
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[302];

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cSendcheckcharacter" +  "," +  SaveBooleanData;
		PMSyncMemberVariable.SE4710UPCA_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);			

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveBooleanData = true;
		SaveData += ",mUPCA_cUPCEANSupplementals" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710UPCA_UPCEANSupplementals = (byte) ((SaveBooleanData)? 0x02: 0x01);						
				
		// An empty system-character group reuses the interleaved 2 of 5 index; there is no
		// security-level group after it on this page.
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 0; 
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 1; 
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 2; 
		
		SaveData += ",mUPCA_iSendsyschar" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710UPCA_SendSysChar = (byte) SaveIntData;		
		
		//mUPCE		
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[304];

		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cSendcheckcharacter" +  "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710UPCE_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);				
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mUPCE_cConvertUPCEtoUPCA" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710UPCE_ConvertUPCEtoUPCA = (byte) ((SaveBooleanData)? 0x02: 0x01);				
				
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 0; 
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 1; 
		else if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveIntData = 2; 
		
		SaveData += ",mUPCE_iSendsyschar" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710UPCE_SendSysChar = (byte) SaveIntData;			
		
		//UPCE1
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[306];
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUPCE1_cSendcheckcharacter" +  "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710UPCE1_SendCheckCharacter = (byte) ((SaveBooleanData)? 0x02: 0x01);			
		
		SaveBooleanData = false;		
		if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveBooleanData = true;
		SaveData += ",mUPCE1_cConvertUPCEtoUPCA" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710UPCE1_ConvertUPCE1 = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 0; 
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 1; 
		else if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveIntData = 2; 
		
		SaveData += ",mUPCE1_iSendsyschar" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710UPCE1_SendSysChar = (byte) SaveIntData;		
		
		//USPOSTNET
		SaveByteData = new byte[2];
		// Bytes 350, 352 and 354 each give one send-check flag from bit 0x01, stored with the
		// usual 2/1 encoding.
		SaveByteData[0] = SyncData[350];
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		SaveData += ",mUSPOSTNET_cSendCheckCharacter" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710USPOSTNET_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		//USPLANET
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[352];
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;

		SaveData += ",mUSPLANET_cSendCheckCharacter" +","+  SaveBooleanData;
		PMSyncMemberVariable.SE4710USPLANET_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);		
		
		//UKPOSTAL
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[354];
		
		SaveBooleanData = false;
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;

		SaveData += ",mUKPOSTAL_cSendCheckCharacter" + ","+  SaveBooleanData;
		PMSyncMemberVariable.SE4710UKPOSTAL_SendCheckDigit = (byte) ((SaveBooleanData)? 0x02: 0x01);		

		//AUSTRALIAPOST
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[358];
		
		// The Australia Post format is the first set bit of 0x01 to 0x08 in byte 358, giving 0 to
		// 3; with none set, the UPCE1 index carries over.
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0;
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1;
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2;
		else if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 3;

		SaveData += ",iAustraliaPostFormat" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710AUSTRALIAPOST_AustraliaPostFormat = (byte) SaveIntData;			
		
		
		//COMPOSITE-CCAB
		SaveByteData = new byte[2];
		// The composite, Data Matrix, QR and Aztec groups each map bits 0x01 to 0x04 to 0 to 2 the
		// same way. Example: byte 368 = 0x06 gives 1, since 0x02 is tested before 0x04.
		SaveByteData[0] = SyncData[368];
		
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0;
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1;
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2;
		
		SaveData += ",iUPCCompositeMode" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710COMPOSITECCAB_UPCCompositemode = (byte) SaveIntData;			
		
		//DATAMATRIX
		SaveByteData = new byte[2];
		SaveByteData[0] = SyncData[376];
		
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0;
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1;
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2;

		SaveData += ",iDataMatrixInverse" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710DATAMATRIX_DataMatrixInverse = (byte) SaveIntData;			
				
		// Byte 376 also holds the mirror-image choice in bits 0x08 to 0x20; with none set, the
		// inverse index just computed is reused. Example: 0x11 gives inverse 0 and mirror 1.
		if( (SaveByteData[0] & 0x08) == 0x08 )
			SaveIntData = 0;
		else if( (SaveByteData[0] & 0x10) == 0x10 )
			SaveIntData = 1;
		else if( (SaveByteData[0] & 0x20) == 0x20 )
			SaveIntData = 2;

		SaveData += ",iDecodeMirrorImages" +     "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710DATAMATRIX_DecodeMirrorImages = (byte) SaveIntData;			
		
		//QRCODE
		SaveByteData = new byte[2];
		// QR code reads bits 0x01 to 0x04 of byte 380; with none set, the mirror-image index
		// carries over.
		SaveByteData[0] = SyncData[380];
		
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0;
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1;
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2;

		SaveData += ",iQRInverse" + "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710QRCODE_QRInverse = (byte) SaveIntData;		

		//AZTEC
		SaveByteData = new byte[2];
		// Aztec reads bits 0x01 to 0x04 of byte 384; with none set, the QR index carries over.
		SaveByteData[0] = SyncData[384];
		
		if( (SaveByteData[0] & 0x01) == 0x01 )
			SaveIntData = 0;
		else if( (SaveByteData[0] & 0x02) == 0x02 )
			SaveIntData = 1;
		else if( (SaveByteData[0] & 0x04) == 0x04 )
			SaveIntData = 2;

		SaveData += ",iAztecInverse" + "," + String.valueOf(SaveIntData);
		PMSyncMemberVariable.SE4710AZTEC_AztecInverse = (byte) SaveIntData;

		//HANXIN
		SaveByteData = new byte[2];
		// Byte 386 is the highest offset any getter reads, so SyncData must hold at least 387
		// bytes for scanner type 4.
		SaveByteData[0] = SyncData[386];
		
		SaveBooleanData = false;
		if((SaveByteData[0] & 0x01) == 0x01 )
			SaveBooleanData = true;
		
		SaveData += ",mHANXIN_cHanXinInverse" + "," + SaveBooleanData;
		PMSyncMemberVariable.SE4710AZTEC_HanXinInverse = (byte) ((SaveBooleanData)? 0x02: 0x01);

		//Bar ID
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID;
		// Min and max come from the same tables 44 bytes apart as on the type 2 and type 3 pages,
		// for example 183 and 227 for Codabar.
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[183];
		SaveData += ",mMin" +","+ SaveByteData[0];		
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[227];
		SaveData += ",mMax" +","+ SaveByteData[0];
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[180];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[224];
		SaveData += ",mMax" +","+ SaveByteData[0];	 

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[174];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[218];
		SaveData += ",mMax" +","+ SaveByteData[0];		
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[177];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[221];
		SaveData += ",mMax" +","+ SaveByteData[0];	 

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID;		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[179];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[223];
		SaveData += ",mMax" +","+ SaveByteData[0];	 

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[182];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[226];
		SaveData += ",mMax" +","+ SaveByteData[0];	 
		
		// From here the page lists barcode IDs only, except for the interleaved 2 of 5, matrix 2
		// of 5 and MSI min/max pairs; the postal and two-dimensional symbologies at the end add
		// barcode IDs with no bytes.
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID;
			
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID;	
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID;

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID;		

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[181];
		SaveData += ",mMin" +","+ SaveByteData[0];
		
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[225];
		SaveData += ",mMax" +","+ SaveByteData[0];	 
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[190];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[234];
		SaveData += ",mMax" +","+ SaveByteData[0];	 
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710MSI_Options_BarcodeID;
		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[184];
		SaveData += ",mMin" +","+ SaveByteData[0];

		SaveByteData = new byte[1];
		SaveByteData[0] = SyncData[228];
		SaveData += ",mMax" +","+ SaveByteData[0];	 
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID;				

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID;
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID;		

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID;		
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID;		
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID;		
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID;		
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID;		
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID;		
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID;		

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID;		
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID;			

		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID;			
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID;			
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID;			
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID;			
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID;			
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID;			
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID;			
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID;					
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID;			
		
		SaveData += ",mBarID" +","+ PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID;			
		
		return SaveData;
	}		

	/**
	 * Decodes two hex characters per byte, high nibble first: "1A" gives 26 and "FF" gives (byte)
	 * -1. Returns null when hexString is null or of odd length, since length() or charAt(i + 1)
	 * then throws and the catch returns null. A non-hex character does not throw: Character.digit
	 * returns -1, so "G0" gives (-1 << 4) + 0 = -16, stored as 0xF0. An empty string returns an
	 * empty array.
	 */
	public static byte[] hexStringToByteArray(String hexString) {
		
		try{
			int    len  = hexString.length();
			// len / 2 rounds down; an odd length does not leave a half byte but fails inside the
			// loop when the last character has no partner.
			byte[] data = new byte[len / 2];
			
			for (int i = 0; i < len; i += 2) {
				// For valid digits the sum stays in 0 to 255, and the (byte) cast maps 128 to 255
				// onto -128 to -1; the getters' bit tests still read the right bits from these
				// negative values.
				data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
						+ Character.digit(hexString.charAt(i + 1), 16));
			}

			return data;
		}
		catch(Exception ex) {
			// SyncStart treats this null as a failed sync and returns -1 before logging or saving
			// anything.
			return null;
		}
	}
}
