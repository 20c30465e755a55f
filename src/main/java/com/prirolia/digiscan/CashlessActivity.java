package com.prirolia.digiscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prirolia.digiscan.utils.LogManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Calculator working in cents: every amount is an int between 0 and MAX_NUMBER, and the result is
 * handed to CashlessReaderActivity for a debit, a credit or a read.
 */
public class CashlessActivity extends AppCompatActivity {

    /** Tag for Android AS console views */
    private static final String LOG_TAG = "CashlessActivity";

    /** Some Char constants to simplify the operation addToOperation() */
    private static final char NUMBER_0 = '0';
    private static final char NUMBER_1 = '1';
    private static final char NUMBER_2 = '2';
    private static final char NUMBER_3 = '3';
    private static final char NUMBER_4 = '4';
    private static final char NUMBER_5 = '5';
    private static final char NUMBER_6 = '6';
    private static final char NUMBER_7 = '7';
    private static final char NUMBER_8 = '8';
    private static final char NUMBER_9 = '9';
    private static final char OP_ADD = '+';
    private static final char OP_SOUSTRACT = '-';
    private static final char OP_MUTIPLY = 'X';
    private static final char OP_DIVISE = '/';
    private static final char OP_RESULT = '=';
    private static final char OP_CLEAR = 'C';
    private static final char OP_REMOVE = '<';
    private static final char OP_FLOAT = '.';

    /** Maximum auhrized number (in CENTS - 9999999 = 99999.99€) */
    private static final int MAX_NUMBER = 9999999;

    /** The pattern to display price with 2 digits */
    private NumberFormat mDecimalFormat;
    /** The operation currently typed */
    private String mOperation;

    /** Current BUTTON objects */
    private Button mBtn0, mBtn1, mBtn2, mBtn3, mBtn4, mBtn5, mBtn6, mBtn7, mBtn8, mBtn9,
            mBtnAdd, mBtnSoustract, mBtnMultiply, mBtnDivise, mBtnFloat;
    /** Current ImageButton objects */
    private ImageButton mBtnRemove, mBtnClear;
    /** The operation and result TextView widgets */
    private TextView mTvOperation, mTvResult;
    /** The RelativeLayout widget for Debit, Credit and Read buttons */
    private RelativeLayout mLayoutDebit, mLayoutCredit, mLayoutRead;

    /** The String for current number (after Operator) ready to be transform into int */
    private String mCurrentNumber = "";

    /** The int for a number Before Operator */
    private int mLeftOpNumber = 0;
    /** The int for result Operator */
    private int mResultNumber = 0;
    /** The current typed operator */
    private char mCurrentOp = '\0';

