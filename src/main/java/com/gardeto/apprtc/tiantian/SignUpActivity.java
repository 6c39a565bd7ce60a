/*
 * Drives a sign-up screen. It checks the typed account fields, gets a phone verification code from
 * the server and checks it, fills cascading province, city and district pickers from a local
 * SQLite file copied out of the assets, and submits the collected Userdata. Control moves through
 * callbacks: the SMS button leads to requestSmsCode and sendSmsToken, each edit of the code field
 * calls checkVerificationCode, and the submit button runs local checks, an asynchronous username
 * check, further checks, then registerUser and on success reserveUser. The callbacks share state
 * through fields, mainly authorized, requestInFlight and countdownRunning, and through the
 * "tokens" SharedPreferences. onCreate must copy the database before it opens it and reads the
 * province list.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen state is kept in fields because the many anonymous callbacks below read and change it
 * after onCreate returns. onCreate sets most of these fields, so every other method assumes it has
 * already run.
 */
public class SignUpActivity extends android.support.v7.app.d  {
    /**
     * Opened in onCreate on the copied district file. The province, city and district queries
     * below all read through this handle.
     */
    SQLiteDatabase database;

    EditText phoneInput;
    EditText verificationInput;
    Button smsButton;
    /**
     * Opened in onCreate on the private "tokens" file. It holds the SMS secret, phone and expiry
     * from sendSmsToken, and the access and refresh tokens from registerUser.
     */
    SharedPreferences prefs;
    /**
     * Shared editor for prefs. Values written through it are read back through prefs only after
     * commit, so the callers commit before they read.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Serves every request until a successful registration replaces it with one built by
     * ApiServiceFactory. reserveUser therefore runs on the replacement.
     */
    ApiService apiService;
    c.m retrofit;

    TextView timerText;
    ImageView policyCheck;
    ImageView agreementCheck;
    String logTag = "SignUpActivity";
    TextView confirmationText;
    io.realm.m realm;
    /**
     * Taken from Userdata.getInstance() in onCreate. The submit handler fills it field by field,
     * and the SMS and code checks overwrite its secret.
     */
    public Userdata userData;
    /**
     * Province names from getProvinces, in _ID order. The province spinner's positions index this
     * array, so position 0 is the row that getCities queries with _PID 1.
     */
    String[] provinceNames;
    /**
     * City _ID strings for the currently selected province, in the same order as the names in the
     * city spinner. The city listener indexes this array by spinner position, so the province
     * listener must fill it before the city list changes.
     */
    String[] cityIds;
    /**
     * Becomes true only when the server accepts a six-character code in checkVerificationCode, and
     * becomes false when a check fails. Submit refuses to register while this is false, and
     * registerUser's error path shows its dialog only while it is false.
     */
    boolean authorized = false;
    boolean registering = false;
    static private int sequence = 1;
    TextView policyLink;
    TextView privacyLink;

