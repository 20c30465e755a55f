package com.brilavik.PMSync.BarcodeScan.SE965;

import android.app.Activity;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/**
 * Detail settings screen for one symbology of the SE965 scanner. The widgets and selections are
 * static, so every instance of this activity shares them.
 */
public class SE965_Detail extends Activity
{
	private static EditText mBarID;
	private static CheckBox mCodabar_cCLSIediting;
	private static CheckBox mCodabar_cStripsthestartandstopcharacters;
	private static CheckBox mCodabar_cUpperorlowercasestartstopcharacterdetection;
	private static CheckBox mCODE39_cConvertCode39toCode32;
	private static CheckBox mCODE39_cCode32prefixcharacter;
	private static CheckBox mCODE39_cCheckdigit;
	private static CheckBox mCODE39_cSendcheckdigit;
	private static CheckBox mCODE39_cCode39fullASCIIenable;
	private static CheckBox mCODE11_cSendCheckdigit;
	private static CheckBox mINTERLEVED2OF5_cSendcheckdigit;
	private static CheckBox mINTERLEVED2OF5_cConverti2of5toean13;
	private static CheckBox mMSI_cEnableTWOCDDisabeONECD;
	private static CheckBox mMSI_cSendcheckdigit;
	private static CheckBox mMSI_cEnableMOD10DisableMDO10;
	private static CheckBox mGS1DATABAR_cConvertGS1DataBartoUPCEAN;
	private static CheckBox mUPCA_cSendcheckcharacter;
	private static CheckBox mUPCE_cSendcheckcharacter;
	private static CheckBox mUPCE1_cSendcheckcharacter;
	/**
	 * Int selections like this are sent as single bytes, not as 0/1 flags.
	 */
	private static int mUPCA_iSendsyschar;
	private static int mUPCA_iUPCEANSecurityLevel;
	private static CheckBox mUPCE_cConvertUPCEtoUPCA;
	private static int mUPCE_iSendsyschar;
	private static CheckBox mUPCE1_cConvertUPCEtoUPCA;
	private static int mUPCE1_iSendsyschar;
	private static CheckBox mUPCA_cUPCEANSupplementals;
	private static CheckBox mEAN8_cEAN9zeroextend;
	private static CheckBox mISBT128_cEnableISBTConcatenation;
	private static CheckBox mISBT128_cEnableCheckISBTTable;
	private static CheckBox mBOOKLAND_cBooklandISBNFormat;
	private static CheckBox mBOOKLAND_cISSNEANenable;
	private static int mGS1DATABARLI_iGS1DATABARSecuLev1;	
	private static int mGS1DATABARLI_iGS1DATABARSecuLev2;	
	private static int mGS1DATABARLI_iGS1DATABARSecuLev3;	
	private static int mGS1DATABARLI_iGS1DATABARSecuLev4;
	private static int mUCCCOUPON_iCouponSymbols;
	private static int mINTERLEVED2OF5_iCheckdigit;
	private static int mCODE11_iCheckdigit;
	private static CheckBox mMATRIX2OF5_cCheckdigit;
	private static CheckBox mMATRIX2OF5_cSendcheckdigit;
	/**
	 * The length fields are read as decimal text. An empty field sends 0, as do unparseable
	 * fields.
	 */
	private static EditText mMax;
	private static EditText mMin;
	
	/**
	 * Set to true when the ID field was empty and a stored ID was sent in its place.
	 */
	public static Boolean BarIDNull;
	/**
	 * Holds the symbology's label followed by " Success" or " Fail", built before the handler is
	 * notified.
	 */
	private String DisplayResult;
	/**
	 * Picks the branch in ProgressThread.run. Its numbering differs from the symbology numbers
	 * passed to ScanSetSymbologyOptions.
	 */
	private static int symIndex;
	