    /**
     * Activity creation
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Link to correct XML view
        setContentView(R.layout.activity_cashless);

        // Apply a custom Toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(R.layout.window_title);
        TextView mTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.window_title);
        // Set custom title to the activity
        mTitle.setText(getResources().getString(R.string.cashless));
        ImageView mMenuButton = (ImageView) mActionBar.getCustomView().findViewById(R.id.menu);
        mMenuButton.setVisibility(View.GONE);

        // Create the Logs
        LogManager.getInstance();
        LogManager.write(0, LOG_TAG, "Opening Application...");

        // Hook up UI views
        mBtn0 = (Button) findViewById(R.id.btn0);
        mBtn1 = (Button) findViewById(R.id.btn1);
        mBtn2 = (Button) findViewById(R.id.btn2);
        mBtn3 = (Button) findViewById(R.id.btn3);
        mBtn4 = (Button) findViewById(R.id.btn4);
        mBtn5 = (Button) findViewById(R.id.btn5);
        mBtn6 = (Button) findViewById(R.id.btn6);
        mBtn7 = (Button) findViewById(R.id.btn7);
        mBtn8 = (Button) findViewById(R.id.btn8);
        mBtn9 = (Button) findViewById(R.id.btn9);
        mBtnAdd = (Button) findViewById(R.id.btnAdd);
        mBtnSoustract = (Button) findViewById(R.id.btnSoustract);
        mBtnMultiply = (Button) findViewById(R.id.btnMultiply);
        mBtnDivise = (Button) findViewById(R.id.btnDivise);
        mBtnRemove = (ImageButton) findViewById(R.id.btnRemove);
        mBtnClear = (ImageButton) findViewById(R.id.btnClear);
        mBtnFloat = (Button) findViewById(R.id.btnFloat);
        mTvOperation = (TextView) findViewById(R.id.tvDetails);
        mLayoutDebit = (RelativeLayout) findViewById(R.id.layoutDebit);
        mLayoutCredit = (RelativeLayout) findViewById(R.id.layoutCredit);
        mLayoutRead = (RelativeLayout) findViewById(R.id.layoutRead);
        mTvResult = (TextView) findViewById(R.id.tvResult);

        // Add actions to buttons
        mBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_0);
            }
        });
        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_1);
            }
        });
        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_2);
            }
        });
        mBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_3);
            }
        });
        mBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_4);
            }
        });
        mBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_5);
            }
        });
        mBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_6);
            }
        });
        mBtn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_7);
            }
        });
        mBtn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_8);
            }
        });
        mBtn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(NUMBER_9);
            }
        });
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(OP_ADD);
            }
        });
        mBtnSoustract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(OP_SOUSTRACT);
            }
        });
        mBtnMultiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(OP_MUTIPLY);
            }
        });
        mBtnDivise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(OP_DIVISE);
            }
        });
        mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(OP_REMOVE);
            }
        });
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(OP_CLEAR);
            }
        });
        mBtnFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToOperation(OP_FLOAT);
            }
        });
        // Buttons action
        // DEBIT
        mLayoutDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive result can be debited. VALUE is an int in cents, so 12.50 € is
                // sent as 1250.
                if (mResultNumber > 0) {
                    // Open CashlessReader Activity in DEBIT mode
                    Intent i = new Intent(CashlessActivity.this, CashlessReaderActivity.class);
                    // With CLEAR_TOP, if a CashlessReaderActivity is already in the task, the
                    // activities above it are closed rather than a second one being stacked.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // ACTION codes used by this screen: 0 read, 1 debit, 2 credit.
                    i.putExtra("ACTION", 1);
                    i.putExtra("VALUE", mResultNumber);
                    startActivity(i);
                }
            }
        });
        // CREDIT
        mLayoutCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultNumber > 0) {
                    // Open CashlessReader Activity in CREDIT mode
                    Intent i = new Intent(CashlessActivity.this, CashlessReaderActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("ACTION", 2);
                    i.putExtra("VALUE", mResultNumber);
                    startActivity(i);
                }
            }
        });
        // READ
        mLayoutRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open CashlessReader Activity in READ One mode
                Intent i = new Intent(CashlessActivity.this, CashlessReaderActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("ACTION", 0);
                // A read carries no amount, so VALUE is 0.
                i.putExtra("VALUE", 0);
                startActivity(i);
            }
        });

        // Initialize pattern to display price with 2 digits
        mDecimalFormat = DecimalFormat.getInstance();
        // Always exactly two decimals and at least one integer digit, in the default locale: 0
        // shows as 0.00, or 0,00 where the decimal separator is a comma, and 12.5 shows as 12.50.
        mDecimalFormat.setMaximumFractionDigits(2);
        mDecimalFormat.setMinimumFractionDigits(2);
        mDecimalFormat.setMinimumIntegerDigits(1);

        // Initialize the Screen
        mTvResult.setText(mDecimalFormat.format(0) + " " + '\u20ac');

        // Initialize the operation
        mOperation = "";
        mTvOperation.setText(mOperation);
    }

    /**
     * No options menu is shown for this activity
     *
     * @param menu
     * @return always true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so no menu items exist even though this returns true.
        return true;
    }

    /**
     * Handle action bar item clicks, calling parent otherwise
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This function allow user to add the chracter to the calculator operation (adding, soustract,
     * multiply, divise...
     * @param c The char to add
     */
    private void addToOperation(char c) {
        // Actions for OPERATORS
        switch (c) {
            // An operator first folds the typed number into the result. If nothing was typed,
            // calculateResult does nothing and the key only replaces the pending operator. For
            // example, 12 + 3 followed by '-' leaves a left number of 1500 cents and the operator
            // '-'.
            case OP_ADD:
            case OP_DIVISE:
            case OP_MUTIPLY:
            case OP_SOUSTRACT:
                // Calculate from currentnumber
                calculateResult();
                mCurrentOp = c;
                break;
            case OP_FLOAT:
                // A point is added at most once per number. Pressed first, it gives "0.", so
                // Float.valueOf always sees a digit before the point.
                if (mCurrentNumber.length() > 0) {
                    // Already have at least one number -> add the floating point
                    if (mCurrentNumber.indexOf(c) == -1) {
                        // Add '.' only if it's not already present
                        mCurrentNumber += c;
                    }
                 }
                else {
                    // First digit : add 0 before the floating point
                    mCurrentNumber += "0.";
                }
                break;
            case NUMBER_0:
            case NUMBER_1:
            case NUMBER_2:
            case NUMBER_3:
            case NUMBER_4:
            case NUMBER_5:
            case NUMBER_6:
            case NUMBER_7:
            case NUMBER_8:
            case NUMBER_9:
                // A lone "0" is dropped before the new digit, so "0" then 5 gives "5". "0." is two
                // characters long and is kept.
                if ((mCurrentNumber.length() == 1) && (mCurrentNumber.charAt(0) == '0')) {
                    // Leading 0 followed by a digit: the 0 is replaced by the digit
                    mCurrentNumber = mCurrentNumber.substring(0, mCurrentNumber.length()-1);
                }
                // Add the digit if the value stays within MAX_NUMBER without floating point,
                // or if there are less than 2 digits after the floating point
                if (((Float.valueOf(mCurrentNumber + c)*100 <= MAX_NUMBER) && (mCurrentNumber.indexOf('.') == -1))
                        || (mCurrentNumber.indexOf((char)46) > (mCurrentNumber.length()-1-2))) { // 46 is char for '.' in ASCII
                    // Reached without a point only while the new value stays within MAX_NUMBER
                    // cents: "99999" passes and "999999" does not. With a point, it is reached
                    // only while fewer than two digits follow it: "12.3" has the point at index 2,
                    // and 2 > 4-3, so "12.34" is accepted; for "12.34", 2 > 5-3 fails and the
                    // digit is refused.
                    mCurrentNumber += c;
                    // Evaluate after adding
                    updateResult();
                }
                break;
            // While digits remain, the last character is removed. With none left, the pending
            // operator is removed and the left number becomes editable text again.
            case OP_REMOVE:
                // Remove: current OP or last char
                if (mCurrentNumber.length() > 0) {
                    // Get rid of last digit/point
                    mCurrentNumber = mCurrentNumber.substring(0, mCurrentNumber.length()-1);
                    // Evaluate after adding
                    updateResult();
                }
                else {
                    // No digit : must be an Operator ?
                    if (mCurrentOp != '\0') {
                        mCurrentOp = '\0';
                        // Float text form: 1500 cents becomes "15.0", which still allows one more
                        // decimal digit. The result is not recomputed here.
                        mCurrentNumber += (mLeftOpNumber/100.0f);
                    }
                }
                break;
            // Clear resets all state and the result display; the operation line is rebuilt empty
            // below.
            case OP_CLEAR:
                // Reset all
                mCurrentNumber = "";
                mCurrentOp = '\0';
                mLeftOpNumber = 0;
                mResultNumber = 0;
                mTvResult.setText(mDecimalFormat.format(0) + " " + '\u20ac');
                break;
        }
        // Calculate the current opetion (OP + NUMBER + OP + NUMBER...)
        mOperation = "";
        // '\0' marks that no operator is pending.
        if (mCurrentOp != 0) {
            // If there is an Operator store this left number &  Operator
            mOperation += (mLeftOpNumber / 100.0f) + " ";
            mOperation += mCurrentOp + " ";
        }
        mOperation += mCurrentNumber;
        if (mOperation.isEmpty()) {
            mTvOperation.setText(" ");
        }
        else {
            mTvOperation.setText(mOperation);
        }
    }


