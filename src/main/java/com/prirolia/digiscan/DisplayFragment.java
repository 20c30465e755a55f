/*
 * Shows the result of each scan on screen, with sound and vibration, and on an optional external
 * LED. The host activity calls setUp once the views exist. After that it calls one display method
 * per scan: displayMessage for idle text, displayError for failures, displayTicket to judge a
 * ticket record against its status and a packed action code, and displayTicketWaitingSupport when
 * a support must be presented next. displayTicket delegates to displayTicketValid,
 * displayTicketWarning or displayTicketNotValid, which fill the shared view fields and set
 * mBtnActionState. The action button's confirm dialog reads that state and reports a code to the
 * activity through onButtonPressed, which only forwards codes between onResume and onPause.
 */
package com.prirolia.digiscan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.Utils;
import com.jalmetro.library.EloPeripheralManager;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DisplayFragment.OnDisplayFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class DisplayFragment extends Fragment
{
    private static final String LOG_TAG = "DisplayFragment";

    /**
     * Host activity, set in onResume and cleared in onPause; while it is null, onButtonPressed
     * drops every code.
     */
    private OnDisplayFragmentInteractionListener    mListener;
    /**
     * Code the action button reports once its dialog is confirmed, as set by the display methods
     * (2, 4, 6, 10 or 11). It starts at -1, which the dialog treats like the default stamp case.
     * It keeps its last value when a later display only hides the button.
     */
    private int                                     mBtnActionState = -1;
    private RelativeLayout                          mMessageLayout;
    private TextView                                mMessage;
    private TextView                                mMessageWithImage;
    private TextView                                mMessageCamera;
    private ImageView                               mActivateScanImage;
    /**
     * Whether the instruction text beside the scan image is shown. Tapping the image in setUp
     * flips it, and displayMessage applies it again, so the choice survives later messages.
     */
    private boolean                                 mDisplayInstructionMessage = true;
    private RelativeLayout                          mTicketLayout;
    private RelativeLayout                          mMessageCameraLayout;
    private ImageView                               mStatusImage;
    private ImageView                               mStatusCameraImage;
    private TextView                                mStatus;
    private TextView                                mStatusCamera;
    private TextView                                mNameCamera;
    private TextView                                mStatusCameraDetails;
    private TextView                                mInstruction;
    private TextView                                mBarcode;
    private TextView                                mName;
    private RelativeLayout                          mStatusLayout;
    private RelativeLayout                          mTicketInfosLayout;
    private RelativeLayout                          mTicketStatusCameraLayout;
    private TextView                                mStatusDetails;
    private LinearLayout                            mActionLayout;
    private Button                                  mBtnAction;
    private TextView                                mRepName;
    private TextView                                mRepStart;
    private RelativeLayout                          mJustifLayout;
    private TextView                                mJustifMessage;
    private RelativeLayout                          mJustifCameraLayout;
    private TextView                                mJustifCameraMessage;
    private RelativeLayout                          mTicketCameraLayout;
    private TextView                                mBtnDetails;
    /**
     * Obtained in setUp; displayError, displayTicket and displayTicketWaitingSupport use it for
     * sound and vibration, so they must run after setUp.
     */
    private NotificationsManager                    notifsManager;
    /**
     * Read from preferences in setUp; while false, displayTicket never diverts a ticket to the
     * warning screen.
     */
    private boolean                                 mCheckJustifActive  = true;
    /**
     * Read in setUp; when true the event line shows start and end dates on two lines, otherwise
     * only the start.
     */
    private boolean                                 mCheckShowTimeActive    = false;

    /**
     * Created in onCreate only when the boolean preference is set; otherwise both stay null and
     * every LED call below does nothing.
     */
    private EloPeripheralManager                    mEloManager         = null;
    private EloPeripheralManager.ExtLed             mExtLedCtrl         = null;
    /**
     * Port mask passed on every LED call; mStatusBit holds either this mask or 0 to mark the ports
     * powered on or off.
     */
    private int mPortMask = 40;
    private int mStatusBit = 0;


    /**
     * Copies the mask into mStatusBit when on (40) or sets 0 when off, then passes both to
     * setPower. Without an LED control only mStatusBit changes.
     */
    private void setSlkPower(boolean on){
        if (on) {
            mStatusBit = mPortMask ;
        } else
            mStatusBit = 0;
        if (mExtLedCtrl != null) {
            mExtLedCtrl.setPower (mPortMask, mStatusBit, null);
        }

    }
    /**
     * Sends a color code for the ports in mPortMask. The direct calls pass 1 on error, warning and
     * not-valid screens, and 2 in onCreate, onPause and displayTicketValid. The animators below
     * pass their animated values here as well.
     */
    private void setLedColor(int color){
        if (mExtLedCtrl != null) {
            mExtLedCtrl.setColor (mPortMask, color);
        }

    }

    /**
     * Sets up the LED only when the boolean preference is true, in a fixed order: enable the
     * output, power it on, then send color code 2. The null checks let the fragment run without
     * the peripheral.
     */
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (prefs.getBoolean("isHoneywell", false)) {
            mEloManager = new EloPeripheralManager (getActivity(), null);
            if (mEloManager != null) {
                mExtLedCtrl = mEloManager.getExtLedCtl ();
                if (mExtLedCtrl != null) {
                    mExtLedCtrl.enableSlk(true);
                    setSlkPower(true);
                    setLedColor (2);
                }
            }
        }

        // Logs both references so the log shows whether the LED path is active.
        LogManager.getInstance();
        LogManager.write (0, LOG_TAG, "mEloManager="+mEloManager +"/nmExtLedCtrl"+mExtLedCtrl);
    }


    /**
     * Only inflates the layout. Views are looked up later in setUp through the activity, so setUp
     * must run once this view is part of the activity's hierarchy.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_display, container, false);
    }


    /**
     * Forwards a code to the host activity. Codes sent in this class include 1 for details, 2, 3,
     * 4, 6, 10 and 11 for confirmed actions, 7 and 8 on layout changes, and 21 to 24, 26 and 28
     * for results. Calls made before onResume or after onPause are dropped.
     */
    public void onButtonPressed(int action) {
        if (mListener != null) {
            mListener.onDisplayFragmentInteraction(action);
        }
    }

    /**
     * Binds the host activity as listener each time the fragment resumes; an activity without the
     * interface fails here with a ClassCastException naming it.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            mListener = (OnDisplayFragmentInteractionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnDisplayFragmentInteractionListener");
        }
    }

    /**
     * Clears the listener so no code reaches the activity while paused, and sends LED code 2.
     */
    @Override
    public void onPause() {
        super.onPause();

        setLedColor (2);
        mListener = null;
    }

    /**
     * Looks up every view through the activity and wires the three click handlers. It must run
     * before any display method, since they all dereference these fields. It ends by showing an
     * empty idle message and reading the two preference flags.
     */
    public void setUp()
    {
        // Retrieves window views
        mMessageLayout              = (RelativeLayout)getActivity().findViewById(R.id.messageLayout);
        mMessage                    = (TextView)getActivity().findViewById(R.id.msgScan);
        mMessageWithImage           = (TextView)getActivity().findViewById(R.id.msgScanWithImage);
        mActivateScanImage          = (ImageView)getActivity().findViewById(R.id.imgActivateScan);
        // Tapping the scan image toggles the instruction text and stores the choice in
        // mDisplayInstructionMessage, so displayMessage keeps it.
        mActivateScanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( mMessageWithImage.getVisibility() == View.GONE) {
                    mMessageWithImage.setVisibility(View.VISIBLE);
                    mDisplayInstructionMessage = true;
                } else {
                    mMessageWithImage.setVisibility(View.GONE);
                    mDisplayInstructionMessage = false;
                }
            }
        });

        mMessageCameraLayout        = (RelativeLayout)getActivity().findViewById(R.id.messageCameraLayout);
        mMessageCamera              = (TextView)getActivity().findViewById(R.id.msgCamera);

        mTicketLayout               = (RelativeLayout)getActivity().findViewById(R.id.ticketLayout);

        mStatusLayout               = (RelativeLayout)getActivity().findViewById(R.id.statusLayout);
        mTicketInfosLayout          = (RelativeLayout)getActivity().findViewById(R.id.ticketInfosLayout);
        mStatusImage                = (ImageView)getActivity().findViewById(R.id.statusImage);
        mStatus                     = (TextView)getActivity().findViewById(R.id.status);
        mInstruction                = (TextView)getActivity().findViewById(R.id.instruction);
        mBarcode                    = (TextView)getActivity().findViewById(R.id.barcode);
        mName                       = (TextView)getActivity().findViewById(R.id.name);
        mStatusDetails              = (TextView)getActivity().findViewById(R.id.statusDetails);
        mBtnDetails                 = (TextView)getActivity().findViewById(R.id.detailsTitle);
        mBtnAction                  = (Button)getActivity().findViewById(R.id.btn_action);
        mRepName                    = (TextView)getActivity().findViewById(R.id.repName);
        mRepStart                   = (TextView)getActivity().findViewById(R.id.repStart);
        mTicketCameraLayout         = (RelativeLayout)getActivity().findViewById(R.id.ticketCameraLayout);
        mTicketStatusCameraLayout   = (RelativeLayout)getActivity().findViewById(R.id.ticketStatusCameraLayout);
        mStatusCameraImage          = (ImageView)getActivity().findViewById(R.id.statusCameraImage);
        mStatusCamera               = (TextView)getActivity().findViewById(R.id.statusCamera);
        mNameCamera                 = (TextView)getActivity().findViewById(R.id.nameCamera);
        mStatusCameraDetails        = (TextView)getActivity().findViewById(R.id.statusCameraDetails);
        mActionLayout               = (LinearLayout)getActivity().findViewById(R.id.actionLayout);

        mJustifMessage              = (TextView)getActivity().findViewById(R.id.justifMessage);
        mJustifLayout               = (RelativeLayout)getActivity().findViewById(R.id.justifLayout);
        mJustifCameraMessage        = (TextView)getActivity().findViewById(R.id.justifCameraMessage);
        mJustifCameraLayout         = (RelativeLayout)getActivity().findViewById(R.id.justifCameraLayout);

        // Starts in the idle state: barcode layout with the scan image and empty text. This runs
        // before notifsManager is set, which works because displayMessage does not use it.
        displayMessage("", false, true);

        notifsManager = NotificationsManager.getInstance();

        SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Preferences are read once here, so a changed setting applies only after the next setUp.
        mCheckJustifActive = prefsGlobal.getBoolean("scanCheckJustifActive", true);
        mCheckShowTimeActive = prefsGlobal.getBoolean("scanCheckShowTimeActive", false);

        // setClipToOutline exists from API 21, so older devices skip the clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBtnDetails.setClipToOutline(true);
        }
        // The details control reports code 1 directly, without confirmation.
        mBtnDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonPressed(1);
            }
        });

        // Every tap on the action button opens a confirmation dialog; nothing is reported until
        // the positive button is pressed.
        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                // Only the message text depends on the state here; 2, the initial -1 and any other
                // unlisted value fall to the stamp message.
                switch (mBtnActionState)
                {
                    case 4: /* unstamp */
                        alertDialog.setMessage(getResources().getText(R.string.confirm_ticket_unstamp));
                        break;
                    case 6: /* re-pair */
                        alertDialog.setMessage(getResources().getText(R.string.confirm_ticket_retag));
                        break;
                    case 10: /* encode pass pairing step */
                        alertDialog.setMessage(getResources().getText(R.string.confirm_pass_pairing_step));
                        break;
                    case 11: /* encode pass cashless step */
                        alertDialog.setMessage(getResources().getText(R.string.confirm_pass_cashless_step));
                        break;
                    default: /* stamp */
                        alertDialog.setMessage(getResources().getText(R.string.confirm_ticket_stamp));
                        break;
                }

                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LogManager.getInstance();
                        LogManager.write (0, LOG_TAG, "Action confirmed");
                        // The state is read again when confirm is pressed, not when the dialog
                        // opened. Each listed state forwards itself (3 forwards 3); any other
                        // value, such as -1, forwards 2.
                        switch (mBtnActionState)
                        {
                            case 2: /* stamp */
                                onButtonPressed(2);
                                break;
                            case 3:
                                onButtonPressed(3);
                                break;
                            case 4: /* unstamp */
                                onButtonPressed(4);
                                break;
                            case 6: /* pairing */
                                onButtonPressed(6);
                                break;
                            case 10: /* encode pass pairing step */
                                onButtonPressed(10);
                                break;
                            case 11: /* encode pass cashless step */
                                onButtonPressed(11);
                                break;
                            default:
                                onButtonPressed(2);
                                break;
                        }
                    }
                });
                // Cancel only dismisses the dialog; the state and screen stay as they are.
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getResources().getText(R.string.cancel),  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();
            }
        });

    }

    /********************* Display Methods **********************************/
    public void displayMessage(String message, boolean withCamera, boolean withImageScan)
    {
        // Configure for barcode reader
        LogManager.getInstance();
        // Shows idle text. Without camera the barcode layout is shown; with withImageScan the
        // plain text is swapped for the tappable image and its text, whose visibility follows
        // mDisplayInstructionMessage. With camera only the camera message layout is shown.
        LogManager.write (0, LOG_TAG, "displayMessage : message= "+message);

        if ( !withCamera )
        {
            // Display barcode layout
            mMessageLayout.setVisibility(View.VISIBLE);

            if (withImageScan == true) {
                mMessage.setVisibility(View.GONE);
                mActivateScanImage.setVisibility(View.VISIBLE);
                if (mDisplayInstructionMessage == true) {
                    mMessageWithImage.setVisibility(View.VISIBLE);
                } else {
                    mMessageWithImage.setVisibility(View.GONE);
                }
            } else {
                mActivateScanImage.setVisibility(View.GONE);
                mMessageWithImage.setVisibility(View.GONE);
                mMessage.setVisibility(View.VISIBLE);
            }

            // Hide camera layout
            mMessageCameraLayout.setVisibility(View.GONE);
        }
        else // Display camera layout
        {
            mMessageCameraLayout.setVisibility(View.VISIBLE);

            // Hide barcode layout
            mMessageLayout.setVisibility(View.GONE);
        }

        // Will occult ticket layouts
        mMessageCameraLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.message_background));
        // Both message layouts get the normal background and text colors in either mode, replacing
        // the error colors displayError may have set.
        mMessageLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.message_background));
        mMessageCamera.setTextColor(getActivity().getResources().getColor(R.color.digi_dark_grey));
        mMessage.setTextColor(getActivity().getResources().getColor(R.color.digi_dark_grey));
        mMessageWithImage.setTextColor(getActivity().getResources().getColor(R.color.digi_dark_grey));
        // Hides both ticket layouts and the action row so only the message remains visible.
        mTicketLayout.setVisibility(View.GONE);
        mTicketCameraLayout.setVisibility(View.GONE);
        mActionLayout.setVisibility(View.GONE);
        // Will allow activate help and preferences
        onButtonPressed(7);
        // The same text goes to all three message views, so whichever one is visible shows it.
        mMessage.setText(message);
        mMessageWithImage.setText(message);
        mMessageCamera.setText(message);
    }

    /**
     * Shows an error message in the barcode or camera message layout. The scan image is hidden,
     * error colors and LED code 1 are applied, and the background flashes while sound code 2
     * plays. It reports code 7 like displayMessage.
     */
    public void displayError(String message, boolean withCamera)
    {
        // Configure for barcode reader
        if ( !withCamera )
        {
            // Display barcode layout
            mMessageLayout.setVisibility(View.VISIBLE);
            // The scan image and its text are hidden here whatever mDisplayInstructionMessage
            // holds.
            mActivateScanImage.setVisibility(View.GONE);
            mMessageWithImage.setVisibility(View.GONE);
            mMessage.setVisibility(View.VISIBLE);

            // Hide camera layout
            mMessageCameraLayout.setVisibility(View.GONE);
        }
        else // Display camera layout
        {
            mMessageCameraLayout.setVisibility(View.VISIBLE);

            // Hide barcode layout
            mMessageLayout.setVisibility(View.GONE);
        }

        setLedColor (1);
        // Will occult ticket layouts
        mMessageCameraLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.error_background));
        mMessageLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.error_background));
        mMessageCamera.setTextColor(getActivity().getResources().getColor(R.color.error_text));
        mMessage.setTextColor(getActivity().getResources().getColor(R.color.error_text));
        mTicketLayout.setVisibility(View.GONE);
        mTicketCameraLayout.setVisibility(View.GONE);
        mActionLayout.setVisibility(View.GONE);
        // Will allow activate help and preferences
        onButtonPressed(7);
        mMessage.setText(message);
        mMessageCamera.setText(message);

        Integer colorFrom = getResources().getColor(R.color.flash_background);
        Integer colorTo = getResources().getColor(R.color.error_background);
        // Fades both message layouts and the ticket info layout from flash_background to
        // error_background. Each run lasts 300 ms and repeats 3 times, so 4 runs take about 1.2 s,
        // and the last frame leaves the error background in place.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mMessageCameraLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                mMessageLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                mTicketInfosLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });
        colorAnimation.setDuration(300);
        colorAnimation.setRepeatCount(3);
        colorAnimation.setInterpolator(new DecelerateInterpolator());
        colorAnimation.start();
        // Sound and vibration code 2 is the same one used for refused tickets.
        notifsManager.playSoundAndVibrate(2);
    }

    /**
     * Judges a scanned ticket and picks one result screen. action packs two fields: the high
     * nibble holds flags for steps already done and the low nibble holds the requested action. For
     * example, 0x43 gives actionDone 0x40 and actionRequested 3. Flag 0x40 skips the
     * already-paired check and flag 0x80 skips the justification check.
     */
    public void displayTicket(TicketDatas ticket, int action, boolean withCamera)
    {

        // display turns false only for a requested stamp (2). Since ticketValid stays true, that
        // case skips the final re-show and flash below.
        boolean display = true;
        boolean displayAction = true;
        boolean ticketValid = true;
        // LED codes for the final animation: ledTo is set per branch and ledFrom is chosen below
        // as the other code.
        Integer ledFrom = 2;
        Integer ledTo = 1;

        mMessageLayout.setVisibility(View.GONE);
        mMessageCameraLayout.setVisibility(View.GONE);

        int actionDone = (action & 0xF0);
        int actionRequested = (action & 0x0F);

        // The flash starts from flash_background and ends at colorTo, which defaults to the valid
        // background and is replaced per branch.
        Integer colorFrom = getResources().getColor(R.color.flash_background);
        Integer colorTo = getResources().getColor(R.color.valid_ticket_background);
        Integer colorToNoValid = getResources().getColor(R.color.novalid_ticket_background);
        Integer colorToValid = getResources().getColor(R.color.valid_ticket_background);
        Integer colorToWarning = getResources().getColor(R.color.warning_ticket_background);
        Integer colorToPairing = getResources().getColor(R.color.encode_ticket_background);

        if ( !withCamera )
        {
            mTicketLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mTicketCameraLayout.setVisibility(View.VISIBLE);
            mTicketLayout.setVisibility(View.GONE);
        }
        // Display Action layout
        mActionLayout.setVisibility(View.VISIBLE);

        // Hide action button
        mBtnAction.setVisibility(View.INVISIBLE);

        LogManager.write (3, LOG_TAG, "ticket = rep:"+ticket.getRepId()+", id:"+ticket.getBilletId()+", cb:"+ticket.getMainBarcode());
        // A ticket counts as known when any of billet id, rep id or main barcode is set. For
        // example, ids 0 and 0 with an empty barcode go to the unknown branch with reason 23.
        if ( ticket != null && (ticket.getBilletId() != 0 || ticket.getRepId() != 0 ||  ticket.getMainBarcode().length() != 0) )
        {
            // Will allow activate help and preferences
            onButtonPressed(8);

            // Deleted tickets and status "3" share reason 22.
            if ( ticket.getIsDeleted() == 0 && !ticket.getStatus().equals("3")) // Ticket not cancelled
            {
                // A ticket is usable when it has status "0" with stamps left, or status "1".
                // Requested actions 3 and 5 pass whatever the status. For example, status "0" with
                // 0 remaining fails on a plain scan but passes with actionRequested 3.
                if ( (ticket.getNbRemaining() > 0 && ticket.getStatus().equals("0") ) ||
                        ticket.getStatus().equals("1")  || actionRequested ==3|| actionRequested ==5) // Has one time remaining and not validate or has already been stamped
                {
                    // A paired support of type 1 is refused with reason 26 unless flag 0x40 says
                    // pairing was done in this same action.
                    if ( ticket.getSupportType() == 1 && ticket.getIsPaired() != 0 && ( actionDone & 0x40 ) == 0  )// Ticket already paired
                    {
                        displayTicketNotValid(ticket, 26);
                        // With actionRequested 1 the refusal is only shown: no sound and no result
                        // code.
                        if(actionRequested != 1)
                        {
                            notifsManager.playSoundAndVibrate(2);
                            onButtonPressed(26);
                        }
                        colorTo = colorToNoValid;
                        ledTo = 1;
                        LogManager.getInstance();
                        LogManager.write (0, LOG_TAG, "displayTicket : ticket "+ticket.getMainBarcode()+" already tagged");
                        LogManager.getInstance();
                        LogManager.record ("TicketAlreadyTagged", ticket.getMainBarcode());

                    }
                    else
                    {
                        // Check justif
                        if ( mCheckJustifActive && ticket.getJustifNeeded() && (actionDone & 0x80) == 0 && ( actionRequested != 3&& actionRequested !=5 ) ) // Display ticket warning
                        {
                            // A ticket needing justification goes to the warning screen unless the
                            // check is off, flag 0x80 is set, or the request is 3 or 5. action is
                            // replaced by 8 as a whole, so its flags are dropped, and the final
                            // flash runs because 8 is not 1.
                            action = 8;
                            actionRequested = 8;

                            displayTicketWarning(ticket, action);
                        }
                        else
                        {
                            // displayTicketValid also acts on the request: 1 shows the validate
                            // button and 2 reports code 3 at once.
                            displayTicketValid(ticket, action);
                        }
                        // These branches only choose sound, flash color and LED code; the screen
                        // itself was filled just above.
                        if(actionRequested == 1)
                        {
                            // nothing to do just keep valid ticket layout
                        }
                        else if(actionRequested == 8)
                        {
                            notifsManager.playSoundAndVibrate(3);
                            colorTo = colorToWarning;
                            ledTo = 1;
                        }
                        else if(actionRequested == 2)
                        {
                            // A requested stamp skips the final flash here; the activity has
                            // already received code 3 from displayTicketValid.
                            display = false;
                        }
                        else
                        {
                            notifsManager.playSoundAndVibrate(1);
                            colorTo = colorToValid;
                            ledTo = 2;
                        }
                    }
                }
                else
                {
                    // Reason 21 covers used-up tickets and status "4"; displayTicketNotValid tells
                    // them apart.
                    displayTicketNotValid(ticket, 21);
                    // As with reason 26, actionRequested 1 only shows the screen, without sound or
                    // result code.
                    if(actionRequested != 1 )
                    {
                        notifsManager.playSoundAndVibrate(2);
                        onButtonPressed(21);
                    }
                    colorTo = colorToNoValid;
                    ledTo = 1;
                    LogManager.getInstance();
                    LogManager.write (0, LOG_TAG, "displayTicket : ticket "+ticket.getMainBarcode()+" already stamped");
                    LogManager.getInstance();
                    LogManager.record ("TicketAlreadyStamped", ticket.getMainBarcode());

                }
            }
            else
            {
                displayTicketNotValid(ticket, 22);
                // Same rule: actionRequested 1 suppresses sound and code 22.
                if(actionRequested != 1)
                {
                    notifsManager.playSoundAndVibrate(2);
                    onButtonPressed(22);
                }
                colorTo = colorToNoValid;
                ledTo = 1;
                LogManager.getInstance();
                LogManager.write (0, LOG_TAG, "displayTicket : ticket "+ticket.getMainBarcode()+" deleted");
                LogManager.getInstance();
                LogManager.record ("TicketDeleted", ticket.getMainBarcode());

            }

        }
        else
        {
            // Will allow activate help and preferences
            onButtonPressed(7);
            // The unknown case sounds and reports code 23 for every requested action, including 1.
            displayTicketNotValid(ticket, 23);
            notifsManager.playSoundAndVibrate(2);
            onButtonPressed(23);
            colorTo = colorToNoValid;
            ledTo = 1;
            LogManager.getInstance();
            // Records the scanned barcode, since the main barcode is empty on this path.
            LogManager.record ("TicketUnknown", ticket.getScannedBarcode());

        }
        // Shows the ticket layout for the current mode again. displayAction stays true, so the
        // action row becomes visible here even after reason 23 hid it.
        if(display == ticketValid) {
            mMessageLayout.setVisibility(View.GONE);
            mMessageCameraLayout.setVisibility(View.GONE);
            // Display barcode layout
            if (!withCamera) {
                mTicketLayout.setVisibility(View.VISIBLE);
            } else {
                mTicketCameraLayout.setVisibility(View.VISIBLE);
                mTicketLayout.setVisibility(View.GONE);
            }
            if (displayAction) {
                mActionLayout.setVisibility(View.VISIBLE);
            } else {
                mActionLayout.setVisibility(View.GONE);
            }
            // action is compared as a whole: 1 skips the flash, while 0x41 or 8 still flash.
            if (action != 1) {
                // Flashes the ticket, camera status, info and camera justification layouts from
                // flash_background to colorTo. Each run lasts 500 ms and repeats 3 times, so there
                // are 4 runs in all.
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        mTicketLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                        mTicketStatusCameraLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                        mTicketInfosLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                        mJustifCameraLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                colorAnimation.setDuration(500);
                colorAnimation.setRepeatCount(3);
                colorAnimation.setInterpolator(new DecelerateInterpolator());
                colorAnimation.start();

                // The LED starts at the other code and ends on ledTo: ledTo 2 animates from 1, and
                // ledTo 1 from 2. Each animated value goes to setLedColor.
                if(ledTo.intValue() == 2){
                    ledFrom = 1;
                }else{
                    ledFrom =2;
                }
                ValueAnimator ledAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), ledFrom, ledTo);
                ledAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        setLedColor ((Integer) animator.getAnimatedValue());

                    }
                });
                ledAnimation.setDuration(500);
                ledAnimation.setRepeatCount(3);
                ledAnimation.setInterpolator(new DecelerateInterpolator());
                ledAnimation.start();
            }
        }
    }

    /**
     * Fills the ticket views for a refused ticket and sends LED code 1. reason selects the text:
     * 23 unknown, 22 cancelled, 25 tag not valid, 26 already paired, 21 already stamped or not
     * valid. ticket must not be null, since every branch reads it.
     */
    public void displayTicketNotValid(TicketDatas ticket, int reason)
    {
        setLedColor (1);


        // Will occult ticket layouts
        mTicketLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.novalid_ticket_background));
        mTicketStatusCameraLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.novalid_ticket_background));
        mTicketInfosLayout.setBackgroundColor(getResources().getColor(R.color.novalid_ticket_background));

        // An unknown ticket has no holder or event, so those views are cleared. Only the scanned
        // barcode and any cashless amount are shown.
        if (reason == 23)
        {
            mInstruction.setText(getActivity().getResources().getString(R.string.unknown_ticket));
            mStatus.setText("");
            mBarcode.setText(ticket.getScannedBarcode());
            mName.setText("");
            //hide justif
            mJustifLayout.setVisibility(View.INVISIBLE);
            mJustifCameraLayout.setVisibility(View.INVISIBLE);
            mRepName.setVisibility(View.VISIBLE);
            mRepStart.setVisibility(View.VISIBLE);
            mRepName.setText("");
            mRepStart.setText("");
            mStatusDetails.setText("");
            mActionLayout.setVisibility(View.GONE);
            mStatusImage.setImageResource(R.drawable.cancel);
            mStatusCamera.setText(getActivity().getResources().getString(R.string.unknown_ticket));
            mNameCamera.setText(ticket.getScannedBarcode());
            mStatusCameraDetails.setText("");
            mStatusCameraImage.setImageResource(R.drawable.cancel);
            mBtnDetails.setVisibility(View.GONE);

            // In the barcode layout the cashless amount goes into the name view after a line
            // break; in the camera layout it goes into the details line.
            if (!ticket.getCashlessTotalAmountString().isEmpty()){
                mName.setText("\n"+getResources().getString(R.string.amount_cashless)+" "+ticket.getCashlessTotalAmountString()+" €");
                mStatusCameraDetails.setText(getResources().getString(R.string.amount_cashless)+" "+ticket.getCashlessTotalAmountString()+" €");
            }
        } else {
            mBarcode.setText(ticket.getScannedBarcode());
            mName.setText(ticket.getName() + " " + ticket.getFirstName());
            mNameCamera.setText(ticket.getName() + " " + ticket.getFirstName());
            //hide justif
            mJustifLayout.setVisibility(View.INVISIBLE);
            mJustifCameraLayout.setVisibility(View.INVISIBLE);
            mRepName.setVisibility(View.VISIBLE);
            mRepStart.setVisibility(View.VISIBLE);
            mRepName.setText(ticket.getRepName());

            // A date that fails to format is printed to the stack trace and left empty, so the
            // screen still shows.
            String startDate ="";
            String endDate ="";
            try {
                startDate = Utils.getDateTimeFrom_yyyy_MM_dd_HH_mm_ss(ticket.getRepStart(),getActivity(),(String) getResources().getText(R.string.language));
                endDate = Utils.getDateTimeFrom_yyyy_MM_dd_HH_mm_ss(ticket.getRepEnd(),getActivity(),(String) getResources().getText(R.string.language));
            }catch (Exception e){
                e.printStackTrace();
            }
            if (mCheckShowTimeActive ) {
                mRepStart.setText(getResources().getString(R.string.from)+ " " +startDate+"\n"+getResources().getString(R.string.to) + " "+ endDate);
            }else {
                mRepStart.setText(startDate);
            }

            mBtnDetails.setVisibility(View.VISIBLE);
            mStatusImage.setImageResource(R.drawable.cancel);
            mStatusCameraImage.setImageResource(R.drawable.cancel);

            // Reasons other than 21, 22, 25 and 26 leave the status and details views with their
            // previous text.
            mInstruction.setText("");
            if(reason == 22){
                mStatus.setText(getActivity().getResources().getString(R.string.cancelled));
                mStatusCamera.setText(getActivity().getResources().getString(R.string.cancelled));
                String date = "";
                try {
                    // An approximate age of the deletion is shown; a failure leaves it empty and
                    // only the cashless line, if any, remains.
                    date = Utils.getApproximationSince(ticket.getDateOfDelete(),getActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (!ticket.getCashlessTotalAmountString().isEmpty())date+="\n"+getResources().getString(R.string.amount_cashless)+" "+ticket.getCashlessTotalAmountString()+" €";
                mStatusDetails.setText(date);
                mStatusCameraDetails.setText(date);
            }else if(reason == 25){
                mStatus.setText(getActivity().getResources().getString(R.string.tag_not_valid));
                mStatusCamera.setText(getActivity().getResources().getString(R.string.tag_not_valid));
                // Shows the serial of the tag that was read, followed by any cashless amount.
                String detail = ticket.getReadTagSerial();
                if (!ticket.getCashlessTotalAmountString().isEmpty())detail += "\n"+getResources().getString(R.string.amount_cashless)+" "+ticket.getCashlessTotalAmountString()+" €";
                mStatusDetails.setText(detail);
                mStatusCameraDetails.setText(detail);
            }else if(reason == 26){
                mStatus.setText(getActivity().getResources().getString(R.string.already_paired));
                mStatusCamera.setText(getActivity().getResources().getString(R.string.already_paired));
                String date = "";
                try {
                    date = Utils.getTimeSince(ticket.getDateOfPair(),getActivity());
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // "since" is only prefixed when a time could be computed; an empty result stays
                // empty.
                if (!date.isEmpty())date= getActivity().getResources().getString(R.string.since) + " "+ date;
                if (!ticket.getCashlessTotalAmountString().isEmpty())date += "\n"+getResources().getString(R.string.amount_cashless)+" "+ticket.getCashlessTotalAmountString()+" €";
                mStatusDetails.setText(date);
                mStatusCameraDetails.setText(date);
                //Display repair button
                mBtnAction.setVisibility(View.VISIBLE);
                // Offers re-pairing; confirming the dialog reports code 6.
                mBtnAction.setText(getResources().getString(R.string.pair_again));
                mBtnActionState = 6;
            }else if(reason == 21){
                // Status "4" is labeled not valid rather than already stamped; the time since the
                // stamp is shown in both cases.
                if(ticket.getStatus().equals("4")){
                    mStatus.setText(getActivity().getResources().getString(R.string.notvalid));
                    mStatusCamera.setText(getActivity().getResources().getString(R.string.notvalid));
                }
                else{
                    mStatus.setText(getActivity().getResources().getString(R.string.already_stamped));
                    mStatusCamera.setText(getActivity().getResources().getString(R.string.already_stamped));
                }

                String date = "";
                try {
                    date = Utils.getTimeSince(ticket.getDateOfStamp(),getActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (!date.isEmpty())date= getActivity().getResources().getString(R.string.since) + " "+ date;
                if (!ticket.getCashlessTotalAmountString().isEmpty())date += "\n"+getResources().getString(R.string.amount_cashless)+" "+ticket.getCashlessTotalAmountString()+" €";
                mStatusDetails.setText(date);
                mStatusCameraDetails.setText(date);
                //Check usage preferences and status != 4
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (getActivity());
                // auth_unstamp_use defaults to "0". Values "1" and "2" allow the unstamp button,
                // so a missing or "0" setting shows none.
                String authUnstamp = prefs.getString("auth_unstamp_use", "0");
                // Unstamp is also withheld for paired type-1 supports and for status "4"; when
                // shown, confirming reports code 4.
                if( ( ticket.getSupportType() != 1 || ticket.getIsPaired() == 0 ) && (authUnstamp.equals("2") || authUnstamp.equals("1") ) && !ticket.getStatus().equals("4")) {
                    mBtnAction.setVisibility(View.VISIBLE);
                    mBtnAction.setText(getResources().getString(R.string.unstamp));
                    mBtnActionState = 4;
                }

            }
        }
    }

    /**
     * Fills the ticket views for a usable ticket and sends LED code 2. The low nibble of action
     * selects the extra step: 1 offers a validate button, 2 reports code 3 at once, 5 relabels the
     * status as unstamped, and 3 appends the paired tag when flag 0x40 is set.
     */
    public void displayTicketValid(TicketDatas ticket, int action)
    {
        setLedColor (2);

        int nbRemaining = 0;
        String details ="";
        int actionDone = (action & 0xF0);
        int actionRequested = (action & 0x0F);


        mBarcode.setText(ticket.getScannedBarcode());
        mName.setText(ticket.getName() + " " + ticket.getFirstName());
        mNameCamera.setText(ticket.getName() + " " + ticket.getFirstName());

        //hide justif
        mJustifLayout.setVisibility(View.INVISIBLE);
        mJustifCameraLayout.setVisibility(View.INVISIBLE);

        mRepName.setVisibility(View.VISIBLE);
        mRepStart.setVisibility(View.VISIBLE);
        mRepName.setText(ticket.getRepName());

        String startDate ="";
        String endDate ="";
        try {
            startDate = Utils.getDateTimeFrom_yyyy_MM_dd_HH_mm_ss(ticket.getRepStart(),getActivity(),(String) getResources().getText(R.string.language));
            endDate = Utils.getDateTimeFrom_yyyy_MM_dd_HH_mm_ss(ticket.getRepEnd(),getActivity(),(String) getResources().getText(R.string.language));
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mCheckShowTimeActive ) {
            mRepStart.setText(getResources().getString(R.string.from)+ " " +startDate+"\n"+getResources().getString(R.string.to) + " "+ endDate);
        }else {
            mRepStart.setText(startDate);
        }

        mBtnDetails.setVisibility(View.VISIBLE);

        // Will occult ticket layouts
        mTicketLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.valid_ticket_background));
        mTicketStatusCameraLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.valid_ticket_background));
        mTicketInfosLayout.setBackgroundColor(getResources().getColor(R.color.valid_ticket_background));

        mInstruction.setText("");
        mStatus.setText(getActivity().getResources().getString(R.string.valid));
        mStatusCamera.setText(getActivity().getResources().getString(R.string.valid));
        mStatusImage.setImageResource(R.drawable.valid);
        mStatusCameraImage.setImageResource(R.drawable.valid);


        nbRemaining = ticket.getNbRemaining();
        // 255 or more means unlimited: 255 shows the not_limited text, while 3 shows "3".
        details= getResources().getString(R.string.stamps_remaining) + " " +  (nbRemaining >= 255?getResources().getString(R.string.not_limited):nbRemaining );
        if (!ticket.getCashlessTotalAmountString().isEmpty())details += "\n"+getResources().getString(R.string.amount_cashless)+ " "  + ticket.getCashlessTotalAmountString() + " €" ;
        mStatusDetails.setText(details);
        mStatusCameraDetails.setText(details);


        if((actionRequested == 1))
        {
            // display stamp button
            mBtnAction.setVisibility(View.VISIBLE);
            // Confirming this button reports code 2 through the dialog.
            mBtnAction.setText(getActivity().getResources().getString(R.string.validate));
            mBtnActionState = 2;
        }
        else if(actionRequested == 2 )
        {
            // Reports code 3 directly, without a dialog, since the stamp was already requested.
            onButtonPressed(3);
        }
        else if(actionRequested ==5)
        {
            mStatus.setText(getActivity().getResources().getString(R.string.unstamped));
            mStatusCamera.setText(getActivity().getResources().getString(R.string.unstamped));
        }
        else if (actionRequested ==3)
        {
            // For example, action 0x43 adds a line with the read tag serial, while 0x03 leaves the
            // details unchanged.
            if (( actionDone & 0x40 ) != 0) {
                if (!details.isEmpty())details +="\n";
                details+= getResources().getString(R.string.paired) + " " + ticket.getReadTagSerial();
            }
            // Written again because details may have grown just above.
            mStatusDetails.setText(details);
            mStatusCameraDetails.setText(details);

            mStatus.setText(getActivity().getResources().getString(R.string.valid));
            mStatusCamera.setText(getActivity().getResources().getString(R.string.valid));
        }
    }

    /**
     * Shows a ticket waiting for a support to be presented. typeSupport 6 asks for a cashless card
     * and sets state 11; 7 asks for pairing and sets state 10. Other values keep the valid
     * background and the earlier state. The method reports 8 then 24, plays sound code 3 and shows
     * the pass-step button.
     */
    public void displayTicketWaitingSupport(TicketDatas ticket, int typeSupport, boolean withCamera, int action) {
        // Will allow activate help and preferences
        onButtonPressed(8);
        onButtonPressed(24);
        // Configure for barcode reader
        if (!withCamera) {
            mTicketLayout.setVisibility(View.VISIBLE);
        } else {
            mTicketCameraLayout.setVisibility(View.VISIBLE);
            mTicketLayout.setVisibility(View.GONE);
        }

        mMessageLayout.setVisibility(View.GONE);
        mMessageCameraLayout.setVisibility(View.GONE);

        Integer colorFrom = getResources().getColor(R.color.flash_background);
        Integer colorTo = getResources().getColor(R.color.valid_ticket_background);
        Integer colorToCashless = getResources().getColor(R.color.encode_cashless_background);
        Integer colorToPairing = getResources().getColor(R.color.encode_ticket_background);

        mBarcode.setText(ticket.getScannedBarcode());
        mName.setText(ticket.getName() + " " + ticket.getFirstName());
        mNameCamera.setText(ticket.getName() + " " + ticket.getFirstName());

        //hide justif
        mJustifLayout.setVisibility(View.INVISIBLE);
        mJustifCameraLayout.setVisibility(View.INVISIBLE);

        mRepName.setVisibility(View.VISIBLE);
        mRepStart.setVisibility(View.VISIBLE);
        mRepName.setText(ticket.getRepName());
        // Unlike the other screens, the event start is shown as stored, without date formatting.
        mRepStart.setText(ticket.getRepStart());

        mBtnDetails.setVisibility(View.VISIBLE);

        if(typeSupport == 6) {
            colorTo = colorToCashless;
            // Cents become euros by dividing by 100.0, so 1250 shows as 12.5 and 1200 as 12.0.
            String instruction = getActivity().getResources().getString(R.string.cashless_presale_short) + " " + ((double)ticket.getCashlessAmountCents()/100.0) + " €\n"+getActivity().getResources().getString(R.string.instruction_encode_cashless) + " " + ticket.getCashlessCardName() ;
            // Will occult ticket layouts
            mTicketLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.encode_cashless_background));
            mTicketStatusCameraLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.encode_cashless_background));
            mTicketInfosLayout.setBackgroundColor(getResources().getColor(R.color.encode_cashless_background));
            // Here action values 1 and 2 replace the whole instruction with add-amount or
            // reinit-amount wording. Any other value keeps the presale line and the card name.
            if(action ==1 ) {
                instruction = getActivity().getResources().getString(R.string.instruction_encode_cashless_with_add_amount) + " " + ((double) ticket.getCashlessAmountCents() / 100.0) + " €";
            }else if(action ==2){
                instruction = getActivity().getResources().getString(R.string.instruction_encode_cashless_with_reinit_amount) + " " + ((double)ticket.getCashlessAmountCents()/100.0) + " €";
            }
            mInstruction.setText(instruction);
            mStatus.setText("");
            // The camera status line carries the instruction, while the barcode layout's status
            // view is cleared.
            mStatusCamera.setText(instruction);
            mStatusImage.setImageResource(R.drawable.ic_cast_connected_white_48dp);
            mStatusCameraImage.setImageResource(R.drawable.ic_cast_connected_white_48dp);
            mStatusDetails.setText("");
            mStatusCameraDetails.setText("");
            mBtnActionState = 11;
        } else if (typeSupport == 7){
            colorTo = colorToPairing;
            // Will occult ticket layouts
            mTicketLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.encode_ticket_background));
            mTicketStatusCameraLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.encode_ticket_background));
            mTicketInfosLayout.setBackgroundColor(getResources().getColor(R.color.encode_ticket_background));
            mInstruction.setText(getActivity().getResources().getString(R.string.instruction_pairing));
            mStatus.setText("");
            mStatusCamera.setText(getActivity().getResources().getString(R.string.instruction_pairing));
            mStatusImage.setImageResource(R.drawable.ic_compare_arrows_white_48dp);
            mStatusCameraImage.setImageResource(R.drawable.ic_compare_arrows_white_48dp);
            mStatusDetails.setText("");
            mStatusCameraDetails.setText("");
            mBtnActionState = 10;
        }

        mActionLayout.setVisibility(View.VISIBLE);
        mBtnAction.setVisibility(View.VISIBLE);
        mBtnAction.setText(getActivity().getResources().getString(R.string.pass_step));

        notifsManager.playSoundAndVibrate(3);

        // Flashes from flash_background to the chosen color in 300 ms runs, 4 runs in all.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo );

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mTicketLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                mTicketStatusCameraLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                mTicketInfosLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });

        // After the last run the info layout switches to message_background, while the other two
        // layouts keep the final color.
        colorAnimation.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTicketInfosLayout.setBackgroundColor(mTicketInfosLayout.getResources().getColor(R.color.message_background));
            }
        });

        colorAnimation.setDuration(300);
        colorAnimation.setRepeatCount(3);
        colorAnimation.setInterpolator(new DecelerateInterpolator());
        colorAnimation.start();

        // The LED goes from code 2 to code 1 in 500 ms runs, ending on 1.
        ValueAnimator ledAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), 2, 1);
        ledAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                setLedColor ((Integer) animator.getAnimatedValue());
            }
        });
        ledAnimation.setDuration(500);
        ledAnimation.setRepeatCount(3);
        ledAnimation.setInterpolator(new DecelerateInterpolator());
        ledAnimation.start();
    }

    /**
     * Shows a ticket that needs a justification. The first justification message appears in both
     * layouts, the event lines are hidden, and the warning background and LED code 1 are applied.
     * The method reports code 28. Only actionRequested 8, which displayTicket passes, adds the
     * validate button with state 2.
     */
    public void displayTicketWarning(TicketDatas ticket, int action)
    {
        setLedColor (1);
        onButtonPressed(28);

        int nbRemaining = 0;
        String details  = "";
        int actionDone = (action & 0xF0);
        int actionRequested = (action & 0x0F);

        mBarcode.setText(ticket.getScannedBarcode());
        mName.setText(ticket.getName() + " " + ticket.getFirstName());
        mNameCamera.setText(ticket.getName() + " " + ticket.getFirstName());
        // display justif
        mJustifMessage.setText(ticket.getFirstJustifMessage());
        mJustifLayout.setVisibility(View.VISIBLE);

        mJustifCameraMessage.setText(ticket.getFirstJustifMessage());
        mJustifCameraLayout.setVisibility(View.VISIBLE);

        //hide rep
        mRepName.setVisibility(View.INVISIBLE);
        mRepStart.setVisibility(View.INVISIBLE);
        mBtnDetails.setVisibility(View.VISIBLE);

        // Will put warning ticket background
        mTicketLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.warning_ticket_background));
        mTicketStatusCameraLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.warning_ticket_background));
        mTicketInfosLayout.setBackgroundColor(getResources().getColor(R.color.warning_ticket_background));
        // The camera justification layout gets the warning color too, and displayTicket's flash
        // later animates it along with the others.
        mJustifCameraLayout.setBackgroundColor(getResources().getColor(R.color.warning_ticket_background));


        mInstruction.setText("");
        mStatus.setText(getActivity().getResources().getString(R.string.justif));
        mStatusCamera.setText(getActivity().getResources().getString(R.string.justif));
        mStatusImage.setImageResource(R.drawable.justif);
        mStatusCameraImage.setImageResource(R.drawable.justif);


        nbRemaining = ticket.getNbRemaining();
        // Same remaining-stamps rule as displayTicketValid: 255 or more shows the not_limited
        // text.
        details= getResources().getString(R.string.stamps_remaining) + " " +  (nbRemaining >= 255?getResources().getString(R.string.not_limited):nbRemaining );
        if (!ticket.getCashlessTotalAmountString().isEmpty())details += "\n"+getResources().getString(R.string.amount_cashless)+ " "  + ticket.getCashlessTotalAmountString() + " €" ;
        mStatusDetails.setText(details);
        mStatusCameraDetails.setText(details);

        if(actionRequested == 8)
        {
            //Display  validate button
            mBtnAction.setVisibility(View.VISIBLE);
            mBtnAction.setText(getActivity().getResources().getString(R.string.validate));
            mBtnActionState = 2;
        }
    }
    /********************* END Basic Display Methods ************************/

    public interface OnDisplayFragmentInteractionListener {
        /**
         * Receives every code passed to onButtonPressed while the fragment is resumed.
         */
        void onDisplayFragmentInteraction(int action);
    }

}
