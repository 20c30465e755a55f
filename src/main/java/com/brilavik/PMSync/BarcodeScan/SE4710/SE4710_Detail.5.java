package com.brilavik.PMSync.BarcodeScan.SE4710;

import android.app.Activity;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/**
 * Detail settings screen for the SE4710 scanner symbologies. Holds the option
 * controls and the background thread that sends the selected options to the
 * scanner and reports the result.
 */
public class SE4710_Detail extends Activity { 
	

	//General

	private static EditText mBarID;
	/**
	 * The send thread sets this to true whenever the Barcode ID field is empty. Nothing in this
	 * class sets it back to false.
	 */
	public static Boolean BarIDNull;	//Check if there was nothing in Barcode ID EditText
	/**
	 * Position in the symbology list, from 0 to 42 as handled by ProgressThread. It differs from
	 * the code that is sent to the scanner.
	 */
	private static int symIndex =0;		//Selected barcode type
	/**
	 * Minimum and maximum lengths as decimal text. Only CODE128, CODE39, CODE93, CODE11,
	 * INTERLEAVED2OF5, DISCRETE2OF5, CODABAR, MSI and MATRIX2OF5 send these values; every other
	 * branch sends zeros.
	 */
	private static EditText mMin;
	private static EditText mMax;

	/**
	 * These fields are static, so they are shared by every instance of this screen. ProgressThread
	 * reads them off the UI thread.
	 */
	private static CheckBox mCodabar_cCLSIediting; //CODBAR Check box
	private static CheckBox mCodabar_cStripsthestartandstopcharacters;
	private static int mCodabar_iUpperorlowercasestartstopcharacterdetection;

	private static CheckBox mUPCA_cSendcheckcharacter;//UPCA Check box
	private static CheckBox mUPCA_cUPCEANSupplementals;
	private static int mUPCA_iSendsyschar;

	private static CheckBox mUPCE_cSendcheckcharacter;//UPCE Check box
	private static CheckBox mUPCE_cConvertUPCEtoUPCA;
	private static int mUPCE_iSendsyschar;

	private static CheckBox mUPCE1_cSendcheckcharacter;

	private static int mUPCE1_iSendsyschar;

	private static CheckBox mEAN8_cEAN9zeroextend;//EAN8 Check box

	private static CheckBox mBOOKLAND_cISSNEANenable;				//BOOKLAND Check box
	private static CheckBox mBOOKLAND_cBooklandISBNFormat;

	private static CheckBox mGS1DATABAR_cConvertGS1DataBartoUPCEAN;				//GS1DATABAR Check box

	private static CheckBox mISBT128_cEnableISBTConcatenation;//ISBT128 Check box
	private static CheckBox mISBT128_cEnableCheckISBTTable;

	private static CheckBox mCODE39_cConvertCode39toCode32; //CODE39 Check box
	private static CheckBox mCODE39_cCode32prefixcharacter;
	private static CheckBox mCODE39_cCheckdigit;
	private static CheckBox mCODE39_cSendcheckdigit;
	private static CheckBox mCODE39_cCode39fullASCIIenable;
	private static CheckBox mCODE11_cSendCheckdigit;				//CODE11 Check box
	private static int mCODE11_iCheckdigit;

	private static CheckBox mINTERLEVED2OF5_cConverti2of5toean13;			//INTERLEVED2OF5 Check box
	private static CheckBox mINTERLEVED2OF5_cSendcheckdigit;
	private static int mINTERLEVED2OF5_iCheckdigit;

	private static CheckBox mMATRIX2OF5_cCheckdigit; //MATRIX2OF5 Check box
	private static CheckBox mMATRIX2OF5_cSendcheckdigit;
	private static CheckBox mMSI_cEnableMOD10DisableMDO10;//MSI Check box
	private static CheckBox mMSI_cEnableTWOCDDisabeONECD;
	private static CheckBox mMSI_cSendcheckdigit;

	private static CheckBox mUSPOSTNET_cSendCheckCharacter;		//USPOSTNET Check box

	private static CheckBox mUSPLANET_cSendCheckCharacter;							//USPLANET Check box

	private static CheckBox mUKPOSTAL_cSendCheckCharacter;							//UKPOSTAL Check box

	/**
	 * Each of these holds a choice index that is sent unchanged as an option byte of one
	 * symbology.
	 */
	private static int iGS1DATABARSecuLevel;
	private static int iAustraliaPostFormat;
	private static int iUPCCompositeMode;
	private static int iUCCCOUPON_tCOUPON;
	private static int iDataMatrixInverse;
	private static int iDecodeMirrorImages;
	private static int iQRInverse;
	private static int iAztecInverse;
	private static int iHanXinInverse;