    /**
     * Calculate and display the result on the fly.
     * this function is to be call every time the user adds or removes a digit of the operation
     * Warning: assume that the number of digits after floating point is not superior than 2.
     */
    private void updateResult() {
        // Transform Number String to INT (solve to avoid conversion problem between float and double)
        int rightNumber = 0;
        // An empty number counts as 0, so right after an operator the preview is the left number
        // combined with 0.
        if (mCurrentNumber.length() > 0) {
            // Get the number
            float temp = Float.valueOf(mCurrentNumber); // Metre OP String en Float
            rightNumber = Math.round(temp * 100); // Convert to int value in cents: 12.34€ => 1234
        }

        // check the operator
        switch (mCurrentOp) {
            // This is only a preview: mLeftOpNumber and mCurrentNumber stay as they are, and
            // calculateResult commits them.
            case OP_ADD:
                mResultNumber =  mLeftOpNumber + rightNumber;
                break;
            case OP_SOUSTRACT:
                mResultNumber =  mLeftOpNumber - rightNumber;
                break;
            case OP_DIVISE:
                if (rightNumber != 0) {
                    // Both operands are in cents, so the left one is scaled by 100 first: 1500 /
                    // 300 becomes 150000 / 300 = 500, which is 5.00 €. Integer division truncates.
                    // With the left number at most 9999999, left*100 is 999999900, which fits in
                    // an int.
                    mResultNumber = (mLeftOpNumber*100) / rightNumber;
                }	// else mResultNumber equals mLeftOpNumber
                else mResultNumber = mLeftOpNumber;
                break;
            case OP_MUTIPLY:
                // Cents times cents must be divided by 100: 1500 × 300 = 450000, and /100 gives
                // 4500, which is 45.00 €.
                if (rightNumber != 0) {
                    // Computed on long to avoid int overflow, then capped
                    mResultNumber = (int) Math.min(((long) mLeftOpNumber * rightNumber) / 100, MAX_NUMBER);
                }	// else mResultNumber equals mLeftOpNumber
                else mResultNumber = mLeftOpNumber;
                break;
            default:
                // With no operator, the typed number itself is the result.
                mResultNumber = rightNumber;
                break;
        }

        // Verify that the result is still accurate (not less than Zero, not more than MAX_NUMBER)
        if (mResultNumber > MAX_NUMBER) mResultNumber = MAX_NUMBER;
        // 5 - 8 gives 0.00, never -3.00.
        if (mResultNumber < 0) mResultNumber = 0;

        // resultNumber value in € = resultNumber value in cents / 100
        float temp = mResultNumber/100.0f;

        // Display the result
        mTvResult.setText(mDecimalFormat.format(temp) + " " + '\u20ac');
    }