	/**
	 * Builds the option bytes for the symbology chosen by symIndex, sends them with
	 * ScanSetSymbologyOptions on this background thread, and reports through mHandler. Every
	 * branch uses the same layout: byte 0 is the barcode ID, bytes 1 and 2 are the minimum and
	 * maximum lengths, and the symbology's own options follow from byte 3 in a fixed order.
	 */
	private class ProgressThread extends Thread
	{
		Handler mHandler;
		@Override
		public void run()
		{
			// This runs before any option byte is built, so it runs even when the command later
			// fails.
			SaveSelections();
			// Stays null unless one of the branches below matches symIndex.
			Result result = null;
			// Option bytes: [0] barcode ID (stored ID if the field is empty), [1]/[2] min/max length, then symbology flags
			if(symIndex == 21)
			{
				// The size is 3 shared bytes (ID, min, max) plus one byte per option: 3 + 4 = 7
				// here. The same rule holds in every branch, so adding an option means raising the
				// size by one.
				int ConfigSize = 7;
				byte[] Config = new byte[ConfigSize];
				try
				{
					// An empty ID field makes getBytes() return an empty array, so [0] throws
					// ArrayIndexOutOfBoundsException and the catch takes over. Only the first byte
					// is sent: "AB" sends 'A'. getBytes() uses the platform default charset, so a
					// character that encodes to several bytes sends only its first byte.
					Config[0] = mBarID.getText().toString().getBytes()[0];
					// The stored ID is replaced only after the first byte was read, so an empty
					// field never overwrites it.
					PMSyncMemberVariable.SE965UPCA_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					// Fallback for an empty ID field: resend the first byte of the stored UPC-A ID
					// and leave the stored ID as it was. The same pattern repeats in every branch
					// below, each with its own stored field.
					Config[0] = PMSyncMemberVariable.SE965UPCA_Options_BarcodeID.getBytes()[0];
					// This thread only ever sets the flag to true.
					BarIDNull = true;
				}
				// This symbology has no length fields, so bytes 1 and 2 are always 0.
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				// Check boxes go out as 1 for checked and 0 for unchecked.
				Config[3] = (byte)(mUPCA_cSendcheckcharacter.isChecked() ? 1:0);
				// The int selections are cast to byte, so only values from 0 to 255 keep their bit
				// pattern.
				Config[4] = (byte)mUPCA_iSendsyschar;
				Config[5] = (byte)(mUPCA_cUPCEANSupplementals.isChecked()?1:0);
				Config[6] = (byte)mUPCA_iUPCEANSecurityLevel;
				// The first argument is the device's own symbology number, not symIndex: index 21
				// goes with 29. Each branch keeps its own pair, so change both sides together.
				result = SendCommand.ScanSetSymbologyOptions(29, Config);
				DisplayResult = "UPCA Detail Setting";
			}
			else if(symIndex == 22)
			{
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965UPCE_Options_BarcodeID = mBarID.getText().toString();	
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965UPCE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mUPCE_cSendcheckcharacter.isChecked() ? 1:0);
				Config[4] = (byte)(mUPCE_cConvertUPCEtoUPCA.isChecked() ? 1:0);
				Config[5] = (byte)mUPCE_iSendsyschar;
				
				result = SendCommand.ScanSetSymbologyOptions(30, Config);
				DisplayResult = "UPCE Detail Setting";
			}
			else if(symIndex == 23)
			{
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965UPCE1_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mUPCE1_cSendcheckcharacter.isChecked() ? 1:0);
				Config[4] = (byte)(mUPCE1_cConvertUPCEtoUPCA.isChecked() ? 1:0);
				Config[5] = (byte)mUPCE1_iSendsyschar;
				
