package com.brilavik.PMSync.BarcodeScan.SE4710;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;

/*
 * Detail screen for the SE4710 scanner settings.
 * Holds the screen's view fields, the progress dialog state, and the text watchers,
 * message handler and click listener that validate the min/max inputs and start the send-progress thread.
 */
public class SE4710_Detail extends Activity{

    //----------------------------------------------global variable------------------------------------------------
    private Intent receiveIntent;

    private static ProgressThread     progressThread;
    private static ProgressDialog progressDlg;
    /**
     * This is the dialog id passed to showDialog when sending starts.
     */
    private static final int   PROGRESS_DIALOG  = 1001;
    private final static int  REFRESH_START = 610;
    /**
     * This is the message code the handler acts on. When it arrives, the result is shown, the
     * progress dialog is dismissed and the barcode ID may be restored.
     */
    private final static int  PROGRESS_STOP = 600;

    public static TextView SE4710ResultDisplay;
    /**
     * When true at PROGRESS_STOP, the handler refills mBarID from the stored value for symIndex
     * and then resets this to false.
     */
    public static Boolean BarIDNull;


    private static int mUPCA_iSendsyschar = 0;
    private static int mUPCE_iSendsyschar = 0;
    private static int mUPCE1_iSendsyschar = 0;
    private static int mINTERLEVED2OF5_iCheckdigit = 0;
    private static int iGS1DATABARSecuLevel = 0;
    private static int mCODE11_iCheckdigit = 0;
    /**
     * This is the index of the currently selected symbology. The PROGRESS_STOP handler uses it to
     * choose which stored barcode ID is copied back into mBarID.
     */
    private static int symIndex = 0;
    private static int iUCCCOUPON_tCOUPON = 0;
    private static int iGS1DATABARSecuLevelMenu = 0;
    private static int iUCCCOUPON_tCOUPONMenu = 0;
    private static int mCodabar_iUpperorlowercasestartstopcharacterdetection = 0;
    private static int iUPCCompositeMode = 0;
    private static int iDataMatrixInverse = 0;
    private static int iDecodeMirrorImages = 0;
    private static int iAztecInverse = 0;
    private static int iQRInverse = 0;
    private static int iHanXinInverse = 0;
    private static int iAustraliaPostFormat = 0;

    private static CheckBox mUPCA_cUPCEANSupplementals;
    private static CheckBox mUPCA_cSendcheckcharacter;
    private static CheckBox mUPCE_cConvertUPCEtoUPCA;
    private static CheckBox mUPCE_cSendcheckcharacter;
    private static CheckBox mUPCE1_cConvertUPCEtoUPCA;
    private static CheckBox mUPCE1_cSendcheckcharacter;
    private static CheckBox mEAN8_cEAN9zeroextend;
    private static CheckBox mINTERLEVED2OF5_cConverti2of5toean13;
    private static CheckBox mINTERLEVED2OF5_cSendcheckdigit;
    private static CheckBox mISBT128_cEnableCheckISBTTable;
    private static CheckBox mISBT128_cEnableISBTConcatenation;
    private static CheckBox mCODE39_cCode32prefixcharacter;
    private static CheckBox mCODE39_cCheckdigit;
    private static CheckBox mCODE39_cSendcheckdigit;
    private static CheckBox mCODE39_cCode39fullASCIIenable;
    private static CheckBox mCODE39_cConvertCode39toCode32;
    private static CheckBox mMATRIX2OF5_cCheckdigit;
    private static CheckBox mMATRIX2OF5_cSendcheckdigit;
    private static CheckBox mMSI_cSendcheckdigit;
    private static CheckBox mMSI_cEnableMOD10DisableMDO10;
    private static CheckBox mMSI_cEnableTWOCDDisabeONECD;
    private static CheckBox mCodabar_cCLSIediting;
    private static CheckBox mCodabar_cStripsthestartandstopcharacters;
    private static CheckBox mUSPLANET_cSendCheckCharacter;
    private static CheckBox mUSPOSTNET_cSendCheckCharacter;
    private static CheckBox mUKPOSTAL_cSendCheckCharacter;
    private static CheckBox mCODE11_cSendCheckdigit;
    private static CheckBox mGS1DATABAR_cConvertGS1DataBartoUPCEAN;
    private static CheckBox mBOOKLAND_cISSNEANenable;
    private static CheckBox mBOOKLAND_cBooklandISBNFormat;