    /**
     * Calculate the result of operation and display it in the screen.
     * this function is to be call when the user presses an operator
     */
    private void calculateResult() {
        // If nothing was typed since the last operator, the result, the left number and the
        // operator are all left untouched.
        if (mCurrentNumber.length() > 0) {
            // Transform Number String to INT (solve to avoid conversion problem between float and double)
            int rightNumber = 0;
            // Get the number
            float temp = Float.valueOf(mCurrentNumber); // Metre OP String en Float
            rightNumber = Math.round(temp * 100); // Convert to int value in cents: 12.34€ => 1234

            // check the operator
            switch (mCurrentOp) {
                case OP_ADD:
                    mResultNumber =  mLeftOpNumber + rightNumber;
                    break;
                case OP_SOUSTRACT:
                    mResultNumber =  mLeftOpNumber - rightNumber;
                    break;
                case OP_DIVISE:
                    // With a zero divisor or multiplier, mResultNumber keeps the value it already
                    // had.
                    if (rightNumber != 0) {
                    mResultNumber = (mLeftOpNumber*100) / rightNumber;
                    }
                    break;
                case OP_MUTIPLY:
                    if (rightNumber != 0) {
                        // Computed on long to avoid int overflow, then capped
                        mResultNumber = (int) Math.min(((long) mLeftOpNumber * rightNumber) / 100, MAX_NUMBER);
                    }
                    break;
                default:
                    mResultNumber = rightNumber;
                    break;
            }

            // Verify that the result is still accurate (not less than Zero, not more than MAX_NUMBER)
            if (mResultNumber > MAX_NUMBER) mResultNumber = MAX_NUMBER;
            if (mResultNumber < 0) mResultNumber = 0;

            // Start a new operation: the result becomes the left number, no operator
            mCurrentNumber = "";
            // The operator is cleared here, and addToOperation sets the new one right after this
            // returns.
            mCurrentOp = '\0';
            mLeftOpNumber = mResultNumber;

            // resultNumber value in € = resultNumber value in cents / 100
            temp = mResultNumber/100.0f;

            // Display the result
            mTvResult.setText(mDecimalFormat.format(temp) + " " + '\u20ac');
        }
    }
}
