package com.brilavik.PMSync.BarcodeScan.N4313;

import android.app.Activity;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;

import com.SynoLor.PMSyncService.Result;
import com.SynoLor.PMSyncService.SendCommand;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/**
 * Screen for the detail options of one symbology, chosen by symIndex. All widget references and
 * option values are static, so every instance shares them and the worker thread reads them
 * directly.
 */
public class N4313_Detail extends Activity {
    /**
     * Coupon mode for UPC-A: 0, 1 or 2, expanded into bytes 10 and 11 of the UPCA buffer.
     */
    private static int mUPCA_iCouponCode = 0;
    private static CheckBox mCODE128_cISBT128Enable, mCODE128_cSendGroupSeparator;//CODE128
    private static CheckBox mCODE39_cCode32Pharmaceutical, mCODE39_cCode39fullASCII, mCODE39_cNoCheckChar, mCODE39_cSendCheckChar, mCODE39_cSendStartandStopChar;    //CODE39
    private static CheckBox mINTERLEAVED2OF5_cFollettFormatting, mINTERLEAVED2OF5_cNULLCharacters, mINTERLEAVED2OF5_cNoCheckCharacter, mINTERLEAVED2OF5_cSendCheckCharacter;//INTERLEAVED 2 OF 5 : Follett Formatting, Convert NULL_Characters, No Check Character, Send Check Character
    private static CheckBox mCodabar_cSTARTandSTOPChar, mCodabar_cSendCheckChar, mCodabar_cconcatenation;
    private static CheckBox mMATRIX2OF5_cNoCheckCharacter, mMATRIX2OF5_cSendCheckCharacter, mNEC2OF5_cNoCheckCharacter, mNEC2OF5_cSendCheckCharacter, mPLESSEY_cSendCheckCharacter,
            mTELEPEN_cOriginalTelepenOutput, mGS128_cSendAICharacter, mCODE11_cSendCheckChar, mMSI_cSendCheckCharacter;
    /**
     * These option values are sent as a single byte each, so only the low 8 bits reach the
     * scanner. symIndex selects the branch in ProgressThread.run().
     */
    private static int mCODE11_icheckcharacter, mMSI_icheckcharacter, mCodabar_inocheckcharacter, symIndex;
    private static EditText mBarID, mRedundancy, mMin, mMax;    //GLOBAL
    private static CheckBox mEAN13_cISSNEnable, mEAN13_cISBNEnable, mEAN13_cSendAddendaSeparator, mEAN13_cAddendaRequired, mEAN13_c5DigitAddenda, mEAN13_c2DigitAddenda, mEAN13_cSendCheckChar;    //EAN13
    private static CheckBox mEAN8_cSendAddendaSeparator, mEAN8_cAddendaRequired, mEAN8_c5DigitAddenda, mEAN8_c2DigitAddenda, mEAN8_cSendCheckChar;    //EAN8
    private static CheckBox mUPCA_cSendSystemCharacter, mUPCA_cSendCheckCharacter, mUPCA_cSendAddendaSeparator, mUPCA_cAddendaRequired, mUPCA_c5DigitAddenda, mUPCA_c2DigitAddenda, mUPCA_cConvertUPCAtoEAN13;    //UPCA    Send System Character, Send Check Char, Send Add-on Separator, Addendum Required, 5-Digit Add-on, 2-Digit Add-on, Convert UPC-A to EAN-13
    private static CheckBox mUPCE_cSendSystemCharacter, mUPCE_cSendCheckCharacter, mUPCE_cSendAddendaSeparator, mUPCE_cAddendaRequired, mUPCE_c5DigitAddenda, mUPCE_c2DigitAddenda, mUPCE_cEnableUPCE0LeadingZero, mUPCE_cExpand;
    /**
     * Boxed Booleans that stay null until a fallback sets them. The shown code only ever assigns
     * true and never resets them.
     */
    public static Boolean BarIDNull, RedundancyNull;
    private String DisplayResult;

    /**
     * Builds one options buffer for the symbology selected by symIndex, sends it and posts message
     * 600. It runs off the UI thread and reads the static widgets from there.
     */
    private class ProgressThread extends Thread {
        Handler mHandler;