    private static TextView mUPCA_tUPCEANSupplementals;
    private static TextView mUPCA_tnone;
    private static TextView mUPCA_tSendcheckcharacter;
    private static TextView mUPCA_tSendsyschar;
    private static TextView mUPCE_tConvertUPCEtoUPCA;
    private static TextView mUPCE_tSendcheckcharacter;
    private static TextView mUPCE_tSendsyschar;
    private static TextView mUPCE1_tConvertUPCEtoUPCA;
    private static TextView mUPCE1_tSendcheckcharacter;
    private static TextView mUPCE1_tSendsyschar;
    private static TextView mEAN8_tEAN9zeroextend;
    private static TextView mINTERLEVED2OF5_tConverti2of5toean13;
    private static TextView mINTERLEVED2OF5_tSendcheckdigit;
    private static TextView mINTERLEVED2OF5_tCheckdigit;
    private static TextView mINTERLEVED2OF5_nonenone;
    private static TextView mISBT128_tEnableCheckISBTTable;
    private static TextView mISBT128_tEnableISBTConcatenation;
    private static TextView mCODE39_tCode32prefixcharacter;
    private static TextView mCODE39_tCheckdigit;
    private static TextView mCODE39_tSendcheckdigit;
    private static TextView mCODE39_tCode39fullASCIIenable;
    private static TextView mCODE39_tConvertCode39toCode32;
    private static TextView mMATRIX2OF5_tCheckdigit;
    private static TextView mMATRIX2OF5_tSendcheckdigit;
    private static TextView mMSI_tSendcheckdigit;
    private static TextView mMSI_tEnableMOD10DisableMDO10;
    private static TextView mMSI_tEnableTWOCDDisabeONECD;
    private static TextView mCodabar_tCLSIediting;
    private static TextView mCodabar_tStripsthestartandstopcharacters;
    private static TextView mCodabar_tUpperorlowercasestartstopcharacterdetection;
    private static TextView mCodabar_tUpperorlowercasestartstopcharacterdetectionnone;
    private static TextView mUSPLANET_tSendCheckCharacter;
    private static TextView mUSPOSTNET_tSendCheckCharacter;
    private static TextView mUKPOSTAL_tSendCheckCharacter;
    private static TextView mCODE11_tSendCheckdigit;
    private static TextView mCODE11_tCheckdigit;
    private static TextView mCODE11_nonenone;
    private static TextView mGS1DATABARLI_tGS1DATABARSecuLevel;
    private static TextView mGS1DATABAR_tConvertGS1DataBartoUPCEAN;
    private static TextView mGS1DATABAR_tnone;
    private static TextView mAZTEC_tAztecInverse;
    private static TextView mDATAMATRIX_tDataMatrixInverse;
    private static TextView mDATAMATRIX_tnone;
    private static TextView mDATAMATRIX_tDecodeMirrorImages;
    private static TextView mQRCODE_tQRInverse;
    private static TextView mHANXIN_tHanXinInverse;
    private static TextView mAUSTRALIAPOST_tAustraliaPostFormat;
    private static TextView mBOOKLAND_tBooklandISBNFormat;
    private static TextView mBOOKLAND_tISSNEANenable;