	/**
	 * ProgressThread builds this as the symbology label followed by " Success" or " Fail", for
	 * example "UPCA Detail Setting Success".
	 */
	private String DisplayResult;


	/**
	 * Sends the selected symbology options to the scanner in the background
	 * and reports the result to the handler.
	 */
    private class ProgressThread extends Thread {
        /**
         * This must be assigned before start(), because run() dereferences it without a null
         * check.
         */
        Handler mHandler;

        @Override
        public void run() {
			// This runs before any option field is read for the buffer.
			SaveSelections();



			// This stays null when symIndex matches no branch. In that case no command is sent and
			// the check at the end reports Fail.
			Result eRes = null;			//Result of the options command
			// Every branch fills a buffer laid out as [0] barcode ID byte, [1] minimum length, [2]
			// maximum length, followed by symbology-specific option bytes from [3] onward. The
			// buffer length is 3 plus the number of options, for example 6 for UPCA.
			if (symIndex == 21) {//UPCA
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];



				try {
					// Byte 0 is the first byte of the Barcode ID text in the platform default
					// charset, so a character that takes several bytes sends only its lead byte.
					// An empty field makes array[0] throw ArrayIndexOutOfBoundsException, which
					// lands in the catch below. The typed ID is stored only after that byte has
					// been read, so an empty field leaves the stored ID as it was.
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					// The field was empty, so the first byte of the last stored UPCA ID is sent
					// and BarIDNull is raised. The stored ID needs at least one byte for this
					// fallback to work. Every branch below repeats this pattern with its own
					// stored ID field.
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// UPCA has no length settings, so the minimum and maximum bytes both go out as
				// zero.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// Check boxes are sent as 1 when checked and 0 when unchecked.
				DetailBuffer[3] = (byte) (mUPCA_cSendcheckcharacter.isChecked() ? 1 : 0);
				// Selection indexes are cast to a byte unchanged. A value above 127 would wrap to
				// a negative byte with the same low eight bits.
				DetailBuffer[4] = (byte) mUPCA_iSendsyschar;
				DetailBuffer[5] = (byte) (mUPCA_cUPCEANSupplementals.isChecked() ? 1 : 0);

				// The first argument is the scanner's symbology code, not symIndex. UPCA is index
				// 21 in the list but is sent as 29, so the two numbers must be changed together
				// per branch.
				eRes = SendCommand.ScanSetSymbologyOptions(29, DetailBuffer);
				DisplayResult = "UPCA Detail Setting";
			} else if (symIndex == 22) {//UPCE
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					// If the field is empty, the stored UPCE ID is used in the same way.
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mUPCE_cSendcheckcharacter.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mUPCE_cConvertUPCEtoUPCA.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) mUPCE_iSendsyschar;

				eRes = SendCommand.ScanSetSymbologyOptions(30, DetailBuffer);
				DisplayResult = "UPCE Detail Setting";
			} else if (symIndex == 23) {//UPCE1
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					// If the field is empty, the stored UPCE1 ID is used in the same way.
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mUPCE1_cSendcheckcharacter.isChecked() ? 1 : 0);
				// Bytes 3 and 4 are filled from the same check box.
				DetailBuffer[4] = (byte) (mUPCE1_cSendcheckcharacter.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) mUPCE1_iSendsyschar;

				eRes = SendCommand.ScanSetSymbologyOptions(31, DetailBuffer);
				DisplayResult = "UPCE1 Detail Setting";
			} else if (symIndex == 9) {//EAN8
				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mEAN8_cEAN9zeroextend.isChecked() ? 1 : 0);

