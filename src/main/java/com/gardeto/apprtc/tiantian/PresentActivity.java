/*
 * Lets the signed-in user buy a lesson or exam product as a gift for another user, once the server
 * has checked that user's id. The id typed into usernameInput is looked up through the ApiService
 * built in onCreate. The response sets the shared confirmed flag, and on success it also locks the
 * input and the confirm button. Each product image then reads confirmed: when true it opens
 * BuyProductNomal with level, type, an optional duration, the presentee id and a presentpage flag;
 * otherwise it shows a dialog asking for an id. The local UserInfo2 record from Realm is used to
 * reject gifting to oneself and to decide whether the staff exam button appears, and back
 * navigation returns to BuyProductActivity.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;

public class PresentActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Set once in onCreate from ApiServiceFactory and used only by lookupPresentee, which runs
     * only from the confirm button's click handler, so it is always set before use.
     */
    ApiService api;
    io.realm.Realm realm;
    /**
     * First UserInfo2 row in the default Realm, read in onCreate; lookupPresentee compares its id
     * with the looked-up user's id to refuse a gift to oneself.
     */
    UserInfo2 ownInfo;
    /**
     * Becomes true only after a successful lookup of a user who is not an instructor and not the
     * current user. Every product click handler checks it before opening the purchase screen. Once
     * true, the input and confirm button are disabled, so it stays true for the life of this
     * activity instance.
     */
    boolean confirmed = false;

    TextView presentText;
    ImageView normal25Image;
    ImageView normal45Image;
    ImageView advanced25Image;
    ImageView advanced45Image;

    ImageView examNormalImage;
    ImageView examAdvancedImage;
    ImageView examHighImage;

    Button confirmButton;
    EditText usernameInput;
    TextView confirmText;

    /**
     * Captured from usernameInput each time the confirm button is tapped and sent as the "name"
     * extra. Because a successful lookup disables both the input and the button, the value sent
     * matches the id that was confirmed.
     */
    String presenteeId;

    //lookup presentee
    UserInfo presenteeInfo;

    /**
     * Builds a new Dialog on every call from reservation_fail_dialog, shows it, then fills
     * textView57 with the message; button13 only dismisses it. This is separate from the reusable
     * dialog set up in onCreate.
     */
    public void showDialog(String message){
        final Dialog dialog = new Dialog(PresentActivity.this);
        dialog.setContentView(R.layout.reservation_fail_dialog);
        dialog.show();

        TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
        dialogText.setText(message);
        Button dionButton = (Button)dialog.findViewById(R.id.button13);
        dionButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }
        );
    }

    void lookupPresentee(String id){
        // The call is asynchronous, so confirmed and the on-screen texts keep their old values
        // until a callback runs. Three outcomes give the same red id_not_found text: an instructor
        // account, the user's own id, and any non-success HTTP status.
        api.getUserInfo(id).enqueue(new retrofit2.Callback<UserInfo>() {
            @Override
            public void onResponse(retrofit2.Call<UserInfo> call, retrofit2.Response<UserInfo> response) {
                // The response can arrive after the user has left the screen; returning here
                // avoids updating views and showing dialogs on a finishing activity.
                if (isFinishing()) return;
                Log.d("PresentActivity", "" + response.code());
                if (response.isSuccessful()) {
                    Log.d("PresentActivity", "" + response.body().toString());
                    presenteeInfo = response.body();
                    // Instructor accounts get the same message as an unknown id, so the user sees
                    // no difference between the two cases.
                    if(presenteeInfo.getUserType().equals("instructor")){
                        confirmText.setText(getString(R.string.id_not_found));
                        confirmText.setTextColor(Color.RED);
                        confirmed = false;
                        showDialog(getString(R.string.id_not_found));

                    }else if(presenteeInfo.getId() == ownInfo.getId()){
                        // Reached when the looked-up id equals the current user's id, compared
                        // with ==, so a user cannot send a gift to their own account.
                        confirmText.setText(getString(R.string.id_not_found));
                        confirmText.setTextColor(Color.RED);
                        confirmed = false;
                        showDialog(getString(R.string.id_not_found));
                    }else {
                        confirmText.setText(presenteeInfo.getName() + " " + getString(R.string.confirmed_normally));
                        confirmText.setTextColor(Color.BLUE);
                        // Disabling both controls freezes presenteeId. No shown code enables them
                        // again, so choosing another recipient means reopening this activity.
                        usernameInput.setEnabled(false);
                        confirmButton.setEnabled(false);
                        confirmed = true;
                        // Only this dialog call catches BadTokenException, which the window
                        // manager throws when the activity's window token is no longer valid.
                        try{
                            showDialog(getString(R.string.confirmed_normally));
                        }catch (WindowManager.BadTokenException s){
                            s.printStackTrace();
                        }

                    }
                }else{
                    try {
                        // The error body is read first, so if reading it throws IOException the
                        // text, colour and dialog steps below are skipped. In that case confirmed
                        // stays false, because a lookup can only start while the confirm button is
                        // enabled, which means no earlier lookup succeeded.
                        Log.d("PresentActivity fail", response.errorBody().string());
                        confirmText.setText(getString(R.string.id_not_found));
                        confirmText.setTextColor(Color.RED);
                        confirmed = false;
                        showDialog(getString(R.string.id_not_found));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UserInfo> call, Throwable t) {
                // Only host-resolution failures give feedback, as a short toast. Any other failure
                // leaves the screen and confirmed unchanged, so the user can tap confirm again.
                if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                    Toast.makeText(PresentActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Both extras default to false when the launching intent lacks them. They are copied onto
        // the new intent so BuyProductActivity learns where the flow started. finish() then
        // removes this screen so it is not left on the back stack.
        Intent intent = getIntent();
        boolean fromproductlist = intent.getBooleanExtra("productlist", false);
        boolean fromreservationlist = intent.getBooleanExtra("reservation",false);
        Intent buyProductActivity = new Intent(PresentActivity.this, BuyProductActivity.class);
        buyProductActivity.putExtra("productlist", fromproductlist);
        buyProductActivity.putExtra("reservation", fromreservationlist);
        startActivity(buyProductActivity);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present);
        presentText = (TextView) findViewById(R.id.presentText);
        presentText.setText(getString(R.string.gift_product) + " " + getString(R.string.send_gift_to_friends));
        confirmButton = (Button) findViewById(R.id.comfirmdone);
        usernameInput = (EditText) findViewById(R.id.usernameText);
        confirmText = (TextView) findViewById(R.id.comfirmText);
        // confirmText starts hidden; lookupPresentee only changes its text and colour.
        confirmText.setVisibility(View.GONE);

        getSupportActionBar().setDisplayOptions(16);
        // The custom title_center view replaces the standard title, and its mytext view is set to
        // send_gift just below.
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.my_info);
        ((TextView)getSupportActionBar().getCustomView().findViewById(R.id.mytext)).setText(R.string.send_gift);

        // The factory is initialised before the service is requested. This all happens in
        // onCreate, so api is ready before any click handler can call lookupPresentee.
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(PresentActivity.this);
        apiServiceFactory.init();
        api = apiServiceFactory.getApiService();

        normal25Image = (ImageView)findViewById(R.id.presentNormar25);
        normal45Image = (ImageView)findViewById(R.id.presentNormar45);
        advanced25Image = (ImageView)findViewById(R.id.presentAdvanced25);
        advanced45Image = (ImageView)findViewById(R.id.presentAdvanced45);
        // Hidden by default and shown below only for usernames starting with "staffdemo".
        final Button createExamButton = (Button)findViewById(R.id.button31);
        createExamButton.setVisibility(View.GONE);

        examNormalImage = (ImageView)findViewById(R.id.examnomal2);
        examAdvancedImage = (ImageView)findViewById(R.id.examadvance2);
        examHighImage = (ImageView)findViewById(R.id.examhigh2);
        realm = io.realm.Realm.getDefaultInstance();

        // A stored UserInfo2 record must exist, since the same query below is dereferenced
        // directly through userData.getUsername().
        ownInfo = (UserInfo2)realm.where(UserInfo2.class).findFirst();

        //alert dialog
        final Dialog dialog = new Dialog(PresentActivity.this);
        // This one dialog is shared by every click handler below. Each handler rewrites textView57
        // before calling show, so the text always matches the latest action.
        dialog.setContentView(R.layout.reservation_fail_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);
        Button dionButton = (Button)dialog.findViewById(R.id.button13);
        dionButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }
        );
        //end alert dialog

        UserInfo2 userData = (UserInfo2) realm.where(UserInfo2.class).findFirst();
        // startsWith is case-sensitive: for example, "staffdemo01" shows the button but
        // "StaffDemo01" does not.
        if(userData.getUsername().startsWith("staffdemo")){
            createExamButton.setVisibility(View.VISIBLE);
        }
        createExamButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The staff button sends level "intermidiate", type "normal" and duration
                        // 25. Unlike the image handlers, it has no separate message for an id that
                        // was typed but not confirmed, so it always asks for input.
                        if(confirmed){
                            Intent nextPage = new Intent(PresentActivity.this, BuyProductNomal.class);
                            nextPage.putExtra("level", "intermidiate");
                            nextPage.putExtra("type", "normal");
                            nextPage.putExtra("name", presenteeId);
                            nextPage.putExtra("duration", 25);
                            nextPage.putExtra("presentpage", true);
                            startActivity(nextPage);
                        }else{
                            TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
                            dialogText.setText(getString(R.string.please_input_id));
                            dialog.show();
                        }
                    }
                }
        );
        // The four lesson images all send type "normal" and differ only in level ("beginning" or
        // "advanced") and the int duration extra (25 or 45). Each handler has three cases:
        // confirmed opens the purchase screen; typed text without a successful lookup asks the
        // user to check the id; empty input asks for an id.
        normal25Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(confirmed){
                            Intent nextPage = new Intent(PresentActivity.this, BuyProductNomal.class);
                            nextPage.putExtra("level", "beginning");
                            nextPage.putExtra("type", "normal");
                            nextPage.putExtra("name", presenteeId);
                            nextPage.putExtra("duration", 25);
                            nextPage.putExtra("presentpage", true);
                            startActivity(nextPage);
                        }else if(!usernameInput.getText().toString().equals("")){
                            // Text is present but no lookup has succeeded yet: none was started,
                            // the last one failed, or one is still waiting for a response.
                            showDialog(getString(R.string.check_id_again));
                        }else{
                            TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
                            dialogText.setText(getString(R.string.please_input_id));
                            dialog.show();
                        }
                    }
                }
        );

        normal45Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(confirmed){
                            Intent nextPage = new Intent(PresentActivity.this, BuyProductNomal.class);
                            nextPage.putExtra("level", "beginning");
                            nextPage.putExtra("type", "normal");
                            nextPage.putExtra("name", presenteeId);
                            // Same as the 25-minute handler above except for duration 45, read by
                            // BuyProductNomal through the same "duration" key.
                            nextPage.putExtra("duration", 45);
                            nextPage.putExtra("presentpage", true);
                            startActivity(nextPage);
                        }else if(!usernameInput.getText().toString().equals("")){
                            showDialog(getString(R.string.check_id_again));
                        }else{
                            TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
                            dialogText.setText(getString(R.string.please_input_id));
                            dialog.show();
                        }
                    }
                }
        );

        // Advanced lesson at 25 minutes; only the level string differs from normal25Image.
        advanced25Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(confirmed){
                            Intent nextPage = new Intent(PresentActivity.this, BuyProductNomal.class);
                            nextPage.putExtra("level", "advanced");
                            nextPage.putExtra("type", "normal");
                            nextPage.putExtra("name", presenteeId);
                            nextPage.putExtra("duration", 25);
                            nextPage.putExtra("presentpage", true);
                            startActivity(nextPage);
                        }else if(!usernameInput.getText().toString().equals("")){
                            showDialog(getString(R.string.check_id_again));
                        }else{
                            TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
                            dialogText.setText(getString(R.string.please_input_id));
                            dialog.show();
                        }
                    }
                }
        );

        // Advanced lesson at 45 minutes, combining the "advanced" level with duration 45.
        advanced45Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(confirmed){
                            Intent nextPage = new Intent(PresentActivity.this, BuyProductNomal.class);
                            nextPage.putExtra("level", "advanced");
                            nextPage.putExtra("type", "normal");
                            nextPage.putExtra("name", presenteeId);
                            nextPage.putExtra("duration", 45);
                            nextPage.putExtra("presentpage", true);
                            startActivity(nextPage);
                        }else if(!usernameInput.getText().toString().equals("")){
                            showDialog(getString(R.string.check_id_again));
                        }else{
                            TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
                            dialogText.setText(getString(R.string.please_input_id));
                            dialog.show();
                        }
                    }
                }
        );

        // The three exam images send type "exam" with no duration extra. The normal, advanced and
        // high images map to levels "beginning", "intermidiate" and "advanced" respectively.
        examNormalImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(confirmed){
                            Intent nextPage = new Intent(PresentActivity.this, BuyProductNomal.class);
                            nextPage.putExtra("level", "beginning");
                            nextPage.putExtra("type", "exam");
                            nextPage.putExtra("name", presenteeId);
                            nextPage.putExtra("presentpage", true);
                            startActivity(nextPage);
                        }else if(!usernameInput.getText().toString().equals("")){
                            showDialog(getString(R.string.check_id_again));
                        }else{
                            TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
                            dialogText.setText(getString(R.string.please_input_id));
                            dialog.show();
                        }
                    }
                }
        );

        // Middle exam level; the level string "intermidiate" is spelled the same as in the staff
        // button's extra.
        examAdvancedImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(confirmed){
                            Intent nextPage = new Intent(PresentActivity.this, BuyProductNomal.class);
                            nextPage.putExtra("level", "intermidiate");
                            nextPage.putExtra("type", "exam");
                            nextPage.putExtra("name", presenteeId);
                            nextPage.putExtra("presentpage", true);
                            startActivity(nextPage);
                        }else if(!usernameInput.getText().toString().equals("")){
                            showDialog(getString(R.string.check_id_again));
                        }else{
                            TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
                            dialogText.setText(getString(R.string.please_input_id));
                            dialog.show();
                        }
                    }
                }
        );

        // Highest exam image, sending level "advanced" with type "exam", so it shares the level
        // string with the advanced lesson images.
        examHighImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(confirmed){
                            Intent nextPage = new Intent(PresentActivity.this, BuyProductNomal.class);
                            nextPage.putExtra("level", "advanced");
                            nextPage.putExtra("type", "exam");
                            nextPage.putExtra("name", presenteeId);
                            nextPage.putExtra("presentpage", true);
                            startActivity(nextPage);
                        }else if(!usernameInput.getText().toString().equals("")){
                            showDialog(getString(R.string.check_id_again));
                        }else{
                            TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
                            dialogText.setText(getString(R.string.please_input_id));
                            dialog.show();
                        }

                    }
                }
        );

        // Reads the current text on each tap. Empty input shows please_enter_presentee_id without
        // a network call. Any other text, including spaces, is sent to the server exactly as
        // typed, with no trimming.
        confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenteeId = usernameInput.getText().toString();
                        if (presenteeId.equals("")) {
                            TextView dialogText = (TextView)dialog.findViewById(R.id.textView57);
                            dialogText.setText(getString(R.string.please_enter_presentee_id));
                            dialog.show();
                        } else {
                            lookupPresentee(presenteeId);
                        }

                    }
                }
        );

    }

}