        @Override
        public void run() {
            // Called before any field is read, so every read below sees whatever it has updated.
            SaveSelections();
            Result result = null;
            // Buffer layout: [0] barcode ID, [1] redundancy, [2] min length, [3] max length, then symbology-specific flags
            if (symIndex == 0) {//0: CODABAR
                // Length 8 = 4 common bytes + 4 Codabar bytes.
                byte[] in = new byte[8];
                try {
                    // An empty field gives a zero-length array, so Bv[0] throws
                    // ArrayIndexOutOfBoundsException and control goes to the catch below. Only the
                    // first byte is sent: "AB" sends the byte for 'A'. getBytes() uses the
                    // platform default charset, so a non-ASCII character sends only the first byte
                    // of its encoding.
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    // This runs only after in[0] was filled, so the stored ID changes only when
                    // the field held at least one byte. An empty field leaves the last good value
                    // in place.
                    PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    // Falls back to the stored ID for this symbology. BarIDNull records that the
                    // field was empty, and the shown code only ever sets it to true.
                    in[0] = PMSyncMemberVariable.N4313CODABAR_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    // parseInt throws NumberFormatException on empty or non-numeric text, and
                    // control goes to the fallback. The cast keeps only the low 8 bits: 300
                    // becomes 44, and 255 becomes -1 as a Java byte (0xFF when sent).
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    // Stored only after a successful parse, so the saved redundancy always parses.
                    // RedundancyNull below marks that the stored value was used.
                    PMSyncMemberVariable.N4313CODABAR_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODABAR_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    // Default minimum length 1 when the field is empty or not a number. Min and
                    // max are never written back to PMSyncMemberVariable, unlike barcode ID and
                    // redundancy.
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    // Default maximum length 0x50 = 80. The same (byte) truncation applies as for
                    // redundancy, so an entry of 256 is sent as 0.
                    in[3] = 0x50;
                }
                //CODABAR_1
                in[4] = (byte) (mCodabar_cSTARTandSTOPChar.isChecked() ? 1 : 0);
                // An int set elsewhere, not a checkbox, so it can hold values other than 0 and 1;
                // only its low byte is sent.
                in[5] = (byte) mCodabar_inocheckcharacter;
                in[6] = (byte) (mCodabar_cSendCheckChar.isChecked() ? 1 : 0);
                in[7] = (byte) (mCodabar_cconcatenation.isChecked() ? 1 : 0);
                // The first argument is a code of its own, not symIndex. Here symIndex 0 sends 1;
                // CODE39 is 4 → 7 and UPCA is 21 → 29. The two numberings must be changed
                // independently.
                result = SendCommand.ScanSetSymbologyOptions(1, in);
                DisplayResult = "CODABAR Detail Setting";
            } else if (symIndex == 4) {//4: CODE39
                // Length 9 = 4 common bytes + 5 CODE39 flags.
                byte[] in = new byte[9];
                //CODE39_need4param
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CODE39_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CODE39_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CODE39_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODE39_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //CODE39_1
                in[4] = (byte) (mCODE39_cSendStartandStopChar.isChecked() ? 1 : 0);
                in[5] = (byte) (mCODE39_cNoCheckChar.isChecked() ? 1 : 0);
                in[6] = (byte) (mCODE39_cSendCheckChar.isChecked() ? 1 : 0);
                in[7] = (byte) (mCODE39_cCode32Pharmaceutical.isChecked() ? 1 : 0);
                in[8] = (byte) (mCODE39_cCode39fullASCII.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(7, in);
                DisplayResult = "CODE39 Detail Setting";
            } else if (symIndex == 12) {//12: INTERLEAVED2OF5
                // Length 8 = 4 common bytes + 4 flags.
                byte[] in = new byte[8];
                //INTERLEAVED2OF5_need4param
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313INTERLEAVED2OF5_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //INTERLEAVED2OF5_1
                in[4] = (byte) (mINTERLEAVED2OF5_cFollettFormatting.isChecked() ? 1 : 0);
                in[5] = (byte) (mINTERLEAVED2OF5_cNULLCharacters.isChecked() ? 1 : 0);
                in[6] = (byte) (mINTERLEAVED2OF5_cNoCheckCharacter.isChecked() ? 1 : 0);
                in[7] = (byte) (mINTERLEAVED2OF5_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(17, in);
                DisplayResult = "INTERLEAVED2OF5 Detail Setting";

            } else if (symIndex == 15) {//15: NEC2OF5
                // Length 6 = 4 common bytes + 2 check-character flags.
                byte[] in = new byte[6];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313NEC2OF5_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313NEC2OF5_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //NEC2OF5_need2param_1
                in[4] = (byte) (mNEC2OF5_cNoCheckCharacter.isChecked() ? 1 : 0);
                in[5] = (byte) (mNEC2OF5_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(22, in);
                DisplayResult = "NEC2OF5 Detail Setting";
            } else if (symIndex == 5) {//5: CODE93
                // CODE93 sends only the 4 common bytes. The same holds for STRAIGHT2OF5 industrial
                // and IATA, GS1 DataBar Expanded and China Post.
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CODE93_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CODE93_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CODE93_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODE93_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(8, in);
                DisplayResult = "CODE93 Detail Setting";
            } else if (symIndex == 18) {//18: STRAIGHT2OF5INDUSTRY
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313STRAIGHT2OF5INDUST_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(25, in);
                DisplayResult = "STRAIGHT2OF5INDUSTRIAL Detail Setting";
            } else if (symIndex == 17) {//17: STRAIGHT2OF5IATA
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313STRAIGHT2OF5IATA_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(24, in);
                DisplayResult = "STRAIGHT2OF5IATA Detail Setting";
            } else if (symIndex == 13) {//13: MATRIX2OF5
                // Length 6 = 4 common bytes + 2 flags.
                byte[] in = new byte[6];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313MATRIX2OF5_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313MATRIX2OF5_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //MATRIX2OF5_need2param_1
                in[4] = (byte) (mMATRIX2OF5_cNoCheckCharacter.isChecked() ? 1 : 0);
                in[5] = (byte) (mMATRIX2OF5_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(20, in);
                DisplayResult = "MATRIX2OF5 Detail Setting";
            } else if (symIndex == 2) {//2: CODE11
                // Length 6. Byte 4 is an int option, not a checkbox.
                byte[] in = new byte[6];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CODE11_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CODE11_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CODE11_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODE11_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need2param_1
                in[4] = (byte) mCODE11_icheckcharacter;
                in[5] = (byte) (mCODE11_cSendCheckChar.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(5, in);
                DisplayResult = "CODE11 Detail Setting";

            } else if (symIndex == 3) {//3: CODE128
                // Length 6 = 4 common bytes + 2 flags.
                byte[] in = new byte[6];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CODE128_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CODE128_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CODE128_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CODE128_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need2param_2
                in[4] = (byte) (mCODE128_cSendGroupSeparator.isChecked() ? 1 : 0);
                in[5] = (byte) (mCODE128_cISBT128Enable.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(6, in);
                DisplayResult = "CODE128 Detail Setting";
            } else if (symIndex == 8) {//8: GS1128
                // Length 5 = 4 common bytes + 1 flag. TELEPEN and PLESSEY use the same layout.
                byte[] in = new byte[5];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313GS1128_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313GS1128_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313GS1128_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313GS1128_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need1param
                in[4] = (byte) (mGS128_cSendAICharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(12, in);
                DisplayResult = "GS1128 Detail Setting";
            } else if (symIndex == 19) {//19: TELEPEN
                byte[] in = new byte[5];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313TELEPEN_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313TELEPEN_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need1param
                in[4] = (byte) (mTELEPEN_cOriginalTelepenOutput.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(26, in);
                DisplayResult = "TELEPEN Detail Setting";
            } else if (symIndex == 21) {//21: UPCA
                // Length 13: 4 common bytes, 6 flags, 2 coupon bytes, 1 conversion flag.
                byte[] in = new byte[13];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313UPCA_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313UPCA_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313UPCA_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313UPCA_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                in[4] = (byte) (mUPCA_cSendSystemCharacter.isChecked() ? 1 : 0);
                in[5] = (byte) (mUPCA_cSendCheckCharacter.isChecked() ? 1 : 0);
                in[6] = (byte) (mUPCA_c2DigitAddenda.isChecked() ? 1 : 0);
                in[7] = (byte) (mUPCA_c5DigitAddenda.isChecked() ? 1 : 0);
                in[8] = (byte) (mUPCA_cAddendaRequired.isChecked() ? 1 : 0);
                in[9] = (byte) (mUPCA_cSendAddendaSeparator.isChecked() ? 1 : 0);
                // Coupon code 0, 1 or 2 maps to two flag bytes: 0 → (0,0), 1 → (1,0), 2 → (0,1).
                // Any other value matches no branch, leaves both bytes at the array default 0, and
                // is sent like "disabled".
                if (mUPCA_iCouponCode == 0) {  //disabled
                    in[10] = (byte) 0;
                    in[11] = (byte) 0;
                } else if (mUPCA_iCouponCode == 1) {
                    in[10] = (byte) 1;
                    in[11] = (byte) 0;
                } else if (mUPCA_iCouponCode == 2) {
                    in[10] = (byte) 0;
                    in[11] = (byte) 1;
                }
                in[12] = (byte) (mUPCA_cConvertUPCAtoEAN13.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(29, in);
                DisplayResult = "UPCA Detail Setting";
            } else if (symIndex == 22) {//22: UPCE
                // Length 12 = 4 common bytes + 8 flags. Min and max are fixed at 0 as for UPCA.
                byte[] in = new byte[12];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313UPCE_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313UPCE_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313UPCE_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313UPCE_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                // Expand comes first here, unlike UPCA where system character leads. The addenda
                // flags also sit two places later.
                in[4] = (byte) (mUPCE_cExpand.isChecked() ? 1 : 0);
                in[5] = (byte) (mUPCE_cSendSystemCharacter.isChecked() ? 1 : 0);
                in[6] = (byte) (mUPCE_cSendCheckCharacter.isChecked() ? 1 : 0);
                in[7] = (byte) (mUPCE_cEnableUPCE0LeadingZero.isChecked() ? 1 : 0);
                in[8] = (byte) (mUPCE_c2DigitAddenda.isChecked() ? 1 : 0);
                in[9] = (byte) (mUPCE_c5DigitAddenda.isChecked() ? 1 : 0);
                in[10] = (byte) (mUPCE_cAddendaRequired.isChecked() ? 1 : 0);
                in[11] = (byte) (mUPCE_cSendAddendaSeparator.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(30, in);
                DisplayResult = "UPCE Detail Setting";
            } else if (symIndex == 6) {//6: EAN13
                // Length 11 = 4 common bytes + 7 flags.
                byte[] in = new byte[11];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313EAN13_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313EAN13_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313EAN13_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313EAN13_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                // Send-check comes first, then 2-digit, 5-digit, required, separator, ISBN and
                // ISSN.
                in[4] = (byte) (mEAN13_cSendCheckChar.isChecked() ? 1 : 0);
                in[5] = (byte) (mEAN13_c2DigitAddenda.isChecked() ? 1 : 0);
                in[6] = (byte) (mEAN13_c5DigitAddenda.isChecked() ? 1 : 0);
                in[7] = (byte) (mEAN13_cAddendaRequired.isChecked() ? 1 : 0);
                in[8] = (byte) (mEAN13_cSendAddendaSeparator.isChecked() ? 1 : 0);
                in[9] = (byte) (mEAN13_cISBNEnable.isChecked() ? 1 : 0);
                in[10] = (byte) (mEAN13_cISSNEnable.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(10, in);
                DisplayResult = "EAN13 Detail Setting";
            } else if (symIndex == 7) {//7: EAN8
                // Length 9 = 4 common bytes + 5 flags, in the same order as the first five EAN13
                // flags.
                byte[] in = new byte[9];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313EAN8_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313EAN8_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313EAN8_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313EAN8_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                in[4] = (byte) (mEAN8_cSendCheckChar.isChecked() ? 1 : 0);
                in[5] = (byte) (mEAN8_c2DigitAddenda.isChecked() ? 1 : 0);
                in[6] = (byte) (mEAN8_c5DigitAddenda.isChecked() ? 1 : 0);
                in[7] = (byte) (mEAN8_cAddendaRequired.isChecked() ? 1 : 0);
                in[8] = (byte) (mEAN8_cSendAddendaSeparator.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(11, in);
                DisplayResult = "EAN8 Detail Setting";
            } else if (symIndex == 14) {//14: MSI
                // Length 6. Byte 4 is an int value and byte 5 a flag.
                byte[] in = new byte[6];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313MSI_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313MSI_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313MSI_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313MSI_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need2param_2
                in[4] = (byte) mMSI_icheckcharacter;
                in[5] = (byte) (mMSI_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(21, in);
                DisplayResult = "MSI Detail Setting";

            } else if (symIndex == 16) {//16: PLESSEY
                byte[] in = new byte[5];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313PLESSEY_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313PLESSEY_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                //need1param
                in[4] = (byte) (mPLESSEY_cSendCheckCharacter.isChecked() ? 1 : 0);
                result = SendCommand.ScanSetSymbologyOptions(23, in);
                DisplayResult = "PLESSEY Detail Setting";
            } else if (symIndex == 11) {//11: GS1128OM
                // Header only, with min and max forced to 0. GS1 DataBar Limited and TRIOPTIC
                // follow the same pattern.
                byte[] in = new byte[4];
                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313GS1128OM_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313GS1128OM_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = 0;
                in[3] = 0;
                result = SendCommand.ScanSetSymbologyOptions(16, in);
                DisplayResult = "GS1DATABAROMNIDIRECTIONAL Detail Setting";
            } else if (symIndex == 10) {//10: GS1128LI
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313GS1128LI_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313GS1128LI_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                result = SendCommand.ScanSetSymbologyOptions(15, in);
                DisplayResult = "GS1DATABARLIMITED Detail Setting";
            } else if (symIndex == 9) {//9: GS1128EX
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313GS1128EX_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313GS1128EX_Options_Redundancy);
                    RedundancyNull = true;
                }
                // Unlike Omnidirectional and Limited, Expanded sends the user's min and max.
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(14, in);
                DisplayResult = "GS1DATABAREXPANDED Detail Setting";
            } else if (symIndex == 1) {//1: CHINA_POST
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313CHINAPOST_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313CHINAPOST_Options_Redundancy);
                    RedundancyNull = true;
                }
                try {
                    in[2] = (byte) (Integer.parseInt(mMin.getText().toString()));
                } catch (Exception e) {
                    in[2] = 0x01;
                }
                try {
                    in[3] = (byte) (Integer.parseInt(mMax.getText().toString()));
                } catch (Exception e) {
                    in[3] = 0x50;
                }
                result = SendCommand.ScanSetSymbologyOptions(3, in);
                DisplayResult = "CHINA_POST Detail Setting";
            } else if (symIndex == 20) {//20: TRIOPTIC_CODE39
                byte[] in = new byte[4];

                try {
                    byte[] Bv = mBarID.getText().toString().getBytes();
                    in[0] = Bv[0];
                    PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID = mBarID.getText().toString();
                } catch (Exception e) {
                    in[0] = PMSyncMemberVariable.N4313TRIOPTIC_Options_BarcodeID.getBytes()[0];
                    BarIDNull = true;
                }
                try {
                    in[1] = (byte) Integer.parseInt(mRedundancy.getText().toString());
                    PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy = mRedundancy.getText().toString();
                } catch (Exception e) {
                    in[1] = (byte) Integer.parseInt(PMSyncMemberVariable.N4313TRIOPTIC_Options_Redundancy);
                    RedundancyNull = true;
                }
                in[2] = (byte) 0;
                in[3] = (byte) 0;
                result = SendCommand.ScanSetSymbologyOptions(27, in);
                DisplayResult = "TRIOPTIC_TRIOPTICCODE39 Detail Setting";
            }

            // If symIndex matches no branch, no command is sent, result stays null and the text
            // ends in " Fail". DisplayResult then keeps its previous value, and string
            // concatenation turns a null into "null Fail".
            if (result == Result.Success)
                DisplayResult += " Success";
            else
                DisplayResult += " Fail";

            // Sent in every case, success or fail, and only after DisplayResult has its final
            // text.
            mHandler.sendEmptyMessage(600);
        }
    }
}