				// EAN8 sends four bytes, with the mEAN8_cEAN9zeroextend flag at [3].
				eRes = SendCommand.ScanSetSymbologyOptions(11, DetailBuffer);
				DisplayResult = "EAN8 Detail Setting";
			} else if (symIndex == 8) {//EAN13
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;


				// EAN13 has no option bytes, so only the ID and the two zero lengths are sent.
				eRes = SendCommand.ScanSetSymbologyOptions(10, DetailBuffer);
				DisplayResult = "EAN13 Detail Setting";
			} else if (symIndex == 1) {//BOOKLAND
				byte[] DetailBuffer;
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mBOOKLAND_cISSNEANenable.isChecked() ? 1 : 0);
				// BOOKLAND sends five bytes: the ISSN flag at [3] and the ISBN format flag at [4].
				DetailBuffer[4] = (byte) (mBOOKLAND_cBooklandISBNFormat.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(2, DetailBuffer);
				DisplayResult = "BOOKLAND Detail Setting";
			} else if (symIndex == 4) {//CODE128
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



                // The minimum length is parsed as a decimal integer. Empty or non-numeric text
                // throws NumberFormatException and sends 0. The byte cast keeps only the low eight
                // bits, so 300 goes out as 44 and 200 goes out as the signed byte -56 (0xC8).
                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					// The maximum length follows the same rules as the minimum: it falls back to 0
					// on bad text and is truncated to eight bits.
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}


				eRes = SendCommand.ScanSetSymbologyOptions(6, DetailBuffer);
				DisplayResult = "CODE128 Detail Setting";
			} else if (symIndex == 10) {//GS1128
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(12, DetailBuffer);
				DisplayResult = "GS1128 Detail Setting";
			} else if (symIndex == 15) {//ISBT128
				byte[] DetailBuffer;
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mISBT128_cEnableISBTConcatenation.isChecked() ? 1 : 0);
				// ISBT128 puts the concatenation flag at [3] and the check-table flag at [4].
				DetailBuffer[4] = (byte) (mISBT128_cEnableCheckISBTTable.isChecked() ? 1 : 0);
				eRes = SendCommand.ScanSetSymbologyOptions(18, DetailBuffer);
				DisplayResult = "ISBT128 Detail Setting";
			} else if (symIndex == 5) {//CODE39
				byte[] DetailBuffer;
				DetailBuffer = new byte[8];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID = mBarID.getText().toString();


                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// For CODE39, the index of each byte fixes its meaning: [3] Code32 conversion, [4]
				// Code32 prefix, [5] check digit, [6] send check digit, [7] full ASCII. The order
				// of these statements does not matter.
				DetailBuffer[3] = (byte) (mCODE39_cConvertCode39toCode32.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mCODE39_cCode32prefixcharacter.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) (mCODE39_cCheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[6] = (byte) (mCODE39_cSendcheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[7] = (byte) (mCODE39_cCode39fullASCIIenable.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(7, DetailBuffer);
				DisplayResult = "CODE39 Detail Setting";
			} else if (symIndex == 19) {//TRIOPTIC
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(27, DetailBuffer);
				DisplayResult = "TRIOPTIC Detail Setting";
			} else if (symIndex == 6) {//CODE93
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				eRes = SendCommand.ScanSetSymbologyOptions(8, DetailBuffer);
				DisplayResult = "CODE93 Detail Setting";
			} else if (symIndex == 3) {//CODE11
				byte[] DetailBuffer;
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// For CODE11, byte 3 is a check-digit choice index rather than a 0/1 flag, and
				// byte 4 is the send flag.
				DetailBuffer[3] = (byte) mCODE11_iCheckdigit;
				DetailBuffer[4] = (byte) (mCODE11_cSendCheckdigit.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(5, DetailBuffer);
				DisplayResult = "CODE11 Detail Setting";
			} else if (symIndex == 14) {//INTERLEAVED2OF5
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// For INTERLEAVED2OF5, [3] is the check-digit index, [4] is the send flag and [5]
				// is the EAN-13 conversion flag.
				DetailBuffer[3] = (byte) mINTERLEVED2OF5_iCheckdigit;
				DetailBuffer[4] = (byte) (mINTERLEVED2OF5_cSendcheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) (mINTERLEVED2OF5_cConverti2of5toean13.isChecked() ? 1 : 0);
				eRes = SendCommand.ScanSetSymbologyOptions(17, DetailBuffer);
				DisplayResult = "INTERLEAVED2OF5 Detail Setting";
			} else if (symIndex == 7) {//DISCRETE2OF5
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				eRes = SendCommand.ScanSetSymbologyOptions(9, DetailBuffer);
				DisplayResult = "DISCRETE2OF5 Detail Setting";
			} else if (symIndex == 0) {//CODABAR
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				DetailBuffer[3] = (byte) (mCodabar_cCLSIediting.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mCodabar_cStripsthestartandstopcharacters.isChecked() ? 1 : 0);
				// For CODABAR, [5] is a choice index, unlike the 0/1 flags at [3] and [4].
				DetailBuffer[5] = (byte) mCodabar_iUpperorlowercasestartstopcharacterdetection;

				eRes = SendCommand.ScanSetSymbologyOptions(1, DetailBuffer);
				DisplayResult = "CODABAR Detail Setting";
			} else if (symIndex == 18) {//MSI
				byte[] DetailBuffer;
				DetailBuffer = new byte[6];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MSI_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MSI_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// MSI byte order is [3] two-check-digit flag, [4] send flag, [5] MOD10 flag. This
				// is not the order in which the fields are declared.
				DetailBuffer[3] = (byte) (mMSI_cEnableTWOCDDisabeONECD.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mMSI_cSendcheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[5] = (byte) (mMSI_cEnableMOD10DisableMDO10.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(21, DetailBuffer);
				DisplayResult = "MSI Detail Setting";
			} else if (symIndex == 11) {//GS1DATABAR14

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					// The ID is kept in SE4710GS1128DATABAR14_Options_BarcodeID, and the catch
					// below reads the same field.
					PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mGS1DATABAR_cConvertGS1DataBartoUPCEAN.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(13, DetailBuffer);
				DisplayResult = "GS1128DATABAR14 Detail Setting";
			} else if (symIndex == 13) {//GS1DATABARLIMITED

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];

				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// The security level choice index is sent at [3].
				DetailBuffer[3] = (byte) iGS1DATABARSecuLevel;

				eRes = SendCommand.ScanSetSymbologyOptions(15, DetailBuffer);
				DisplayResult = "GS1DATABARLIMITED Detail Setting";
			} else if (symIndex == 12) {//GS1DATABAREXP

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(14, DetailBuffer);
				DisplayResult = "GS1DATABAREXPANDED Detail Setting";
			} else if (symIndex == 20) {//UCCCOUPON

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID = mBarID.getText().toString();


                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// The coupon choice index is sent at [3].
				DetailBuffer[3] = (byte) iUCCCOUPON_tCOUPON;

				eRes = SendCommand.ScanSetSymbologyOptions(28, DetailBuffer);
				DisplayResult = "UCCCOUPON Detail Setting";
			} else if (symIndex == 2) {//CHINESE2OF5

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(4, DetailBuffer);
				DisplayResult = "CHINESE2OF5 Detail Setting";
			} else if (symIndex == 17) {//MATRIX2OF5

				byte[] DetailBuffer;
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}


                try {
					DetailBuffer[1] = (byte) Integer.parseInt(mMin.getText().toString());
				} catch (Exception e) {
					DetailBuffer[1] = 0;
				}

				try {
					DetailBuffer[2] = (byte) Integer.parseInt(mMax.getText().toString());
				} catch (Exception e) {
					DetailBuffer[2] = 0;
				}

				// For MATRIX2OF5, the check-digit flag is at [3] and the send flag is at [4].
				DetailBuffer[3] = (byte) (mMATRIX2OF5_cCheckdigit.isChecked() ? 1 : 0);
				DetailBuffer[4] = (byte) (mMATRIX2OF5_cSendcheckdigit.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(20, DetailBuffer);
				DisplayResult = "MATRIX2OF5 Detail Setting";
			} else if (symIndex == 16) {//KOREAN3OF5

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(19, DetailBuffer);
				DisplayResult = "KOREAN3OF5 Detail Setting";
			} else if (symIndex == 24) {//USPOSTNET

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// The postal branches that use four bytes carry one send-check-character flag at
				// [3].
				DetailBuffer[3] = (byte) (mUSPOSTNET_cSendCheckCharacter.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(32, DetailBuffer);
				DisplayResult = "USPOSTNET Detail Setting";
			} else if (symIndex == 25) {//USPLANET

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mUSPLANET_cSendCheckCharacter.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(33, DetailBuffer);
				DisplayResult = "USPLANET Detail Setting";
			} else if (symIndex == 26) {//UKPOSTAL

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				DetailBuffer[3] = (byte) (mUKPOSTAL_cSendCheckCharacter.isChecked() ? 1 : 0);

				eRes = SendCommand.ScanSetSymbologyOptions(34, DetailBuffer);
				DisplayResult = "UKPOSTAL Detail Setting";
			} else if (symIndex == 27) {//JAPANPOSTAL

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(35, DetailBuffer);
				DisplayResult = "JAPANPOSTAL Detail Setting";
			} else if (symIndex == 28) {//AUSTRALIAPOST

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// The format choice index is sent at [3].
				DetailBuffer[3] = (byte) iAustraliaPostFormat;

				eRes = SendCommand.ScanSetSymbologyOptions(36, DetailBuffer);
				DisplayResult = "AUSTRALIAPOST Detail Setting";
			} else if (symIndex == 29) {//NETHERLANDSKIXCODE

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];

				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(37, DetailBuffer);
				DisplayResult = "NETHERLANDSKIXCODE Detail Setting";
			} else if (symIndex == 30) {//USPS4CB_ONECODE_INTELLIGENTMAIL

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(38, DetailBuffer);
				DisplayResult = "USPS4CB_ONECODE_INTELLIGENTMAIL Detail Setting";
			} else if (symIndex == 31) {//UPUFICSPOSTAL

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				// The buffer holds four bytes but only [0] to [2] are assigned here, so [3] goes
				// out as 0, the Java default for a new array.
				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(39, DetailBuffer);
				DisplayResult = "UPUFICSPOSTAL Detail Setting";
			} else if (symIndex == 32) {//COMPOSITECCC

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(40, DetailBuffer);
				DisplayResult = "COMPOSITECCC Detail Setting";
			} else if (symIndex == 33) {//COMPOSITECCAB

				byte[] DetailBuffer;
				DetailBuffer = new byte[4];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID = mBarID.getText().toString();

                } catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}

				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				// The composite mode choice index is sent at [3].
				DetailBuffer[3] = (byte) iUPCCompositeMode;

				eRes = SendCommand.ScanSetSymbologyOptions(41, DetailBuffer);
				DisplayResult = "COMPOSITECCAB Detail Setting";
			} else if (symIndex == 34) {//COMPOSITETLC39

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(42, DetailBuffer);
				DisplayResult = "COMPOSITETLC39 Detail Setting";
			} else if (symIndex == 35) {//PDF417

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];

				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(43, DetailBuffer);
				DisplayResult = "SYMID_PDF417 Detail Setting";
			} else if (symIndex == 36) {//MICROPDF417

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];

				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(44, DetailBuffer);
				DisplayResult = "MICROPDF417 Detail Setting";
			} else if (symIndex == 37) {//DATAMATRIX

				byte[] DetailBuffer;
				DetailBuffer = new byte[5];


				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					// If the field is empty, the stored DATAMATRIX ID supplies byte 0.
					DetailBuffer[0] = PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				//for inverse parameter
				DetailBuffer[3] = (byte) iDataMatrixInverse;
				//for decode mirror images
				DetailBuffer[4] = (byte) iDecodeMirrorImages;

				// DATAMATRIX is the only two-dimensional branch that sends five bytes, because it
				// carries both the inverse and the mirror-image choices.
				eRes = SendCommand.ScanSetSymbologyOptions(45, DetailBuffer);
				DisplayResult = "DATAMATRIX Detail Setting";
			} else if (symIndex == 38) {//MAXICODE

				byte[] DetailBuffer;
				DetailBuffer = new byte[3];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(46, DetailBuffer);
				DisplayResult = "MAXICODE Detail Setting";
			} else if (symIndex == 39) {//QRCODE
				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				//for inverse parameter
				DetailBuffer[3] = (byte) iQRInverse;

				// QR, AZTEC and HANXIN each send four bytes, with only the inverse choice at [3].
				eRes = SendCommand.ScanSetSymbologyOptions(47, DetailBuffer);
				DisplayResult = "QRCODE Detail Setting";
			} else if (symIndex == 40) {//MICROQR
				byte[] DetailBuffer;
				DetailBuffer = new byte[3];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;

				eRes = SendCommand.ScanSetSymbologyOptions(48, DetailBuffer);
				DisplayResult = "MICROQR Detail Setting";
			} else if (symIndex == 41) {//AZTEC
				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				//for inverse parameter
				DetailBuffer[3] = (byte) iAztecInverse;

				eRes = SendCommand.ScanSetSymbologyOptions(49, DetailBuffer);
				DisplayResult = "AZTEC Detail Setting";
			} else if (symIndex == 42) {//HANXIN
				byte[] DetailBuffer;
				DetailBuffer = new byte[4];



				try {
					byte[] array = mBarID.getText().toString().getBytes();
					DetailBuffer[0] = (byte) array[0];
					PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID = mBarID.getText().toString();

				} catch (Exception e) {
					DetailBuffer[0] = PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID.getBytes()[0];
					BarIDNull = true;
				}



				DetailBuffer[1] = 0;
				DetailBuffer[2] = 0;
				//for inverse parameter
				DetailBuffer[3] = (byte) iHanXinInverse;

				eRes = SendCommand.ScanSetSymbologyOptions(50, DetailBuffer);
				DisplayResult = "HANXIN Detail Setting";
			}

			// Any result other than Result.Success, including null, is reported as Fail.
			if(eRes== Result.Success){
				DisplayResult+=" Success";
			}else {
				// Fail is also reported when no command was sent.
				DisplayResult+=" Fail";
			}


			// This signals completion with what = 600. DisplayResult is written on this thread, so
			// the receiver should read it only after this message arrives.
			mHandler.sendEmptyMessage(600);

        }
    }

}