    private static TextView mBOOKLAND_Divider1;
    private static TextView mUPCA_Divider1;
    private static TextView mUPCA_Divider2;
    private static TextView mUPCE_Divider1;
    private static TextView mUPCE_Divider2;
    private static TextView mUPCE1_Divider1;
    private static TextView mUPCE1_Divider2;
    private static TextView mISBT128_Divider1;
    private static TextView mINTERLEVED2OF5_Divider1;
    private static TextView mINTERLEVED2OF5_Divider2;
    private static TextView mCODE39_Divider1;
    private static TextView mCODE39_Divider2;
    private static TextView mCODE39_Divider3;
    private static TextView mCODE39_Divider4;
    private static TextView mMATRIX2OF5_Divider1;
    private static TextView mMSI_Divider1;
    private static TextView mMSI_Divider2;
    private static TextView mCodabar_Divider1;
    private static TextView mCodabar_Divider2;
    private static TextView mCODE11_Divider1;

    private static EditText mMax;
    private static EditText mMin;

    private static TextView mtLength = null;
    private static TextView mtLength_Max = null;
    private static TextView mtLength_Min = null;

    private static TextView mUCCCOUPON_tCOUPON = null;
    private static TextView mUCCCOUPON_tCOUPONnone = null;

    private static TextView mCOMPOSITECCAB_tUPCCompositeMode = null;

    private static EditText mBarID = null;

    /**
     * This text is copied into SE4710ResultDisplay when the PROGRESS_STOP message is handled.
     */
    private String DisplayResult;