				result = SendCommand.ScanSetSymbologyOptions(31, Config);
				DisplayResult = "UPCE1 Detail Setting";
			}
			else if(symIndex == 9)
			{
				int ConfigSize = 4;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965EAN8_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965EAN8_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mEAN8_cEAN9zeroextend.isChecked() ? 1:0);
				// With only an ID and no length fields, EAN-8 still sends the two zero length
				// bytes, so its one option sits at byte 3.
				result = SendCommand.ScanSetSymbologyOptions(11, Config);
				DisplayResult = "EAN8 Detail Setting";
			}
			else if(symIndex == 8)
			{
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965EAN13_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965EAN13_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				result = SendCommand.ScanSetSymbologyOptions(10, Config);
				DisplayResult = "EAN13 Detail Setting";
			}
			else if(symIndex == 1)
			{
				int ConfigSize = 5;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965BOOKLAND_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mBOOKLAND_cBooklandISBNFormat.isChecked() ? 1:0);
				Config[4] = (byte)(mBOOKLAND_cISSNEANenable.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(2, Config);
				DisplayResult = "BOOKLAND Detail Setting";
			}
			else if(symIndex == 4)
			{
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODE128_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODE128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
				// An empty or non-numeric field makes parseInt throw NumberFormatException, and
				// the catch sends 0. The cast keeps the low 8 bits: 200 becomes -56 (0xC8, the
				// same bit pattern), 300 becomes 44 (300 - 256), and -1 becomes 0xFF.
				Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
				}catch(Exception e)
				{
					Config[1] = 0;
				}
				try{
				// Parsed the same way as the minimum. The minimum and maximum are not compared, so
				// a minimum above the maximum is sent as entered.
				Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
				}catch(Exception e)
				{
					Config[2] = 0;
				}
				result = SendCommand.ScanSetSymbologyOptions(6, Config);
				DisplayResult = "CODE128 Detail Setting";
			}
			else if(symIndex == 10)
			{
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965GS1128_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965GS1128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				result = SendCommand.ScanSetSymbologyOptions(12, Config);
				DisplayResult = "GS1128 Detail Setting";
			}
			else if(symIndex == 15)
			{
				int ConfigSize = 5;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965ISBT128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				Config[3] = (byte)(mISBT128_cEnableISBTConcatenation.isChecked() ? 1:0);
				Config[4] = (byte)(mISBT128_cEnableCheckISBTTable.isChecked() ? 1:0);

				result = SendCommand.ScanSetSymbologyOptions(18, Config);
				DisplayResult = "ISBT128 Detail Setting";
			}
			else if(symIndex == 5)
			{
				int ConfigSize = 8;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODE39_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODE39_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mCODE39_cConvertCode39toCode32.isChecked() ? 1:0);
				Config[4] = (byte)(mCODE39_cCode32prefixcharacter.isChecked() ? 1:0);
				Config[5] = (byte)(mCODE39_cCheckdigit.isChecked() ? 1:0);
				Config[6] = (byte)(mCODE39_cSendcheckdigit.isChecked() ? 1:0);
				Config[7] = (byte)(mCODE39_cCode39fullASCIIenable.isChecked() ? 1:0);
				
				result = SendCommand.ScanSetSymbologyOptions(7, Config);
				DisplayResult = "CODE39 Detail Setting";
			}
			else if(symIndex == 19)
			{
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965TRIOPTIC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				result = SendCommand.ScanSetSymbologyOptions(27, Config);
				DisplayResult = "TRIOPTICCODE39 Detail Setting";
			}
			else if(symIndex == 6)
			{
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODE93_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODE93_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				result = SendCommand.ScanSetSymbologyOptions(8, Config);
				DisplayResult = "CODE93 Detail Setting";
			}
			else if(symIndex == 3)
			{
				int ConfigSize = 5;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODE11_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODE11_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				// The check digit setting is a selection value, not a check box, so it is sent as
				// the raw int cast to byte.
				Config[3] = (byte)mCODE11_iCheckdigit;
				Config[4] = (byte)(mCODE11_cSendCheckdigit.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(5, Config);
				DisplayResult = "CODE11 Detail Setting";
			}
			else if(symIndex == 14)
			{
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965INTERLEAVED2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)mINTERLEVED2OF5_iCheckdigit;
				Config[4] = (byte)(mINTERLEVED2OF5_cSendcheckdigit.isChecked() ? 1:0);
				Config[5] = (byte)(mINTERLEVED2OF5_cConverti2of5toean13.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(17, Config);
				DisplayResult = "INTERLEAVED2OF5 Detail Setting";
			}
			else if(symIndex == 7)
			{
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965DISCRETE2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				result = SendCommand.ScanSetSymbologyOptions(9, Config);
				DisplayResult = "DISCRETE2OF5 Detail Setting";
			}
			else if(symIndex == 0)
			{
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CODABAR_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mCodabar_cCLSIediting.isChecked() ? 1:0);
				Config[4] = (byte)(mCodabar_cStripsthestartandstopcharacters.isChecked() ? 1:0);
				Config[5] = (byte)(mCodabar_cUpperorlowercasestartstopcharacterdetection.isChecked() ? 1:0);
				
				result = SendCommand.ScanSetSymbologyOptions(1, Config);
				DisplayResult = "CODABAR Detail Setting";
			}
			else if(symIndex == 18)
			{
				int ConfigSize = 6;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965MSI_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965MSI_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mMSI_cEnableTWOCDDisabeONECD.isChecked() ? 1:0);
				Config[4] = (byte)(mMSI_cSendcheckdigit.isChecked() ? 1:0);
				Config[5] = (byte)(mMSI_cEnableMOD10DisableMDO10.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(21, Config);
				DisplayResult = "MSI Detail Setting";
			}
			else if(symIndex == 11)
			{
				int ConfigSize = 4;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965GS1128DATABAR14_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(13, Config);
				DisplayResult = "GS1DATABAR14 Detail Setting";
			}
			else if(symIndex == 13)
			{
				int ConfigSize = 7;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965GS1128LI_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				// The four security level selections fill bytes 3 to 6 in order, which makes this
				// array 7 bytes.
				Config[3] = (byte)mGS1DATABARLI_iGS1DATABARSecuLev1;
				Config[4] = (byte)mGS1DATABARLI_iGS1DATABARSecuLev2;
				Config[5] = (byte)mGS1DATABARLI_iGS1DATABARSecuLev3;
				Config[6] = (byte)mGS1DATABARLI_iGS1DATABARSecuLev4;
				result = SendCommand.ScanSetSymbologyOptions(15, Config);
				DisplayResult = "GS1DATABARLIMITED Detail Setting";
			}
			else if(symIndex == 12)
			{
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965GS1128EX_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				result = SendCommand.ScanSetSymbologyOptions(14, Config);
				DisplayResult = "GS1DATABAREXPANDED Detail Setting";
			}
			else if(symIndex == 20)
			{
				int ConfigSize = 4;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965UCCCOUPON_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				// The coupon selection is the only option here, so the array is 3 + 1 = 4 bytes.
				Config[3] = (byte)mUCCCOUPON_iCouponSymbols;
				
				result = SendCommand.ScanSetSymbologyOptions(28, Config);
				DisplayResult = "UCCCOUPON Detail Setting";
			}
			else if(symIndex == 2)
			{
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965CHINESE2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				Config[1] = (byte)0;
				Config[2] = (byte)0;
				
				result = SendCommand.ScanSetSymbologyOptions(4, Config);
				DisplayResult = "CHINESE2OF5 Detail Setting";
			}
			else if(symIndex == 17)
			{
				int ConfigSize = 5;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965MATRIX2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				Config[3] = (byte)(mMATRIX2OF5_cCheckdigit.isChecked() ? 1:0);
				Config[4] = (byte)(mMATRIX2OF5_cSendcheckdigit.isChecked() ? 1:0);
				result = SendCommand.ScanSetSymbologyOptions(20, Config);
				DisplayResult = "MATRIX2OF5 Detail Setting";
			}
			else if(symIndex == 16)
			{
				int ConfigSize = 3;
				byte[] Config = new byte[ConfigSize];
				try
				{
					Config[0] = mBarID.getText().toString().getBytes()[0];
					PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID = mBarID.getText().toString();
				}
				catch(Exception e)
				{
					Config[0] = PMSyncMemberVariable.SE965KOREAN3OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}
				try{
					Config[1] = (byte)Integer.parseInt(mMin.getText().toString());
					}catch(Exception e)
					{
						Config[1] = 0;
					}
					try{
					Config[2] = (byte)Integer.parseInt(mMax.getText().toString());
					}catch(Exception e)
					{
						Config[2] = 0;
					}
				result = SendCommand.ScanSetSymbologyOptions(19, Config);
				DisplayResult = "KOREAN3OF5 Detail Setting";
			}
			// If symIndex matches no branch, result stays null and the outcome is reported as
			// Fail. In that case DisplayResult still holds the previous run's text, or null, which
			// string concatenation turns into "null".
			if(result == Result.Success)
				DisplayResult += " Success";
			else
				DisplayResult += " Fail";
			// DisplayResult is complete before the message is sent, so the handler sees the final
			// text. mHandler must be set before the thread starts, or this line throws
			// NullPointerException.
			mHandler.sendEmptyMessage(600);
		}
	}

}