    /**
     * Read by the background countdown thread on every pass. False makes the thread exit without
     * posting the time-over message. A new SMS request or a successful verification sets it false,
     * and it is set true just before a new countdown thread starts.
     */
    boolean countdownRunning = true;
    /**
     * Guards against duplicate SMS and register requests. sendSmsToken and the final submit step
     * set it true before sending. Every callback or validation failure that ends the attempt sets
     * it back to false so the user can try again.
     */
    boolean requestInFlight = false;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Copies the bundled "Districtss.db" asset to "Districtss2.db" under a fixed absolute path,
     * creating the folder tree first. The copy is skipped once the target holds any bytes, so
     * later launches keep the file that already exists.
     */
    public static void copyDatabaseFromAssets(Context context) {
        File datapath = new File("data/data/com.nortevik.TianTian/databases");
        Log.d("database", datapath.exists() + "");
        if (!datapath.exists())
            datapath.mkdirs();
        File db = new File(datapath, "Districtss2.db");
        // A file that does not exist reports length 0, so the first launch goes on to copy and
        // every later launch returns here.
        if (db.length()>0)
            return;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream inputStream = am.open("Districtss.db", AssetManager.ACCESS_BUFFER);
            // The asset is read into one buffer sized by available() and then written out whole in
            // one write call.
            long size = inputStream.available();
            byte[] byteBuffer = new byte[(int) size];
            inputStream.read(byteBuffer);
            inputStream.close();
            // The target is created empty before the stream opens. If the write fails after this
            // point, the file can stay at 0 bytes, and the length check above will allow another
            // copy attempt next time.
            db.createNewFile();
            FileOutputStream fos = new FileOutputStream(db);
            fos.write(byteBuffer);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the user's reservation data after registration, stores it locally through realm,
     * then moves to SignUpCompleted. It runs only from registerUser's success path, after
     * apiService has been rebuilt there.
     */
    void reserveUser() {
        c.b_2<UserInfo2> call = apiService.getUserReservation();
        call.a(new c.d<UserInfo2>() {
            @Override
            public void onResponse(c.b_2<UserInfo2> call, c.l<UserInfo2> response) {
                Log.d("userReservation", response.a() + "");
                // Only this branch stores the data and leaves the screen. Any other response is
                // logged and the user stays on the sign-up form.
                if (response.d()) {
                    UserInfo2 newUserInfo = response.e();
                    realm.b();
                    // The returned UserInfo2 is stored first, so the lookup by the response's id
                    // below can find the record that receives the reservation list.
                    realm.b(newUserInfo);
                    realm.c();
                    realm.b();
                    ((UserInfo2) realm.b(UserInfo2.class).a("id", response.e().getId()).b())
                            .setReservationList(realm.a(response.e().getReservationList()));
                    realm.c();
                    Log.d("UserReservationActivity", ((UserInfo2) realm.b(UserInfo2.class).a("id", response.e().getId()).b()).getReservations().toString());
                    // Navigation happens only after both realm steps above. finish() removes the
                    // sign-up screen so Back does not return to it.
                    Intent intent = new Intent(SignUpActivity.this, SignUpCompleted.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        Log.d("userReservation error", "" + response.f().e());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(c.b_2<UserInfo2> call, Throwable t) {

                UserInfo2 cacheUser = (UserInfo2) realm.b(UserInfo2.class).b();
                Log.d("UserReservation fail", String.valueOf(t.getMessage()));
                if (cacheUser != null && cacheUser.getReservations() != null)
                    Log.d("test", cacheUser.getName());
            }

        });
    }

    /**
     * Sends the filled Userdata to the register endpoint. On success it saves the returned tokens,
     * rebuilds apiService and chains into reserveUser. On an error response it shows a message
     * chosen from an error code in the body. Every outcome clears requestInFlight so the submit
     * button can run again.
     */
    void registerUser(Userdata userData) {
        c.b_2<LoginResponse> call = apiService.register(userData);
        call.a(new c.d<LoginResponse>() {
                   @Override
                   public void onResponse(c.b_2<LoginResponse> call, c.l<LoginResponse> response) {
                       Log.v("testregistercode", ":" + response.a());
                       Log.v("testregisterbody", response.b());
                       if (response.d()) {
                           // Cleared first so that a later submit is possible whatever happens in
                           // the steps that follow.
                           requestInFlight = false;
                           LoginResponse newUser = new LoginResponse();
                           newUser = response.e();
                           Log.d("oAuthtoken", newUser.toString());
                           // The tokens are committed before the factory is built, so anything
                           // that reads them from the "tokens" prefs sees the new values.
                           prefsEditor.putString("accesstoken", newUser.token.getAccessToken());
                           prefsEditor.putString("refreshtoken", newUser.token.getRefreshToken());
                           prefsEditor.commit();
                           Log.v("testgetTokne", ":" + !"".equals(prefs.getString("accesstoken", "")));
                           // A new ApiServiceFactory on the application context replaces
                           // apiService before reserveUser runs, so the reservation request goes
                           // through the rebuilt service.
                           ApiServiceFactory apiServiceFactory = new ApiServiceFactory(getApplicationContext());
                           apiServiceFactory.initialize();
                           apiService = apiServiceFactory.getApiService();
                           reserveUser();

                       } else {
                           try {
                               requestInFlight = false;
                               Log.d("authorizedCheck", authorized + "");
                               // The dialog appears only when the phone was never verified. In
                               // every case a Toast chosen from the error code follows.
                               if (!authorized) {

                                   final Dialog dialog = new Dialog(SignUpActivity.this);
                                   dialog.setContentView(R.layout.reservation_fail_dialog);
                                   dialog.show();
                                   TextView textView = (TextView) dialog.findViewById(R.id.textView57);
                                   textView.setText(getString(R.string.incorrect_verification_number));
                                   Button confirmButton = (Button) dialog.findViewById(R.id.button13);
                                   confirmButton.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           dialog.dismiss();
                                       }
                                   });

                               }
                               String errorLogs = response.f().e();
                               Log.d("register error", errorLogs);
                               // the error code sits at characters 8..10 of the error body
                               String errorcode = errorLogs.length() >= 11 ? errorLogs.substring(8, 11) : "";
                               // 103 means an incorrect recommender and 102 means an incorrect
                               // verification number. Every other code, including the empty one,
                               // shows the too-many-users message.
                               if (errorcode.equals("103")) {
                                   Toast.makeText(SignUpActivity.this, getString(R.string.incorrect_recommender), Toast.LENGTH_SHORT).show();
                               }
                               else if(errorcode.equals("102")){
                                   Toast.makeText(SignUpActivity.this, getString(R.string.incorrect_verification_number), Toast.LENGTH_SHORT).show();
                               }
                               else
                                   Toast.makeText(SignUpActivity.this, getString(R.string.too_many_users_try_later), Toast.LENGTH_SHORT).show();
                           } catch (IOException e) {
                               requestInFlight = false;
                               // handle failure to read error
                               e.printStackTrace();
                           }

                       }

                   }

                   @Override
                   public void onFailure(c.b_2<LoginResponse> call, Throwable t) {
                       // A transport failure also clears the guard so the user can resubmit.
                       requestInFlight = false;
                       Log.v("testregister fail", "error");
                       try {
                           String errormessage = String.valueOf(t.getMessage());
                           Log.v("testregister fail", errormessage);
                           // Only a message containing "Unable to resolve host" produces the
                           // not-connected Toast. Other failures are only logged.
                           if(errormessage.contains("Unable to resolve host"))
                           {
                               Toast.makeText(SignUpActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                           }

                       } catch (NullPointerException e) {
                       }

                   }
               }

        );
    }

    /**
     * Validates the number typed for the SMS button. An empty number or a number
     * PhoneNumberValidator rejects gets a dialog. A valid number stops any running countdown and
     * asks for a code. The dialog is built up front so both error branches share it.
     */
    public void requestSmsCode(String mobilePhone) {
        final Dialog dialog = new Dialog(SignUpActivity.this);
        dialog.setContentView(R.layout.reservation_fail_dialog);
        PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator();
        if (mobilePhone.equals("")) {
            dialog.show();
            TextView textView = (TextView) dialog.findViewById(R.id.textView57);
            textView.setText(getString(R.string.input_mobile_phone_number));
            Button confirmButton = (Button) dialog.findViewById(R.id.button13);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else if (phoneNumberValidator.isValid(mobilePhone)) {
            // Stops a countdown left over from an earlier request. sendSmsToken sets the flag back
            // to true only after its own request succeeds.
            countdownRunning = false;
            sendSmsToken(mobilePhone);

        } else {
            dialog.show();
            TextView textView = (TextView) dialog.findViewById(R.id.textView57);
            textView.setText(getString(R.string.incorrect_mobilephone_type));
            Button confirmButton = (Button) dialog.findViewById(R.id.button13);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        ((Button) dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Called on every edit of the code field. It refreshes the singleton's secret from prefs. The
     * request is built on every call but sent only when the code is exactly six characters. A
     * confirmed code locks the phone, code and SMS controls and stops the countdown.
     */
    public void checkVerificationCode(String mobilePhone, String smsCode, String secret) {
        Log.d("afterTextChanged", "afterTextChanged");
        // The secret comes from the "tokens" prefs that sendSmsToken committed. The value actually
        // sent is the secret argument, which the code watcher passes from userData after the same
        // refresh.
        userData.setSecret(prefs.getString("secret", ""));
        Log.d("afterTextChanged", "secret set:" + !"".equals(userData.getSecret()));
        c.b_2<ApiResponse> call = apiService.verifySmsToken(mobilePhone, smsCode, secret);
        // For the input "12345" nothing is sent. For "123456" the request goes out. For "1234567"
        // nothing is sent again.
        if (smsCode.length() == 6)
            call.a(new c.d<ApiResponse>() {
                @Override
                public void onResponse(c.b_2<ApiResponse> call, c.l<ApiResponse> response) {
                    Log.d("afterTextChanged", response.a() + "");
                    if (response.d()) {
                        Log.d("afterTextChanged", ":" + response.e().getResult());
                        // Only a body whose result is "fail" counts as a rejection. Any other
                        // result marks the phone as verified.
                        if (response.e().getResult().equals("fail")) {
                            authorized = false;
                            confirmationText.setText(getString(R.string.verification_failure));
                        } else {
                            authorized = true;
                            countdownRunning = false;
                            // Message 2 tells timerHandler to clear the countdown text and show
                            // the success text, because the handler is the place where this
                            // screen's text views are updated.
                            Message msg = Message.obtain();
                            msg.what = 2;
                            timerHandler.sendMessage(msg);
                            // With these disabled, the verified phone and code cannot be changed
                            // before submit copies them into userData.
                            phoneInput.setEnabled(false);
                            verificationInput.setEnabled(false);
                            smsButton.setEnabled(false);

                        }

                    } else {
                        try {
                            Log.d("afterTextChanged", ":" + response.f().e());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A non-success response also counts as unverified, so submit stays
                        // blocked.
                        authorized = false;
                    }

                }

                @Override
                public void onFailure(c.b_2<ApiResponse> call, Throwable t) {

                }
            });
    }

    /**
     * Reports only whether the copied file exists at the fixed path. A zero-length file still
     * counts as copied.
     */
    public boolean isDatabaseCopied(Context context) {
        File datapath = new File("data/data/com.nortevik.TianTian/databases/Districtss2.db");
        return datapath.exists();
    }

    /**
     * Returns the names of the cities for one province in _ID order, or null when the query fails
     * or finds no rows. The spinner position is turned into a province id by adding one.
     */
    public String[] getCities(int selectedProvince) {
        String[] selectedCities = null;
        try {
            // Position 0 queries _PID=1 and position 4 queries _PID=5. DISTINCT folds the repeats
            // that listing Provinces in FROM without a join condition would otherwise produce,
            // once per province row.
            Cursor cursor = database.rawQuery("SELECT DISTINCT cities._CityName From Provinces,cities WHERE cities._PID=" + (selectedProvince + 1) + " order by cities._ID", null);
            String[] cities = new String[cursor.getCount()];
            int index = 0;
            // With no rows, reading after moveToFirst throws. The catch below logs it and the
            // method returns null, which the province listener's NullPointerException catch
            // absorbs.
            cursor.moveToFirst();
            cities[index] = cursor.getString(0);
            while (cursor.moveToNext()) {
                index++;
                Log.i("move!!!", "" + cursor.getString(0));
                cities[index] = cursor.getString(0);
            }
            selectedCities = cities;


        } catch (Exception ee) {
            Log.i("_)", "" + ee.toString());
        }
        // Either the fully filled array, whose length equals the row count, or null.
        return selectedCities;
    }

    /**
     * Shows the user agreement in a dialog sized to 80% of the screen in each direction. On a 1080
     * by 1920 screen that is 864 by 1536 pixels. Its button marks policyCheck as accepted.
     */
    public void showPolicyDialog() {
        final Dialog dialog = new Dialog(SignUpActivity.this);
        dialog.setContentView(R.layout.policy_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = getResources().getDisplayMetrics().widthPixels;
        float height = getResources().getDisplayMetrics().heightPixels;
        lp.width = (int) (width * 0.80);
        lp.height = (int) (height * 0.80);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        TextView textView = ((TextView) dialog.findViewById(R.id.textView85));
        String policy = "天天陪练用户协议\n" +
                "2017-06-08\n" +
                "欢迎申请注册“天天陪练”账户，在申请前请认真阅读以下内容：\n" +
                "\n" +
                "一、 条款的确认和接受 \n" +
                "您在申请注册流程中点击同意本协议之前，应当认真阅读本协议。请您务必审慎阅读、充分理解各条款内容 (限制行为能力人应在法定监护人陪同下阅读)，特别是免除或者限制责任的条款、法律适用和争议解决条款。免除或者限制责任的条款将以粗体下划线标识，您应重点阅读。如您对协议有任何疑问，可向我方平台客服咨询。特别地，如果您是未成年人，请在您的监护人的同意和指导下访问和使用我方平台网站。\n" +
                "如同意接受本协议的全部条款,用户应当按照页面上的提示完成全部的注册程序,并在注册程序过程中点击“同意”按钮,否则视为不接受本《协议》全部条款。本软件有权根据需要制定、修改本《协议》，并以软件公示的方式进行公告，制定、修改后的《协议》一经在软件公布后，立即自动生效。如果用户不接受修改后的条款,请立即停止使用本软件提供的网络服务,继续使用的用户将被视为已接受了修改后的协议。 \n" +
                "二、 账号的定义和获取\n" +
                "账号是本软件用于识别用户身份的标识，账号的所有权属于本软件。您可以通过如下方式免费或有偿申请注册账号，包括但不限于：\n" +
                "（1）网站客户端；\n" +
                "（2）软件客户端；\n" +
                "（3）微信公众号等方式；\n" +
                "（4）参与本软件开展或授权开展的活动；\n" +
                "（5）其他本软件授权的方式。\n\n" +
                "您完成申请注册程序后，依照本软件的业务规则获得该账号的使用权。无论您通过何种方式获取账号，均受本协议约束。\n" +
                "三、 账号的设置和保护 \n" +
                "1、经本软件注册系统完成注册并通过身份认证的用户成为本软件的正式用户，用户在注册是所提供的信息应是真实、完整、有效的，并保证本软件可以通过该等信息与用户本人进行联系。同时，用户也有义务在相关资料发生变更时及时更新注册信息。 \n" +
                "2、如发现用户账号中含有违反公序良俗、污秽、反动或其他不当用词的,本软件保留注销其用户账号的权利。 \n" +
                "3、用户账号的所有权归本软件,用户完成申请注册手续后,用户享有使用权。\n" +
                "4、用户有义务保证密码和账号的安全,并对在其账户发生的所有行为负责。如发现登陆异常，请及时修改账户密码，因遭受网络黑客攻击或用户自己保管疏忽导致账号被盗或被非法使用,本软件不承担任何责任。 \n" +
                "5、注册账户仅限于注册用户一人使用，不允许多个用户使用同一个账号，如果用户违反此规定，用户应当自行承担因违反此要求而遭致的任何损失，且本软件将有权将此听课账号作封号处理并保留追究法律责任的权利。 \n" +
                "6、用户在申请时请尽量详细完善用户信息，并谨慎填写初始注册邮箱或手机号作为申诉处理途径，以便遗忘账号密码时予以申诉核实后取回。用户可以凭初始注册资料向本软件申请找回账号。本软件只负责核查形式要件，不确保是否使用人真为申请人本人，因此无法保证用户一定能通过申诉找回账号。对用户因被他人冒名申请而致的任何损失,本软件不承担任何责任。\n" +
                "四、 用户使用规则 \n" +
                "1、用户在登录时将同时在天天陪练双方平台登录，用户同意天天陪练双方共享用户信息。\n" +
                "2、天天陪练用户在支付过程产生的任何问题都由该支付软件解决。\n" +
                "3、本软件需通过绑定的手机号或其他本软件允许的方式在天天陪练移动端使用。\n" +
                "4、天天陪练用户只能在天天陪练平台上进行购买和使用，且需遵循天天陪练用户协议。\n" +
                "5、用户购买天天陪练商品后，未经使用的情况下，自购买当日起7日内可以无条件退换；使用过的商品不予退换。商品有效期为三年。\n" +
                "6、因用户的原因导致练习时间推后也必须按照之前预约时间下课。\n" +
                "7、在练习过程中，由于使用者的网络问题或其他外部问题引起的练习中断由使用者承担责任。\n" +
                "8、练习完成后，如有需要投诉和反馈的情况，须在练习当日起3日内进行投诉和反馈。天天陪练在接到投诉和反馈后的3天内进行判定。当判定结果为我方教师责任时，将免费提供一次相同的练习课时予以补偿。\n" +
                "9、在练习开始时间的三小时内不得更改或取消该次练习。\n" +
                "10、调律服务完成后，如有需要投诉和反馈的情况，须在调律服务完成起7日内进行投诉和反馈。\n" +
                "11、调律过程中出现的任何问题及损失都有调律师负责，与天天陪练无关。\n" +
                "12、调律服务只允许和认可通过天天线上交易，任何形式的线下交易后产生的一切问题都由用户和调律师本人承担。 \n" +
                "五、 用户权利与义务 \n" +
                "1、您自愿遵守我国法律对互联网的强制规定，遵照所有使用网络服务的网络协议、规定、程序和惯例；不得利用本软件从事违法、犯罪活动；不得干扰或侵犯本软件的正常运行和其他用户的正常使用；不得以任何形式下载或转载本软件的任何内容； \n" +
                "2、您自行上传的内容，不得侵害他人合法知识产权，如有违反应第一时间告知本软件予以删除，如因您的个人行为违法或造成对他人的侵权，应由您自行承担，本软件不承担该法律责任，如因此给本软件造成损失，则应一并对本软件承担赔偿责任。 \n" +
                "3、由于互联网的特殊性，您应充分认识到您所发表的内容一旦上传则可能被他人复制并可能被无限传播，对被其他人转载复制传播造成的影响本软件并不可控，因此，本软件不承担因该事由引起的法律责任。\n" +
                "4、您需对自己在本软件发布的言论确保其真实性、合法性，不得在本软件发表或传播淫秽、反动、庸俗、扰乱社会秩序的言论和视频；不得捏造或散播谣言，不得蛊惑、扰乱公众视听，通过本软件网络服务所发布的任何内容并不反映本软件的观点, 本软件对此不承担任何责任。\n" +
                "六、 本软件的权利和义务\n" +
                "1、 本软件有义务在现有技术上维护整个软件的正常运营，并努力提升和改进技术，使用户网上交易活动得以顺利进行。\n" +
                "2、 对于用户在本软件上进行的下列行为，本软件有权采取删除其信息，禁止用户发言、限制用户订购、注销用户账户等限制性措施：包括（1）发布或以电子邮件或其他方式传送存在恶意、虚假、侵犯他人人身财产权利内容的信息；（2）进行与网上购物无关或是不以购物为目的的活动，试图扰乱软件秩序；（3）将有关干扰、破坏、限制任何计算机软件、硬件或通讯设备功能的软件病毒或其他计算机代码、档案和程序资料，以上载、发布、发送电子邮件或其他方式传送；（4）干扰或破坏本软件、或与本软件和服务相连的服务器和网络；（5）发布其他违反公共利益或可能严重损害本软件和其他用户合法利益的信息。\n" +
                "七、 责任限制\n" +
                "1、 在法律允许的限度内，因使用本软件服务而引起的任何损害或经济损失，本软件承担的全部责任不超过就用户所购买的与该索赔有关的商品所实际获得的直接受益，这些责任限制条款将在法律所允许的最大限度内适用，并在用户账户被注销后仍继续有效。\n" +
                "2、 不论在任何情况下，本软件不对由于互联网设备正常维护，互联网连接故障，互联网环境问题，电脑、通讯或其他系统的故障，电力故障，罢工、暴乱、骚乱、灾难性天气（如火灾、洪水、风暴等）、爆炸、战争、政府行为、司法行政机关的命令或第三方的不作为而造成的不能履行或迟延履行承担责任。\n" +
                "八、 版权声明 \n" +
                "本软件的一切内容的版权归天天陪练所有，天天陪练软件内任何形式的作品（包括但不限于文字、声音、图片、录像等）的著作权，由作品的著作权人和示例应用工作室享有，用户未经许可不得进行转载，不得擅自对包括软件在内的任何作品进行任何形式的翻录、拍摄、复制或任何违反著作权法等相关法律、法规的活动。对侵犯天天陪练知识产权的个人和组织，示例应用工作室将依法追究其民事或刑事责任。\n" +
                "九、 隐私保护 \n" +
                "除事先获得用户的书面明确授权或根据有关的法律法规、政府主管部门的要求或为了维护公共利益的需要，本软件保证不对外公开或向第三方提供用户的注册资料及用户在使用网络服务时存储在本软件内的非公开内容。\n" +
                " 十、隐私权政策 \n" +
                "我方非常重视用户个人信息（即能够独立或与其他信息结合后识别用户身份的信息）的保护，在您使用我方提供的服务时，您同意我方按照在我方平台上公布的隐私权政策收集、存储、使用、披露和保护您的个人信息。我方希望通过隐私权政策向您清楚地介绍我方对您个人信息的处理方式，因此我方建议您完整地阅读隐私权政策，以帮助您更好地保护您的隐私权。 \n" +
                "如您对本隐私权政策有任何疑问，您可以通过我方平台公布的联系方式与我们联系。如果您不同意本隐私权政策任何内容，您应立即停止使用我方平台服务。当您使用我方平台提供的任一服务时，即表示您已同意我们按照本隐私权政策来合法使用和保护您的个人信息。\n" +
                "我们重视未成年人的个人信息保护，如您为未成年人，建议您请您的监护人仔细阅读本隐私权政策，并在征得您的监护人同意的前提下使用我们的服务或向我们提供信息。\n" +
                "十一、 通知 \n" +
                "您同意我方以以下合理的方式向您送达各类通知： \n" +
                "（一）公示的文案； \n" +
                "（二）站内消息、弹出消息、客户端推送的消息； \n" +
                "（三）根据您预留于我方平台的联系方式发出的电子邮件、手机短信、函件等。\n" +
                "十二、 协议效力\n" +
                "本服务协议经用户点“同意”按钮后正式生效。本服务条款规范用户使用本服务,并取代用户先前与本软件签署的任何协议（若有）。\n" +
                "十三、 法律与管辖\n" +
                "本用户使用协议根据现行中华人民共和国法律法规制定。如因法律、政策的变化导致本协议的部分内容无效，则其余条款仍继续有效。因本用户协议而发生的任何争议双方同意提交到上海市奉贤区人民法院进行裁决。\n" +
                "十二、 其他条款 \n" +
                "基于天天陪练战略合作协议下，天天陪练对本协议拥有最终解释权与修改权。\n" +
                "\n\n（示例应用工作室）\n";
        textView.setText(policy);
        ((Button) dialog.findViewById(R.id.button20)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting here only ever selects the box. Tapping the box itself is how the user
                // clears it.
                policyCheck.setSelected(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests an SMS code for an already validated number unless another request is pending. On
     * success it stores the returned secret, phone and expiry in the "tokens" prefs, tells the
     * user the code was sent, and starts a one-minute countdown thread. The thread reports to
     * timerHandler through messages.
     */
    void sendSmsToken(String phone) {
        // A tap while a request is pending does nothing, so at most one SMS request is outstanding
        // at a time.
        if (!requestInFlight) {
            requestInFlight = true;
            c.b_2<ApiResponse> call = apiService.requestSmsToken(phone);
            call.a(new c.d<ApiResponse>() {
                @Override
                public void onResponse(c.b_2<ApiResponse> call, c.l<ApiResponse> response) {
                    if (response.d()) {
                        requestInFlight = false;
                        ApiResponse newUserData = new ApiResponse();
                        newUserData = response.e();
                        Log.v("testSmstokenCallbody:", "" + !"".equals(response.e().getSecret()));
                        // The secret is committed before the code field uses it, because both
                        // checkVerificationCode and submit read it back from prefs.
                        prefsEditor.putString("secret", newUserData.getSecret());
                        prefsEditor.putString("phone", newUserData.getPhone());
                        prefsEditor.putString("expire_at", newUserData.getExpireAt());
                        prefsEditor.commit();
                        userData.setSecret(prefs.getString("secret", ""));
                        // This overwrites the value set on the line above with the secret taken
                        // directly from the response body.
                        userData.setSecret(response.e().getSecret());
                        Log.v("testSmstokenCallpref:", "" + !"".equals(prefs.getString("secret", "")));
                        final Dialog dialog = new Dialog(SignUpActivity.this);
                        dialog.setContentView(R.layout.reservation_fail_dialog);
                        dialog.show();
                        TextView textView = (TextView) dialog.findViewById(R.id.textView57);
                        textView.setText(getString(R.string.verification_sent_input_verification_number));
                        Button confirmButton = (Button) dialog.findViewById(R.id.button13);
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // This is set before the thread starts so that its first loop check
                        // passes. It does not stop any thread from an earlier request that is
                        // still running.
                        countdownRunning = true;
                        // one-minute countdown shown in timerText
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The deadline is fixed once, one minute after the request
                                // succeeded, and each pass measures time against it.
                                Calendar today = Calendar.getInstance();
                                Calendar expire = Calendar.getInstance();
                                expire.add(Calendar.MINUTE, 1);
                                // Right after start remain is about 60000 ms. After the first 100
                                // ms sleep it is about 59900 ms, and it reaches zero about 600
                                // passes later.
                                int remain = (int) (expire.getTimeInMillis() - today.getTimeInMillis());
                                // The loop ends either at the deadline or when countdownRunning is
                                // cleared. A pass that finds remain just below zero still posts
                                // that value before the loop exits.
                                while (remain >= 0 && countdownRunning) {
                                    today = Calendar.getInstance();
                                    remain = (int) (expire.getTimeInMillis() - today.getTimeInMillis());
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    msg.arg1 = remain;
                                    // The worker thread posts messages instead of touching
                                    // timerText itself, because timerHandler handles them on the
                                    // thread that created the activity.
                                    timerHandler.sendMessage(msg);
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The time-over message is posted only when the countdown ran to
                                // its end. A cleared flag means a new request or a successful
                                // verification has taken over the text.
                                if (countdownRunning) {
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.arg1 = 0;
                                    timerHandler.sendMessage(msg);
                                }
                            }
                        }).start();


                    } else {
                        // An error response releases the guard and is only logged, so no countdown
                        // starts.
                        requestInFlight = false;
                        try {
                            Log.d("testSmsToken error", response.f().e());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(c.b_2<ApiResponse> call, Throwable t) {
                    requestInFlight = false;
                    // getMessage() can be null, and the null check comes first so contains is
                    // never called on null.
                    if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host"))
                    {
                        Toast.makeText(SignUpActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("testSmsToken fail", "" + t.getMessage());

                }
            });
        }
    }

    /**
     * Returns city _ID strings for one province, or null on failure or when there are no rows. It
     * uses the same WHERE clause and ORDER BY _ID as getCities, so index i here is the id of the
     * city name at index i there.
     */
    public String[] getCityIds(int selectedProvince) {
        String[] selectedCities = null;
        try {
            Cursor cursor = database.rawQuery("SELECT DISTINCT cities._ID From Provinces,cities WHERE cities._PID=" + (selectedProvince + 1) + " order by cities._ID", null);
            String[] cities = new String[cursor.getCount()];
            int index = 0;
            cursor.moveToFirst();
            cities[index] = cursor.getString(0);
            while (cursor.moveToNext()) {
                index++;
                Log.i("move!!!", "" + cursor.getString(0));
                cities[index] = cursor.getString(0);
            }
            selectedCities = cities;


        } catch (Exception ee) {
            Log.i("_)", "" + ee.toString());
        }
        return selectedCities;
    }

    /**
     * Shows the privacy statement in the same 80% sized dialog layout as the policy. Its button
     * marks agreementCheck as accepted.
     */
    public void showPrivacyDialog() {
        final Dialog dialog = new Dialog(SignUpActivity.this);
        dialog.setContentView(R.layout.policy_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = getResources().getDisplayMetrics().widthPixels;
        float height = getResources().getDisplayMetrics().heightPixels;
        lp.width = (int) (width * 0.80);
        lp.height = (int) (height * 0.80);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        TextView textView = ((TextView) dialog.findViewById(R.id.textView85));
        String privacy = "个人信息使用同意书\n\n" +
                "总则\n" +
                "本示例应用工作室(以下‘公司’) 对本公司用户（以下‘用户’）的个人信息十分重\n" +
                "视，遵守国家相关法律，以此根据制定采集个人信息处理方针，对个人信息保护尽我们最大的\n" +
                "责任。\n" +
                "本公司通过个人信息处理方针，怎么使用对用户所提供的个人信息，以及为了保护个人信息，\n" +
                "我们采取了怎么样的措施，通过以下内容进行告知。\n" +
                "1. 收集使用个人信息项目 及 收集方法\n" +
                "\t①本公司通过会员加入，服务申请等进行客户的个人信息收集。\n" +
                "-家长会员\n" +
                "必选项目（顾客基本信息）\n" +
                "姓名，本人确认认证结果（重复加入确认信息，账号，密码，手机号码，住址，儿童姓名，儿\n" +
                "童年龄\n" +
                "可选项目（用户及儿童附加信息）\n" +
                "E-MAIL住址，社会阶层关联证明材料\n" +
                "-大学生会员\n" +
                "必选项目（顾客基本信息）\n" +
                "姓名，本人确认认证结果（重复加入确认信息，账号，密码，手机号码，学校，学科，在学（休学）\n" +
                "证明，性犯罪记录调查同意书，身份证\n" +
                "-所有会员共同项目\n" +
                "在服务使用以及处理工作过程当中收集的信息\n" +
                "使用服务过程以及处理工作过程中，自动收集的信息项目\n" +
                "使用服务记录，登陆记录，文件，登陆IP信息，结算记录，使用停止记录等\n" +
                "\t②本公司使用以下方法收集会员以及非会员个人信息。\n" +
                "示例应用工作室移动APP/网页，主页 咨询布告栏，朋友推荐活动等收集的个\n" +
                "人信息。\n" +
                "2. 个人信息收集以及使用目的\n\n" +
                "本公司为了对用户提供更好的服务以及提供更好的优惠活动等相关联的信息，应用多种渠道（\n" +
                "电话，邮箱，短信等），通过对客户所收集的个人信息进行提供宣传。\n" +
                "但使用用户明确表示不同意接受优惠活动信息的情况下，我们不予提供优惠活动信息，因此产\n" +
                "生不利于用户的情况发生时，本公司不予承担任何责任。\n" +
                "\t①为了识别本公司提供服务的成立以及维持，终止服务等信息，需要本人识别，实名认\n" +
                "证，是否同意加入确认等 会对会员传达通知事项。\n" +
                "\t②为了对用户提供天天陪练服务，提供统合账号，用户中心运营，防止不良会员 不正当\n" +
                "使用以及不人道使用，优惠活动的企划/管理，服务开发的研究和调查。\n" +
                "\t③天天陪练服务关联的各种优惠活动，为顾客提供活动说明等短信，邮件等促销活动等\n" +
                "时。\n" +
                "3. 个人信息对第三者提供\n" +
                "\t①本公司对用户的个人信息只根据‘个人信息的收集，使用目的以及收集个人信息项目’里\n" +
                "所明示的范围内进行处理，只有在信息所属用户本人的同意，法律的特别规定的情况下才会对\n" +
                "第三者提供个人信息。\n" +
                "但会员事先经过同意或者相关法律中，根据所规定的程序和方法，调查机关要求提供个人信息\n" +
                "的情况，或者因为营业的转让，不得已对个人的情报转移等情况除外。\n" +
                "\t②用户可以在不同意对第三者提供本人的个人信息下加入会员\n" +
                "\t③本公司有新的合作合同时，会在本公司主页进行通知或者征求个别用户同意之后会将\n" +
                "个人信息提供给合作公司。\n" +
                "\t④各接受个人信息的公司会遵守个人信息处理方针，各接受个人信息服务的公司关于对\n" +
                "个人（信用）信息已经同意的情况下，该许可也使用其他事项。\n" +
                "详细内容可在信息采集公司的主页上确认。\n" +
                "\t⑤对用户在已同意对第三者提供个人信息的情况下，可拥有要求取消对第三者提供个人\n" +
                "信息的权利。\n" +
                "4. 个人信息的保存和使用期限\n" +
                "本公司原则上个人信息收集以及使用目的达成后,立刻销毁相关信息，但以下几种情况，只在\n" +
                "一定期间里只保管全部或者一部分个人信息。\n" +
                "在以下情况中，本公司按照保管的目的使用个人信息，保存期限如下。\n" +
                "\t①依据关联法律个人信息保有原因\n" +
                "关于签约或者请求撤销的记录\n" +
                "保存理由：电子商务里关系消费者保护法律\n" +
                "保存期限：5年\n" +
                "消费者投诉或者纠纷处理记录\n" +
                "保存理由：电子商务里关系消费者保护法律\n" +
                "保存期限：3年\n" +
                "关于交易以及提供的财务记录\n" +
                "保存理由：电子商务里关系消费者保护法律\n" +
                "保存期限：5年\n" +
                "关于本人认证的记录\n" +
                "保存理由:情报通信网使用存进以及信息保护等关联法律\n" +
                "保存期限：6个月\n\n" +
                "网页访问记录\n" +
                "保存理由：通信秘密保护法\n" +
                "保存期限：3个月\n" +
                "\t②依据公司内部方针信息保有理由\n" +
                "防止活动以及DM（礼品/奖品）服务混乱，不正当使用等理由\n" +
                "保存项目：姓名，本人认证结果信息（重复加入确认信息，暗号化同意识别信息，账号，密码\n" +
                "，住址，手机号码，是否接受信息服务，儿童姓名，退出日期，咨询信息，不正当使用记录）\n" +
                "保存期限：解除后3年（但在电子商务上发生时，最长5年保存）\n" +
                "账号防止重复加入\n" +
                "保存项目:账号,退出日期，退出事由\n" +
                "保存期限:解除后5年\n" +
                "5. 个人信息的销毁程序以及方法\n" +
                "本公司原则上个人信息收集以及使用目的达成后,立刻销毁相关信息\n" +
                "个人信息销毁程序以及方法如下\n" +
                "\t①销毁程序\n" +
                "达到会员加入以及申请服务的目的之后，按照公司内部方针以及其他相关法律，一定期限保管\n" +
                "之后进行销毁。不是依据个人信息法律条例的，不得应用与其他目的。\n" +
                "\t②销毁方法\n" +
                "以电子文件形式存储的个人信息记录，会使用不可复原和再生的技术方法进行删除，或者按照\n" +
                "物理破坏方式以不可复原的方式进行销毁。用纸张进行收集的个人信息通过粉碎机等方法，以\n" +
                "不可再复原的方式进行销毁。\n" +
                "6. 会员以及法定代理人的权利和其活动方法\n" +
                "用户以及法定代理人可以在任何时候登陆自己或者相关未成年者的个人信息进行查看并修改，\n" +
                "并有可请求解除会员的权利。\n" +
                "用户在需要对自己或者未成年儿童的个人信息调查，修改，或者 ‘个人信息修改（’会员用户信\n" +
                "息修正‘等），解除会员（同意撤销）等操作时，点击’会员退出‘后，经过对本人确认的顺序之\n" +
                "后，可以进行直接查看或者退出等。\n" +
                "或者要求对个人信息保护责任者进行书面，电话，邮箱需要更正的，经过本人认证之后可以进\n" +
                "行处理。\n\n" +
                "7. 个人信息自动收集装置的设置，运行以及拒绝使用事项\n" +
                "本公司运行对用户个人信息进行随时收集存储的cookie\n" +
                "cookie会在用户使用网页的时候，会对用户的网页以及终端机发送少量的信息，并存储在用户\n" +
                "所使用的网页和移动网页中。\n" +
                "本公司为以下目的使用cookie\n" +
                "\t①cookie的使用目的\n\n" +
                "对使用者登陆的频率已经访问时间进行分析，对使用者爱好以及感兴趣的领域进行把握和追踪\n" +
                "，各种活动参与程度以及访问次数的把握，通过这些进行分析，为用户提供更好的活动和个人\n" +
                "服务\n" +
                "用户拥有对cookie的安装与否的选择权\n" +
                "用户在网页的设置中，可以对所有的쿠키cookie有允许使用，cookie存储时需要确认，或者对\n" +
                "所有cookie的不使用等 拥有自己的选择权。\n" +
                "\t②cookie设置拒绝方法\n" +
                "用户在网页的设置中，可以对所有的쿠키cookie有允许使用，cookie存储时需要确认，或者对\n" +
                "所有cookie的不使用等 拥有自己的选择权。\n" +
                "但使用者拒绝设置cookie时，对用户提供的服务会有一定的难度\n" +
                "是否对cookie设置与否的指定方法（internet explorer）\n" +
                "网页上面的〔道具〕=&gt;〔网络设置〕=&gt;〔个人信息〕=&gt;〔个人信息采集级别〕进行设置\n" +
                "8. 个人信息管理责任者\n" +
                "为了本公司对用户的个人信息保护以及和对个人信息相关联的投诉进行处理，以下是本公司指\n" +
                "定的个人信息管理责任者\n" +
                "个人信息管理责任者\n" +
                "姓名， 电话 邮件\n" +
                "用户使用本公司的服务所发生的一切关于个人信息相关联的咨询，都可以通过个人信息管理责\n" +
                "任者或者负责部门进行问询。\n" +
                "本公司对用户的问询会以最快的速度，充分的进行答复。\n" +
                "9. 通知的义务\n" +
                "包含本个人信息采集方针在内，对其它个人信息保护等详细内容可以在本公司公开所运营的主\n" +
                "页或者连接的画面上，用户可以在任何时候进行确认和查询。\n" +
                "本个人情报采集方针的内容会随时更新，访问本公司网页时请随时确认查询。\n" +
                "公司的个人信息采集方针进行改正时，7天起会以以下方式进行告知。\n" +
                "信息通信服务提供者会通过所运营的主页通知事项栏里面或者其他窗口进行通知\n" +
                "书面，短信，电子邮件或者相似的方式通知用户。\n\n" +
                "示例应用工作室";
        textView.setText(privacy);
        ((Button) dialog.findViewById(R.id.button20)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the policy dialog, this only ever selects the box.
                agreementCheck.setSelected(true);
                dialog.dismiss();
            }
        });

    }

    /**
     * Shared one-button message dialog. The submit and validation paths use it, and the OK button
     * simply dismisses it.
     */
    public void showErrorDialog(String errorMessage) {
        final Dialog dialog = new Dialog(SignUpActivity.this);
        dialog.setContentView(R.layout.reservation_fail_dialog);
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(R.id.textView57);
        textView.setText(errorMessage);
        Button confirmButton = (Button) dialog.findViewById(R.id.button13);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns district names for one city, or null on failure or when there are no rows. Unlike
     * the province-based queries, the argument is already a city _ID taken from cityIds, so it is
     * used as is without adding one.
     */
    public String[] getDistricts(int selectedCity) {
        String[] selectedDistricts = null;
        Log.d("getDistricts", selectedCity + "");
        try {
            // The value is a database id, not a spinner position. For example, a cityIds entry of
            // "37" queries _CID=37.
            Cursor cursor = database.rawQuery("SELECT DISTINCT districts._DistrictName From districts,cities WHERE districts._CID=" + (selectedCity) + " order by districts._ID", null);
            String[] districts = new String[cursor.getCount()];
            int index = 0;
            cursor.moveToFirst();
            districts[index] = cursor.getString(0);
            while (cursor.moveToNext()) {
                index++;
                Log.i("move!!!", "" + cursor.getString(0));
                districts[index] = cursor.getString(0);
            }
            selectedDistricts = districts;
        } catch (Exception ee) {
            Log.i("_)", "" + ee.toString());
        }
        return selectedDistricts;
    }

    /**
     * Reads the province names in _ID order into a fixed 34-slot array. If there are fewer rows,
     * the tail stays null. If there are more, the write past slot 33 throws and is caught, leaving
     * the first 34 names.
     */
    public String[] getProvinces() {
        String[] selectedProvinces = new String[34];
        try {
            Cursor cursor = database.rawQuery("SELECT __text FROM Provinces order by _ID", null);
            int index = 0;
            cursor.moveToFirst();
            // If the table is empty this read throws. The caught exception leaves all 34 slots
            // null.
            selectedProvinces[index] = cursor.getString(0);

            while (cursor.moveToNext()) {
                index++;
                Log.i("move!!!", "" + cursor.getString(0));
                selectedProvinces[index] = cursor.getString(0);
            }
        } catch (Exception ee) {
            Log.i("_)", "" + ee.toString());
        }
        return selectedProvinces;
    }

    /**
     * Created as an activity field, so it handles messages on the thread that created the
     * activity. That is why the countdown thread can update timerText only through it. The message
     * codes are: 0 shows remaining time, 1 shows time over, and 2 shows success.
     */
    public Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String myFormat = "mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                // arg1 holds the remaining milliseconds, and it is passed to format as a time
                // value so that only its minutes and seconds appear.
                timerText.setText(sdf.format(msg.arg1));
            }
            if (msg.what == 1)
                timerText.setText(getString(R.string.time_over));
            if (msg.what == 2) {
                timerText.setText("");
                confirmationText.setText(getString(R.string.verification_success));
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // custom centered title view
        getSupportActionBar().c(16);
        getSupportActionBar().a(R.layout.title_center);
        getSupportActionBar().b(R.string.signup);
        ((TextView)getSupportActionBar().a().findViewById(R.id.mytext)).setText(R.string.signup);
        realm = realm.m();
        policyCheck = (ImageView) findViewById(R.id.userinfopolicy);
        // Both agreement boxes start selected, so a user who never opens the texts can submit
        // unless they tap a box to clear it.
        policyCheck.setSelected(true);
        agreementCheck = (ImageView) findViewById(R.id.agreement);
        agreementCheck.setSelected(true);
        timerText = (TextView) findViewById(R.id.textView152);
        userData = Userdata.getInstance();
        final EmailValidator emailValidator = new EmailValidator();
        final UsernameValidator usernameValidator = new UsernameValidator();
        ((TextView)getSupportActionBar().a().findViewById(R.id.mytext)).setText(R.string.signup);

        final RadioButton yesRadio = (RadioButton) findViewById(R.id.radioButton6);
        final RadioButton noRadio = (RadioButton) findViewById(R.id.radioButton5);
        final RadioButton gradeExamYes = (RadioButton) findViewById(R.id.gradeExamYes);
        final RadioButton gradeExamNo = (RadioButton) findViewById(R.id.gradeExamNo);
        final RadioButton brandYesRadio = (RadioButton) findViewById(R.id.brandYes);
        final RadioButton brandNoRadio = (RadioButton) findViewById(R.id.brandNo);
        LinearLayout brandLayout = (LinearLayout) findViewById(R.id.brandLayout);
        LinearLayout gradexamLayout = (LinearLayout) findViewById(R.id.gradExamlayout);
        final EditText usernameInput = (EditText) findViewById(R.id.inputUsername);
        final EditText passwordInput = (EditText) findViewById(R.id.inputPassword);
        final EditText passwordRepeatInput = (EditText) findViewById(R.id.inputPassword2);
        phoneInput = (EditText) findViewById(R.id.inputPhone);
        verificationInput = (EditText) findViewById(R.id.confirmation);
        final EditText nameInput = (EditText) findViewById(R.id.inputname);
        final EditText emailInput = (EditText) findViewById(R.id.inputEmail);
        final EditText domainInput = (EditText) findViewById(R.id.inputDomain);
        final EditText wechatInput = (EditText) findViewById(R.id.wechat);
        final Spinner spinnerAddress1 = (Spinner) findViewById(R.id.inputAddress1);
        final Spinner spinnerAddress2 = (Spinner) findViewById(R.id.inputAddress2);
        final Spinner spinnerAddress3 = (Spinner) findViewById(R.id.inputAddress3);
        final EditText addressInput = (EditText) findViewById(R.id.inputAddress4);
        final EditText recommendInput = (EditText) findViewById(R.id.recommendEditText);
        final RadioButton maleradio = (RadioButton) findViewById(R.id.radioMan);
        RadioButton femaleradio = (RadioButton) findViewById(R.id.radioWoman);
        final TextView existEmailText = (TextView)findViewById(R.id.existemailtext);
        final LinearLayout etcInfoLayout = (LinearLayout)findViewById(R.id.etc_info_layout);
        final TextView pwErrortext = (TextView) findViewById(R.id.pw_errortext);
        final TextView pwErrortext2 = (TextView) findViewById(R.id.pw_errortext2);
        // The extra-info section starts hidden, and nothing in this screen shows it again.
        etcInfoLayout.setVisibility(View.GONE);
        policyLink = (TextView) findViewById(R.id.textView96);
        privacyLink = (TextView) findViewById(R.id.textView97);
        Log.d("packagename", getApplicationContext().getPackageName());
        smsButton = (Button) findViewById(R.id.SmstokenButton);
        Button submitButton = (Button) findViewById(R.id.Signupbutton);
        confirmationText = (TextView) findViewById(R.id.AuthorizedConfirmationButton);
        final TextView exitUsername = (TextView) findViewById(R.id.exitUsername);
        // The copy has to finish before openOrCreateDatabase below. Otherwise an empty database
        // would be opened and the province query would find no table.
        copyDatabaseFromAssets(getApplicationContext());
        Log.d("dbcbeck", isDatabaseCopied(getApplicationContext()) + "");
        database = openOrCreateDatabase("Districtss2.db", 0, null);
        Log.d("dbpath", database.getPath());
        // provinceNames must be set before the loop below copies it into the province spinner's
        // list.
        provinceNames = getProvinces();

        prefs = this.getSharedPreferences("tokens", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // apiService comes from the object built here and serves every request until registerUser
        // replaces it.
        retrofit = new c.m.a_2().a("https://api-server.example").a(c.a.a.a_2.a()).a();
        apiService = retrofit.a(ApiService.class);

        final Spinner yearSpinner = (Spinner) findViewById(R.id.spinner);
        final Spinner monthSpinner = (Spinner) findViewById(R.id.spinner12);
        final Spinner daySpinner = (Spinner) findViewById(R.id.spinner13);


        ArrayList<String> years = new ArrayList<>();
        // This gives 121 year entries from "1900" to "2020". Selecting index 70 below starts the
        // spinner at "1970".
        for (int i = 1900; i <= 2020; i++) {
            years.add(i + "");
        }
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "");
            Log.v("test", i + "");
        }
        ArrayList<String> days = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            days.add(i + "");
            Log.v("ddtest", i + "");
        }

        ArrayAdapter<String> yearArray = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, years);
        ArrayAdapter<String> monthArray = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, months);
        ArrayAdapter<String> dayArray = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, days);

        yearSpinner.setAdapter(yearArray);
        monthSpinner.setAdapter(monthArray);
        daySpinner.setAdapter(dayArray);
        yearSpinner.setSelection(70);
        ArrayList<String> provinces = new ArrayList<>();
        for (int i = 0; i < provinceNames.length; i++) {
            provinces.add(provinceNames[i]);
        }
        // Changing the month rebuilds the day list so it matches that month's length. Calendar
        // months are zero-based, so the selected text is reduced by one. For example, year 2000
        // and month "2" give 29 days, and month "4" gives 30.
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Calendar calendar = Calendar.getInstance();
                // The day is set to 1 before the year and month, so a current date of the 31st
                // cannot roll a 30-day month forward.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, Integer.parseInt(yearSpinner.getSelectedItem().toString()));
                calendar.set(Calendar.MONTH, Integer.parseInt(monthSpinner.getSelectedItem().toString()) - 1);
                int days = calendar.getActualMaximum(Calendar.DATE);
                ArrayList<String> dayList = new ArrayList<>();
                for (int i = 0; i < days; i++)
                    dayList.add(i + 1 + "");
                ArrayAdapter<String> dayArray = new ArrayAdapter<String>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, dayList);
                try {

                    ((TextView) parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((TextView) parent.getChildAt(0)).setTextSize(14.0f);
                    ((TextView) parent.getChildAt(0)).setPadding(14, 0, 0, 0);
                    ((TextView) parent.getChildAt(0)).setTypeface(null, 1);
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                    daySpinner.setAdapter(dayArray);
                    // The calendar's date is still 1 here, so this selects index 0 and the day
                    // resets to "1" after every month change.
                    daySpinner.setSelection(calendar.get(Calendar.DATE)-1);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {

                    ((TextView) parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((TextView) parent.getChildAt(0)).setTextSize(14.0f);
                    ((TextView) parent.getChildAt(0)).setPadding(14, 0, 0, 0);
                    ((TextView) parent.getChildAt(0)).setTypeface(null, 1);
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Province names, including any null slots from getProvinces, become the first address
        // level.
        spinnerAddress1.setAdapter(new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, provinces));

        // Picking a province reloads the cities. Names go to the city spinner and ids go to the
        // cityIds field, which the city listener then uses to reload the districts.
        spinnerAddress1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((TextView) parent.getChildAt(0)).setTextSize(14.0f);
                    ((TextView) parent.getChildAt(0)).setPadding(16, 0, 0, 0);
                    ((TextView) parent.getChildAt(0)).setTypeface(null, 0);
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                    // Both lookups use the same province position, so cities[i] and cityIds[i]
                    // describe the same row.
                    String[] cities = getCities(position);
                    cityIds = getCityIds(position);
                    ArrayList<String> cityList = new ArrayList<>();
                    // When getCities returned null, this loop throws. The catch leaves the city
                    // spinner with its previous adapter.
                    for (int i = 0; i < cities.length; i++)
                        cityList.add(cities[i]);
                    ArrayAdapter<String> cityArray = new ArrayAdapter<String>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, cityList);
                    spinnerAddress2.setAdapter(cityArray);
                } catch (NullPointerException e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerAddress2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("address", position + "");
                // The city's database id, not its position, selects the districts. If cityIds is
                // null here the parse throws, because this statement sits outside the try block.
                String[] districts = getDistricts(Integer.parseInt(cityIds[position]));
                ArrayList<String> districtList = new ArrayList<>();
                try {
                    // A null district array is caught here, and the district spinner then gets an
                    // empty list.
                    for (int i = 0; i < districts.length; i++)
                        districtList.add(districts[i]);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> districtArray = new ArrayAdapter<String>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, districtList);
                try {

                    ((TextView) parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((TextView) parent.getChildAt(0)).setTextSize(14.0f);
                    ((TextView) parent.getChildAt(0)).setPadding(14, 0, 0, 0);
                    ((TextView) parent.getChildAt(0)).setTypeface(null, 1);
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                    spinnerAddress3.setAdapter(districtArray);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerAddress3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((TextView) parent.getChildAt(0)).setTextSize(14.0f);
                    ((TextView) parent.getChildAt(0)).setPadding(16, 0, 0, 0);
                    ((TextView) parent.getChildAt(0)).setTypeface(null, 1);
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Submit validates in stages. The username is checked locally, then the server is asked
        // whether the name is free. Inside that callback come the password, phone, verification,
        // name, agreements and a final username and password recheck, and only then registerUser.
        // Every rejection shows a dialog and leaves requestInFlight false.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is "m" only when the male button is checked. Any other state, including
                // neither button checked, gives "f".
                String gender = "";
                if (maleradio.isChecked())
                    gender = "m";
                else
                    gender = "f";
                Log.v("gender", gender);
                if (usernameInput.getText().toString().equals("")) {
                    final Dialog dialog = new Dialog(SignUpActivity.this);
                    dialog.setContentView(R.layout.reservation_fail_dialog);
                    dialog.show();
                    TextView textView = (TextView) dialog.findViewById(R.id.textView57);
                    textView.setText(getString(R.string.please_input_id));
                    Button confirmButton = (Button) dialog.findViewById(R.id.button13);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    requestInFlight = false;
                } else {
                    // Local checks come before any network call. The first character must pass
                    // isValidFirstChar, and the length must be 6 to 10. For example, "abc12" (5
                    // characters) is too short and "abcdefghijk" (11 characters) is too long.
                    if (!usernameValidator.isValidFirstChar(usernameInput.getText().toString().charAt(0)+"")) {
                        showErrorDialog(getString(R.string.incorrect_type));
                        requestInFlight = false;
                    } else if (usernameInput.getText().toString().length() < 6) {
                        showErrorDialog(getString(R.string.id_too_short));
                        requestInFlight = false;
                    } else if (usernameInput.getText().toString().length() > 10) {
                            showErrorDialog(getString(R.string.engdigit_6_10));
                            requestInFlight = false;
                    }  else {
                        final String finalGender = gender;
                        // The rest of the validation runs inside this callback. Input that changes
                        // while the request is pending is read again from the fields when it
                        // answers.
                        c.b_2<Void> existUser = apiService.checkUsername(usernameInput.getText().toString());
                        existUser.a(new c.d<Void>() {
                            @Override
                            public void onResponse(c.b_2<Void> call, c.l<Void> response) {
                                if (response.d()) {
                                    // Names containing either of the two reserved substrings are
                                    // rejected as taken, even when the server reports them free.
                                    if (usernameInput.getText().toString().contains("examplestudio") || usernameInput.getText().toString().contains("tiantian")) {
                                      showErrorDialog(getString(R.string.id_already_used));
                                        requestInFlight = false;
                                    } else {
                                        userData.setUsername(usernameInput.getText().toString());
                                        if (passwordInput.getText().toString().equals(""))
                                        {
                                            requestInFlight = false;
                                            showErrorDialog(getString(R.string.please_input_password));

                                        }
                                        else {
                                            if(passwordInput.getText().toString().length()<6)
                                            {
                                                requestInFlight = false;
                                                showErrorDialog(getString(R.string.password_over_5digit));
                                            }
                                            else if (passwordRepeatInput.getText().toString().equals("")) {
                                                requestInFlight = false;
                                                showErrorDialog(getString(R.string.please_input_password_reenter)
                                                );
                                            } else {
                                                if (!passwordRepeatInput.getText().toString().equals(passwordInput.getText().toString())) {
                                                    requestInFlight = false;
                                                    showErrorDialog(getString(R.string.password_mismatch));
                                                } else {
                                                    userData.setPassword(passwordInput.getText().toString());
                                                    // The phone is checked only for emptiness here. Its
                                                    // format is checked only when the phone has not been
                                                    // verified.
                                                    if (phoneInput.getText().toString().equals("")) {
                                                        requestInFlight = false;
                                                        showErrorDialog(getString(R.string.input_mobile_phone_number));


                                                    } else if (!authorized) {
                                                        requestInFlight = false;
                                                        PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator();
                                                        if (!phoneNumberValidator.isValid(phoneInput.getText().toString()))
                                                            showErrorDialog(getString(R.string.incorrect_mobilephone_type));
                                                        else {
                                                            if (verificationInput.getText().toString().equals(""))
                                                                showErrorDialog(getString(R.string.please_input_verification_number));

                                                            else
                                                                showErrorDialog(getString(R.string.incorrect_verification_number));
                                                        }
                                                    } else {

                                                        if (nameInput.getText().toString().equals("")) {
                                                            requestInFlight = false;
                                                            showErrorDialog(getString(R.string.please_input_name));
                                                        } else {
                                                            userData.setName(nameInput.getText().toString());
                                                            userData.setPhone(phoneInput.getText().toString());
                                                            if (verificationInput.getText().toString().equals(""))
                                                                showErrorDialog(getString(R.string.please_input_verification_number));
                                                            userData.setSmstoken(verificationInput.getText().toString());
                                                            // The email is built as prefix "@" domain. An empty
                                                            // prefix sets it to null even when a domain was
                                                            // typed.
                                                            userData.setEmail(emailInput.getText().toString() + "@" + domainInput.getText().toString());
                                                            if (emailInput.getText().toString().equals("")) {
                                                                userData.setEmail(null);
                                                            }
                                                            userData.setName(nameInput.getText().toString());
                                                            if (nameInput.getText().toString().equals(""))
                                                                userData.setName(null);
                                                            // A spinner with no adapter items returns null, and
                                                            // in that case the address field keeps whatever
                                                            // value userData already held.
                                                            if (spinnerAddress1.getSelectedItem() != null)
                                                                userData.setAddress1(spinnerAddress1.getSelectedItem().toString());
                                                            if (spinnerAddress2.getSelectedItem() != null)
                                                                userData.setAddress2(spinnerAddress2.getSelectedItem().toString());
                                                            if (spinnerAddress3.getSelectedItem() != null)
                                                                userData.setAddress3(spinnerAddress3.getSelectedItem().toString());
                                                            userData.setAddress4(addressInput.getText().toString());
                                                            userData.setWechat(wechatInput.getText().toString());
                                                            // Built from the spinner texts without zero-padding.
                                                            // For example, 1970, 1 and 5 give "1970-1-5".
                                                            userData.setBirthday(yearSpinner.getSelectedItem().toString() + "-" + monthSpinner.getSelectedItem().toString() + "-" + daySpinner.getSelectedItem().toString());
                                                            userData.setGender(finalGender);

                                                            // The secret is read from prefs again so
                                                            // registration sends the value last committed by
                                                            // sendSmsToken.
                                                            userData.setSecret(prefs.getString("secret", ""));
                                                            userData.setRecommender_username(recommendInput.getText().toString());
                                                            Log.d("recommender", "recommender:" + userData.getRecommender_username());
                                                            Log.d("recommender", "recommender::" + recommendInput.getText().toString());
                                                            Log.d("address", userData.getAddress2() + userData.getAddress3() + userData.getAddress4());

                                                            Log.d("userdata", userData.toString());
                                                            // Both boxes must be selected. A user who cleared
                                                            // either one is asked to agree before anything is
                                                            // sent.
                                                            if (!policyCheck.isSelected() || !agreementCheck.isSelected()) {
                                                                showErrorDialog(getString(R.string.please_agree_conditions));
                                                                requestInFlight = false;
                                                            } else if (!requestInFlight) {
                                                                requestInFlight = true;
                                                                Log.d("failReason", usernameValidator.isValid(userData.getUsername()) + ":" + emailValidator.isValid(userData.getEmail()));
                                                                // The full UsernameValidator rule applies only here.
                                                                // Before this point only the first character and the
                                                                // length were checked.
                                                                if (!usernameValidator.isValid(userData.getUsername())) {
                                                                    requestInFlight = false;
                                                                    final Dialog dialog = new Dialog(SignUpActivity.this);
                                                                    dialog.setContentView(R.layout.reservation_fail_dialog);
                                                                    dialog.show();
                                                                    TextView textView = (TextView) dialog.findViewById(R.id.textView57);
                                                                    textView.setText(getString(R.string.check_id_again));
                                                                    Button confirmButton = (Button) dialog.findViewById(R.id.button13);
                                                                    confirmButton.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    });

                                                                } else if (!authorized) {
                                                                    requestInFlight = false;
                                                                    PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator();
                                                                    if (!phoneNumberValidator.isValid(phoneInput.getText().toString())) {
                                                                        showErrorDialog(getString(R.string.incorrect_mobilephone_type));
                                                                    } else {
                                                                        showErrorDialog(getString(R.string.incorrect_verification_number));
                                                                    }

                                                                } else {
                                                                    // The password is checked again against the repeat
                                                                    // field and the minimum length of 6, so edits made
                                                                    // after the earlier check still count.
                                                                    if (userData.getPassword().equals(passwordRepeatInput.getText().toString()) && userData.getPassword().length() >= 6)
                                                                        registerUser(userData);
                                                                    else {
                                                                        requestInFlight = false;
                                                                        if (userData.getPassword().length() < 6)
                                                                            showErrorDialog(getString(R.string.password_over_5digit));
                                                                        else {
                                                                            final Dialog dialog = new Dialog(SignUpActivity.this);
                                                                            dialog.setContentView(R.layout.reservation_fail_dialog);
                                                                            dialog.show();
                                                                            TextView textView = (TextView) dialog.findViewById(R.id.textView57);
                                                                            textView.setText(getString(R.string.password_mismatch));
                                                                            Button confirmButton = (Button) dialog.findViewById(R.id.button13);
                                                                            confirmButton.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            });
                                                                        }


                                                                    }
                                                                }

                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    }

                                } else{
                                        // Any response for which response.d() is false is treated
                                        // as "username already used".
                                        showErrorDialog(getString(R.string.id_already_used));
                                    requestInFlight = false;
                                    }
                            }


                            @Override
                            public void onFailure(c.b_2<Void> call, Throwable t) {
                                Log.d(logTag, "existusername failure requestbody:" + call.c().d());
                                Log.d(logTag, "existusername failure message:" + t.getMessage());
                            }
                        });
                    }
                }
            }

        });
        // Shows the too-short hint live while the first password has fewer than 6 characters.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(passwordInput.getText().toString().length()<6)
                    pwErrortext.setText(getString(R.string.password_over_5digit));
                else
                    pwErrortext.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The mismatch hint is recomputed only when the repeat field changes. Editing the first
        // password afterwards does not update it.
        passwordRepeatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!passwordInput.getText().toString().equals(passwordRepeatInput.getText().toString()))
                    pwErrortext2.setText(getString(R.string.password_mismatch));
                else
                    pwErrortext2.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode(phoneInput.getText().toString());
            }
        });

        // Gives live feedback under the username. The same local rules as submit apply, and a name
        // of valid length triggers a server availability check on every edit.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!usernameInput.getText().toString().equals("")) {
                    if (!usernameValidator.isValidFirstChar(usernameInput.getText().toString().charAt(0)+""))
                    {
                        exitUsername.setTextColor(Color.RED);
                        exitUsername.setText(getString(R.string.incorrect_type));
                    }
                     else if (usernameInput.getText().toString().length() < 6) {
                    exitUsername.setTextColor(Color.RED);
                    exitUsername.setText(getString(R.string.id_too_short));
                     } else if (usernameInput.getText().toString().length() > 10) {
                        exitUsername.setTextColor(Color.RED);
                        exitUsername.setText(getString(R.string.engdigit_6_10));
                    }
                    else {
                        c.b_2<Void> existUser = apiService.checkUsername(usernameInput.getText().toString());
                        existUser.a(new c.d<Void>() {
                            @Override
                            public void onResponse(c.b_2<Void> call, c.l<Void> response) {
                                if (response.d()) {
                                    exitUsername.setTextColor(Color.GREEN);
                                    exitUsername.setText(getString(R.string.available_id));
                                    // The green "available" text is set first and then overridden
                                    // in order. A name that fails the full validator shows the
                                    // format error, and a name with a reserved substring finally
                                    // shows "already used".
                                    if (!usernameValidator.isValid(usernameInput.getText().toString())) {
                                        exitUsername.setTextColor(Color.RED);
                                        exitUsername.setText(getString(R.string.incorrect_type));
                                    }
                                    if (usernameInput.getText().toString().contains("examplestudio") || usernameInput.getText().toString().contains("tiantian")) {
                                        exitUsername.setTextColor(Color.RED);
                                        exitUsername.setText(getString(R.string.id_already_used));
                                    }

                                } else {
                                    try {
                                        exitUsername.setTextColor(Color.RED);
                                        exitUsername.setText(getString(R.string.id_already_used));
                                        Log.d(logTag, "exitusername errbody:" + response.f().e());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(c.b_2<Void> call, Throwable t) {
                                Log.d(logTag, "existusername failure requestbody:" + call.c().d());
                                Log.d(logTag, "existusername failure message:" + t.getMessage());
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Checks the email only when the domain field changes. The address "prefix@domain" must
        // pass EmailValidator before the server is asked whether it is free, so editing only the
        // prefix re-checks nothing.
        domainInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                       Log.d(logTag,"email" + emailValidator.isValid(emailInput.getText().toString()+ "@"+ domainInput.getText().toString()));
                        if (!emailValidator.isValid(emailInput.getText().toString() + "@" + domainInput.getText().toString()))
                        {
                            existEmailText.setTextColor(Color.RED);
                            existEmailText.setText(getString(R.string.invalid_email_type));
                        }

                        else {

                            c.b_2<Void> emailExit = apiService.checkEmail(emailInput.getText().toString() + "@" + domainInput.getText().toString());
                            emailExit.a(new c.d<Void>() {
                                @Override
                                public void onResponse(c.b_2<Void> call, c.l<Void> response) {
                                    Log.d(logTag, "Emailexit code:" + response.a());
                                    if (response.d()) {
                                        existEmailText.setTextColor(Color.GREEN);
                                        existEmailText.setText(getString(R.string.email_available));
                                    } else {
                                        try {
                                            Log.d(logTag, "Emailexit errorbody:" + response.f().e());
                                            existEmailText.setTextColor(Color.RED);
                                            existEmailText.setText(getString(R.string.email_already_registered));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(c.b_2<Void> call, Throwable t) {
                                    Log.d(logTag, "Emailexit onFailure:" + t.getMessage());
                                }
                            });
                        }
                    }



            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the box toggles it. This is the only way in this screen to clear it, since the
        // dialog buttons only ever select.
        policyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (policyCheck.isSelected())
                    policyCheck.setSelected(false);
                else
                    policyCheck.setSelected(true);
            }
        });

        agreementCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementCheck.isSelected())
                    agreementCheck.setSelected(false);
                else
                    agreementCheck.setSelected(true);
            }
        });

        policyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPolicyDialog();
            }
        });

        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog();
            }
        });

        verificationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("afterTextChanged", "afterTextChanged");
                userData.setSecret(prefs.getString("secret", ""));
                checkVerificationCode(phoneInput.getText().toString(), verificationInput.getText().toString(), userData.getSecret());
                Log.d("afterTextChanged", "secret set:" + !"".equals(userData.getSecret()));

            }
        });

    }

        @Override
        public void onWindowFocusChanged(boolean hasFocus){
            super.onWindowFocusChanged(hasFocus);
            LinearLayout mainButtonlayout = (LinearLayout) findViewById(R.id.buttonlayout);

            float height = getResources().getDisplayMetrics().heightPixels;
            float width = getResources().getDisplayMetrics().widthPixels;
            mainButtonlayout.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int)(height*0.06)));
        }
    }