    //----------------------------------------------To Check BarcodeID length------------------------------------------------
    TextWatcher eMinwatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable arg0) {
            // Any parse failure, including one from the other field during the comparison, ends
            // the check with no message.
            try{
                // Typing "-" alone or clearing the field makes parseInt throw, and the empty catch
                // below skips every check, so a blank or half-typed minimum is left as it is. A
                // value such as "-5" parses and is reset to "0".
                if (Integer.parseInt(mMin.getText().toString()) < 0) {
                    // Calling setText from inside afterTextChanged fires this watcher again with
                    // the new text. "0" and "55" pass the first two checks, so the second pass
                    // stops there.
                    mMin.setText("0");
                    Toast.makeText(getApplicationContext(), "The maximum value can not be less than 0.", Toast.LENGTH_LONG).show();
                }
                else if (Integer.parseInt(mMin.getText().toString()) > 55){
                    // The allowed range is 0 to 55 inclusive, so typing "60" makes the field "55".
                    mMin.setText("55");
                    Toast.makeText(getApplicationContext(), "The minimum value is not more than 55.", Toast.LENGTH_LONG).show();

                }
                else if(Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax.getText().toString())){
                    // A minimum above the maximum only triggers a warning and the text is kept. If
                    // the maximum field is blank, its parseInt throws and this check is skipped
                    // silently. The send button repeats this comparison before anything is sent.
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();

                }
            }catch (Exception e){
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

    };
    //----------------------------------------------To Check BarcodeID length------------------------------------------------
    TextWatcher eMaxwatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable arg0) {
            try{
                // This applies the same 0 to 55 clamp as the minimum watcher, and setText
                // re-enters this watcher in the same way. The comparison with the minimum again
                // only warns.
                if (Integer.parseInt(mMax.getText().toString()) < 0) {
                    mMax.setText("0");
                    Toast.makeText(getApplicationContext(), "The maximum value can not be less than 0.", Toast.LENGTH_LONG).show();
                }
                else if (Integer.parseInt(mMax.getText().toString()) > 55){
                    mMax.setText("55");
                    Toast.makeText(getApplicationContext(), "The maximum value is not more than 55.", Toast.LENGTH_LONG).show();

                }
                else if(Integer.parseInt(mMin.getText().toString()) > Integer.parseInt(mMax.getText().toString())){
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();

                }
            }catch (Exception e){

            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

    };

    //----------------------------------------------Update user interface------------------------------------------------
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){

            // This handler only reacts to PROGRESS_STOP. Any other message code is ignored. The
            // handler is created on the activity's thread, so the view updates below run there and
            // not on ProgressThread.
            if( msg.what==PROGRESS_STOP) //Stop progress dialog
            {
                // The result text is shown before the dialog closes, so the user sees the outcome
                // when the progress dialog disappears.
                SE4710ResultDisplay.setText(DisplayResult);
                progressDlg.dismiss();

                // BarIDNull is unboxed here, so it must hold a value before a PROGRESS_STOP
                // message arrives.
                if(BarIDNull){
                    // The flag is cleared first, so the barcode ID field is refilled only once per
                    // request that set it.
                    BarIDNull =false;
                    // symIndex chooses which stored barcode ID goes into mBarID. With symIndex
                    // left at its default of 0, the Codabar ID is used. An index outside 0 to 42
                    // leaves the field unchanged.
                    if(symIndex == 21)
                        mBarID.setText(PMSyncMemberVariable.SE4710UPCA_Options_BarcodeID);
                    else if(symIndex == 22)
                        mBarID.setText(PMSyncMemberVariable.SE4710UPCE_Options_BarcodeID);
                    else if(symIndex == 23)
                        mBarID.setText(PMSyncMemberVariable.SE4710UPCE1_Options_BarcodeID);
                    else if(symIndex == 9)
                        mBarID.setText(PMSyncMemberVariable.SE4710EAN8_Options_BarcodeID);
                    else if(symIndex == 8)
                        mBarID.setText(PMSyncMemberVariable.SE4710EAN13_Options_BarcodeID);
                    else if(symIndex == 1)
                        mBarID.setText(PMSyncMemberVariable.SE4710BOOKLAND_Options_BarcodeID);
                    else if(symIndex == 4)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE128_Options_BarcodeID);
                    else if(symIndex == 10)
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128_Options_BarcodeID);
                    else if(symIndex == 15)
                        mBarID.setText(PMSyncMemberVariable.SE4710ISBT128_Options_BarcodeID);
                    else if(symIndex == 5)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE39_Options_BarcodeID);
                    else if(symIndex == 19)
                        mBarID.setText(PMSyncMemberVariable.SE4710TRIOPTIC_Options_BarcodeID);
                    else if(symIndex == 6)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE93_Options_BarcodeID);
                    else if(symIndex == 3)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODE11_Options_BarcodeID);
                    else if(symIndex == 14)
                        mBarID.setText(PMSyncMemberVariable.SE4710INTERLEAVED2OF5_Options_BarcodeID);
                    else if(symIndex == 7)
                        mBarID.setText(PMSyncMemberVariable.SE4710DISCRETE2OF5_Options_BarcodeID);
                    else if(symIndex == 0)
                        mBarID.setText(PMSyncMemberVariable.SE4710CODABAR_Options_BarcodeID);
                    else if(symIndex == 18)
                        mBarID.setText(PMSyncMemberVariable.SE4710MSI_Options_BarcodeID);
                    else if(symIndex == 11)
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128DATABAR14_Options_BarcodeID);
                    else if(symIndex == 13)
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128LI_Options_BarcodeID);
                    else if(symIndex == 12)
                        mBarID.setText(PMSyncMemberVariable.SE4710GS1128EX_Options_BarcodeID);
                    else if(symIndex == 20)
                        mBarID.setText(PMSyncMemberVariable.SE4710UCCCOUPON_Options_BarcodeID);
                    else if(symIndex == 2)
                        mBarID.setText(PMSyncMemberVariable.SE4710CHINESE2OF5_Options_BarcodeID);
                    else if(symIndex == 17)
                        mBarID.setText(PMSyncMemberVariable.SE4710MATRIX2OF5_Options_BarcodeID);
                    else if(symIndex == 16)
                        mBarID.setText(PMSyncMemberVariable.SE4710KOREAN3OF5_Options_BarcodeID);
                    else if(symIndex == 24)
                        mBarID.setText(PMSyncMemberVariable.SE4710USPOSTNET_Options_BarcodeID);
                    else if(symIndex == 25)
                        mBarID.setText(PMSyncMemberVariable.SE4710USPLANET_Options_BarcodeID);
                    else if(symIndex == 26)
                        mBarID.setText(PMSyncMemberVariable.SE4710UKPOSTAL_Options_BarcodeID);
                    else if(symIndex == 27)
                        mBarID.setText(PMSyncMemberVariable.SE4710JAPANPOSTAL_Options_BarcodeID);
                    else if(symIndex == 28)
                        mBarID.setText(PMSyncMemberVariable.SE4710AUSTRALIAPOST_Options_BarcodeID);
                    else if(symIndex == 29)
                        mBarID.setText(PMSyncMemberVariable.SE4710NETHERLANDSKIXCODE_Options_BarcodeID);
                    else if(symIndex == 30)
                        mBarID.setText(PMSyncMemberVariable.SE4710USPS4CB_Options_BarcodeID);
                    else if(symIndex == 31)
                        mBarID.setText(PMSyncMemberVariable.SE4710UPUFICSPOSTAL_Options_BarcodeID);
                    else if(symIndex == 32)
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCC_Options_BarcodeID);
                    else if(symIndex == 33)
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITECCAB_Options_BarcodeID);
                    else if(symIndex == 34)
                        mBarID.setText(PMSyncMemberVariable.SE4710COMPOSITETLC_Options_BarcodeID);
                    else if(symIndex == 35)
                        mBarID.setText(PMSyncMemberVariable.SE4710PDF417_Options_BarcodeID);
                    else if(symIndex == 36)
                        mBarID.setText(PMSyncMemberVariable.SE4710MICROPDF417_Options_BarcodeID);
                    else if(symIndex == 37)
                        mBarID.setText(PMSyncMemberVariable.SE4710DATAMATRIX_Options_BarcodeID);
                    else if(symIndex == 38)
                        mBarID.setText(PMSyncMemberVariable.SE4710MAXICODE_Options_BarcodeID);
                    else if(symIndex == 39)
                        mBarID.setText(PMSyncMemberVariable.SE4710QRCODE_Options_BarcodeID);
                    else if(symIndex == 40)
                        mBarID.setText(PMSyncMemberVariable.SE4710MICROQR_Options_BarcodeID);
                    else if(symIndex == 41)
                        mBarID.setText(PMSyncMemberVariable.SE4710AZTEC_Options_BarcodeID);
                    else if(symIndex == 42)
                        mBarID.setText(PMSyncMemberVariable.SE4710HANXIN_Options_BarcodeID);
                }
            }
        }
    };

    //----------------------------------------------Validate min/max and start sending------------------------------------------------
    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // MinNull and MaxNull become true only when their field parses as an integer. Despite
            // the names, true means a value is present.
            boolean MinNull = false;
            boolean MaxNull = false;

            int Min = 0;
            int Max = 0;
            try{
                Min = Integer.parseInt(mMin.getText().toString());
                MinNull = true;
            }
            catch (Exception e){}

            // The maximum is only parsed when the minimum parsed. An unparseable minimum therefore
            // leaves MaxNull false as well, and both "null" messages are shown.
            if(MinNull){
                try{
                    Max = Integer.parseInt(mMax.getText().toString());
                    MaxNull = true;
                }
                catch (Exception e){}
            }

            if(!MinNull) Toast.makeText(getApplicationContext(), "The minimum value is null.", Toast.LENGTH_LONG).show();
            if(!MaxNull) Toast.makeText(getApplicationContext(), "The maximum value is null.", Toast.LENGTH_LONG).show();

            // Nothing is sent unless both fields hold integers. The 0 to 55 range is not checked
            // again here, because the text watchers clamp it as the user types.
            if(MinNull && MaxNull){

                // An equal minimum and maximum is accepted. Only a strictly higher minimum blocks
                // the send.
                if(Min > Max){
                    Toast.makeText(getApplicationContext(), "The minimum value must not be higher than the maximum value.", Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(), "Not to send command.", Toast.LENGTH_LONG).show();
                }
                else{
                    // The dialog is shown before the thread starts, so it is already open when the
                    // thread's stop message asks the handler to dismiss it.
                    showDialog(PROGRESS_DIALOG);
                    // Each valid click creates and starts a new thread that reports back through
                    // mHandler. The static field holds only the most recent one.
                    progressThread = new ProgressThread(mHandler);
                    progressThread.start();
                }
            }
        }
    };
}
