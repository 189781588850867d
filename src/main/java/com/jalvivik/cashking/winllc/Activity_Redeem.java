/*
 * Collects a name, number and mail for a points redemption and, when the stored total is high
 * enough, writes a record to the Firebase database and zeroes the total. The total is read once
 * from the "mytotal" preferences when the screen is created, so the click handler never sees
 * changes made after that. A successful submission resets the total shared with
 * Activity_Spin_Wheel, both in its static field and in preferences, then shows a confirmation
 * dialog whose button closes this screen.
 */
package com.jalvivik.cashking.winllc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Activity_Redeem extends AppCompatActivity{
    EditText name,number,mail;
    Button btn_submit;
    String user_no;
    private DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_activity);

        mDatabase = FirebaseDatabase.getInstance().getReference();
        name = (EditText) findViewById(R.id.name);
        number =(EditText) findViewById(R.id.number);
        mail =(EditText) findViewById(R.id.mail);
        btn_submit =(Button) findViewById(R.id.redeem_submit);
        getSupportActionBar().hide();

        final SharedPreferences score = getSharedPreferences("mytotal",MODE_PRIVATE);
        // A missing "totall" entry yields -1, which is below every threshold and so ends in the
        // "minimum 50000 points" toast.
        final int  totalPoints = score.getInt("totall", -1);
        final String pointsText = Integer.toString(totalPoints);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user_no = number.getText().toString();
                // Only the number field is required; empty name or mail fields still pass this
                // check.
                if (TextUtils.isEmpty(user_no)) {
                    Toast.makeText(Activity_Redeem.this, "Fill The Details", Toast.LENGTH_SHORT).show();
                }
                else if (totalPoints>=50000 && totalPoints<100000)
                {
                    // The record carries the three field texts plus the total as text, captured
                    // when the screen opened.
                    Data data = new Data(name.getText().toString(),number.getText().toString(),mail.getText().toString(),pointsText);
                    // push() creates a child with a new unique key under "Redeem", so each
                    // submission adds a record rather than overwriting an earlier one.
                    mDatabase.child("Redeem").push().setValue(data);
                    // Disabling the button keeps a second tap from pushing another record before
                    // the dialog closes the screen.
                    btn_submit.setEnabled(false);
                    // The static total is reset first and then written to the same preference key
                    // Activity_Spin_Wheel reads on create, so the in-memory and stored totals both
                    // become 0.
                    Activity_Spin_Wheel.tot = 0;
                    SharedPreferences settings = getSharedPreferences("mytotal",MODE_PRIVATE);
                    final SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("totall", Activity_Spin_Wheel.tot);
                    editor.commit();
                    // Activity_Spin_Wheel clears this static view when its screen is destroyed, so
                    // the label is refreshed only while it is still set.
                    if (Activity_Spin_Wheel.total != null) {
                        Activity_Spin_Wheel.total.setText(String.valueOf(Activity_Spin_Wheel.tot));
                    }
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Redeem.this);
                    builder1.setTitle("Congratulation!,PayTm/PayPal Money ");
                    builder1.setMessage("Your Money Credited Within 72 Hours");
                    builder1.setPositiveButton("yes",new ConfirmDialogListener());
                    AlertDialog dialog = builder1.create();
                    dialog.show();
                }
                else if(totalPoints>=100000){
                    Data data = new Data(name.getText().toString(),number.getText().toString(),mail.getText().toString(),pointsText);
                    mDatabase.child("Redeem").push().setValue(data);
                    btn_submit.setEnabled(false);
                    Activity_Spin_Wheel.tot = 0;
                    SharedPreferences settings = getSharedPreferences("mytotal",MODE_PRIVATE);
                    final SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("totall", Activity_Spin_Wheel.tot);
                    editor.commit();
                    if (Activity_Spin_Wheel.total != null) {
                        Activity_Spin_Wheel.total.setText(String.valueOf(Activity_Spin_Wheel.tot));
                    }
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Redeem.this);
                    builder1.setTitle("Congratulation!,PayTm/PayPal Money ");
                    builder1.setMessage("Your Money Credited Within 72 Hours");
                    builder1.setPositiveButton("yes",new ConfirmDialogListener());
                    AlertDialog dialog = builder1.create();
                    dialog.show();
                }

                else{
                    Toast.makeText(Activity_Redeem.this, "You need minimum 50000 points", Toast.LENGTH_SHORT).show();
                }
            }
            // Shows a toast and then finishes this activity, returning to the screen that started
            // it.
            class ConfirmDialogListener implements DialogInterface.OnClickListener {

                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(Activity_Redeem.this,"Congrets..",Toast.LENGTH_LONG).show();
                    Activity_Redeem.this.finish();
                }


            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
