/*
 * Builds the account screen: it shows the user cached in Realm right away, then fetches fresh user
 * data through the API service, stores it in Realm and redraws the reservation counts, name and
 * avatar. Tapping the avatar opens a dialog that starts either the camera or the gallery.
 * onActivityResult then shows the chosen picture as a round avatar and sends it as a multipart
 * upload, rotating and shrinking it first where needed. A grid menu and two bottom buttons each
 * start another screen and finish this one. onCreate opens Realm and the API service before any
 * load, and the camera path relies on photoPath and photoUri being set before the capture starts.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovan.tiantian.ui.myrecommend.activities.MyRecommendActivity;
import com.nortevik.TianTian.R;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.webrtc.voiceengine.WebRtcAudioUtils;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;
import com.dorvovan.tiantian.ui.myfaq.activities.FAQActivity;

public class MyinfoActivity extends AppCompatActivity{

    ApiService apiService;
    Realm realm;
    /**
     * Finished-practice count taken from the cached or fetched reservation data; menu position 0
     * hands it to the practice history screen.
     */
    int exerciseCount = 0;
    ImageView mainButton, myinfoButton, aecButton, avatarView;
    GridView menuGrid;
    int[] menuIcons;
    String[] menuTitles;
    TextView reservationText, finishPracticeText, nameText;
    int userId;
    /**
     * Absolute path of the latest camera temp file, set by createImageFile; getExifRotation reads
     * EXIF from this path on devices below API 24.
     */
    String photoPath;
    /**
     * Content URI of the camera output file, kept from dispatchTakePicture until the request code
     * 2 branch of onActivityResult, which reads the image from this URI rather than from the
     * result Intent.
     */
    Uri photoUri;

    /**
     * Returns the clockwise rotation in degrees that the EXIF orientation tag asks for. It returns
     * 0 when the tag is normal, is a flip or transpose value, or cannot be read. Example: a tag of
     * ORIENTATION_ROTATE_270 yields 270, which saveResizedImage passes to Matrix.setRotate.
     */
    private int getExifRotation(String path, Uri uri) {
        int mRotate = 0;

        InputStream inputStream = null;
        try {
            // If opening fails, the stream stays null; any exception from building the
            // ExifInterface below is caught, and the rotation stays 0.
            inputStream = this.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            Log.d("FileNotFoundException", "FileNotFoundException");
            e.printStackTrace();
        }

        ExifInterface mExif = null;
        try {
            // The InputStream constructor exists only from API 24 (N); older devices read the tag
            // from the file path instead, so the path must point at the same image as the URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mExif = new ExifInterface(inputStream);
            }
            else {
                mExif = new ExifInterface(path);
            }
        } catch (Exception e) {
            Log.d("Exception", "Exception");
            e.printStackTrace();
        }
        if (mExif != null) {
            // A missing tag reads as ORIENTATION_NORMAL, which matches no case in the switch and
            // leaves 0.
            int orientation = mExif.getAttributeInt(mExif.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("orientation",orientation+"");
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        mRotate += 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        mRotate += 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        mRotate += 270;
                        break;
                }
            }
        }

        return mRotate;
    }

    /**
     * Sends the file at path as a single multipart part and reports the result only through logs
     * and, for a host lookup failure, a toast. Nothing on screen changes on success, because the
     * caller has already set the avatar preview.
     */
    private void uploadImage(String path) {
        File file = new File(path);
        Log.d("upload uri", file.getPath() + " path:" +path);
        // The part goes under the form field name "img" with the file's own name. The file body is
        // read when the request is written, so the file must still exist when the enqueued call
        // runs.
        okhttp3.RequestBody reqFile = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), file);
        okhttp3.MultipartBody.Part body = okhttp3.MultipartBody.Part.createFormData("img", file.getName(), reqFile);
        retrofit2.Call<ScoreInfo> call = apiService.a(body);
        // enqueue runs the request off the main thread; Retrofit on Android delivers the callbacks
        // on the main thread, so the Toast below can be shown directly.
        call.enqueue(new retrofit2.Callback<ScoreInfo>() {
            @Override
            public void onFailure(retrofit2.Call<ScoreInfo> call, Throwable t) {
                // Only a DNS failure, whose message contains this text, is shown to the user;
                // other failures, including a null message, are only logged.
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    Toast.makeText(MyinfoActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
                Log.d("Upload header", call.request().headers().toString());
                Log.e("Upload Fail:", String.valueOf(t.getMessage()));

            }

            @Override
            public void onResponse(retrofit2.Call<ScoreInfo> call, retrofit2.Response<ScoreInfo> response) {
                Log.d("Upload code", response.code() + "");

                if (response.isSuccessful()) {
                    Log.d("Upload", "success");
                } else {
                    // errorBody().string() reads the error stream and may throw IOException, which
                    // is only printed.
                    try {
                        Log.d("Upload header", call.request().toString());
                        Log.d("Upload header", response.headers().toString());
                        Log.d("UploadError", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Creates an empty, uniquely named JPEG file in the app's external pictures directory for the
     * camera to write into, and records its path in photoPath as a side effect. createTempFile
     * adds a random part between the timestamped prefix and the .jpg suffix, so two captures in
     * the same second still get different files.
     */
    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null when shared storage is unavailable; createTempFile
        // then falls back to the system temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = image.getAbsolutePath();
        return image;
    }

    // 获取版本名
    public String getAppVersionName(Context context) {
        // Returns this package's versionName from PackageManager, or null when the lookup throws
        // NameNotFoundException; the caller concatenates the result into text, where null prints
        // as "null".
        String versionName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Decodes the full image at photoUri, turns it upright by its EXIF tag, scales it to 1024
     * pixels wide and writes it as a quality-90 JPEG to the cache directory under fileName. It
     * returns that file's path. Reusing the same fileName overwrites the earlier file, so each
     * call with "resize0" replaces the previous upload copy.
     */
    public String saveResizedImage(Context context, Uri photoUri, String fileName){
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), photoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Matrix matrix = new Matrix();
        // photoPath is only read on devices below API 24, where it is the camera file path set by
        // createImageFile.
        int rotate = getExifRotation(photoPath, photoUri);
        // Rotating about the centre keeps the picture centred; createBitmap below computes the new
        // bounds, so a 90 or 270 rotation swaps width and height.
        matrix.setRotate(rotate, (float) bitmap.getWidth() / 2,
                (float) bitmap.getHeight() / 2);

        try {
            // With a rotation of 0 the matrix is the identity and createBitmap may return the same
            // object, which is why the old bitmap is recycled only when a new one was made.
            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            if (bitmap != bmRotated) {
                bitmap.recycle();
                bitmap = bmRotated;
            }
        }
        catch (OutOfMemoryError e) {
            // If the rotated copy cannot be allocated, the unrotated bitmap is kept and still
            // written out.
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        File cacheDirectory = context.getCacheDir();
        // Any earlier file with this name is overwritten by the stream below; createNewFile just
        // returns false when the file already exists.
        File tmpFile = new File(cacheDirectory, fileName + ".jpg");
        try {
            tmpFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(tmpFile);
            int dstWidth = 1024;
            // The height follows the width ratio so the aspect ratio is kept. Example: a 4000x3000
            // image gives a ratio of 1024/4000 = 0.256 and a height of (int)(3000*0.256) = 768. A
            // narrower image is scaled up to 1024 wide the same way.
            double dstRatio = dstWidth / (double)bitmap.getWidth();
            int dstHeight = (int)(bitmap.getHeight() * dstRatio);

            bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is returned even when writing failed, because the exceptions above are only
        // printed.
        return tmpFile.getAbsolutePath();
    }

    /**
     * Looks up the file-system path for a MediaStore content URI through its DATA column, reading
     * the first row. The value can be null for images the provider has no path for. The gallery
     * branch of onActivityResult treats null as the cue to upload a resized copy instead.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
        // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks the
        // column, and the caller's catch-all swallows it.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Request code 1 routes the picked image to the gallery branch of onActivityResult.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(intent, 1);
    }

    /**
     * Starts the camera with request code 2 and tells it to write into a new file exposed through
     * FileProvider. If the file cannot be created, the camera is not started and nothing is shown
     * to the user.
     */
    public void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create the File where the photo should go
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File

        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            // The authority string must equal the one declared for the FileProvider in the
            // manifest, or getUriForFile throws IllegalArgumentException.
            photoUri = FileProvider.getUriForFile(this, "com.gardeto.apprtc.tiantian.MyScoreImageViewActivity", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, 2);
        }
    }

    /**
     * Fetches the current user from the API. On success it replaces the cached UserInfo2 in Realm,
     * attaches its Customer, and refreshes the counts, name and avatar from the stored copy. On
     * failure the screen keeps what onCreate drew from the cache. The method uses realm and the
     * views, so it must run after onCreate has set them.
     */
    public void loadUserInfo() {
        retrofit2.Call<UserInfo2> call = apiService.getUserInfo();
        call.enqueue(new retrofit2.Callback<UserInfo2>() {
            @Override
            public void onFailure(retrofit2.Call<UserInfo2> call, Throwable t) {


                // The failure path only reads the cached user for logging; no view is changed.
                final UserInfo2 user = realm.where(UserInfo2.class).findFirst();
                if (user != null) {
                    if (user.getReservation() != null) {
                        Log.d("test", user.getUserName());
                    }
                }
            }

            @Override
            public void onResponse(retrofit2.Call<UserInfo2> call, retrofit2.Response<UserInfo2> response) {
                if (response.isSuccessful()) {
                    final UserInfo2 user2 = response.body();
                    Log.d("userReservation", user2.getReservation().toString());
                    // copyToRealmOrUpdate requires a primary key on UserInfo2 and replaces the
                    // stored row that has the same key.
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(user2);
                    realm.commitTransaction();

                    // The Customer is written in a separate transaction and linked to the stored
                    // user found by the response's id, so the cached user ends up pointing at the
                    // managed Customer copy.
                    realm.beginTransaction();
                    Customer customer2 = response.body().getCustomer();
                    UserInfo2 userInfo2 = realm.where(UserInfo2.class)
                            .equalTo("id", response.body().getId())
                            .findFirst();
                    userInfo2.setCustomer(realm.copyToRealmOrUpdate(customer2));
                    realm.commitTransaction();

                    // The views are filled from the Realm copy, not from the response, using
                    // whichever UserInfo2 comes first in the cache.
                    UserInfo2 user = realm.where(UserInfo2.class).findFirst();
                    exerciseCount = user.getReservation().getFinished();
                    Log.d("Myinfo", user.toString());

                    // Remaining reservations are total minus finished minus canceled. Example:
                    // total 10, finished 6 and canceled 1 shows 3.
                    reservationText.setText(getString(R.string.reservation)+":"+(user.getReservation().getTotal()-user.getReservation().getFinished()-user.getReservation().getCanceled()));
                    finishPracticeText.setText(getString(R.string.finish_practice)+" "+user.getReservation().getFinished());
                    nameText.setText(user.getUserName() + "(" + user.getUserId() + ")");

                    Log.d("imgurl", user.getImgurl().getSmall());
                    // A small-avatar URL containing "missing" leaves the current avatar as it is
                    // and skips the Glide load.
                    if(user.getImgurl().getSmall().contains("missing")) {
                        return;
                    }
                    Glide.with(getApplicationContext()).load(user.getImgurl().getSmall())
                            .apply(RequestOptions.circleCropTransform()).into(avatarView);
                }
            }
        });
    }

    /**
     * Handles the two picker results: request code 1 (gallery, URI in the result Intent) and
     * request code 2 (camera, URI in photoUri). Both branches show the new picture at once as a
     * circle-cropped avatar and then upload it. Any exception in either branch is printed, and
     * only the steps that ran before it take effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        try {
            // A cancelled pick or a missing Intent does nothing.
            if (requestCode == 1 && resultCode == RESULT_OK && null != imageReturnedIntent) {

                Uri uri = imageReturnedIntent.getData();
                Log.d("uri", uri.getPath());
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                int resizeWidth = 1024;
                double aspectRatio = bitmap.getHeight() / (double)bitmap.getWidth();
                int targetHeight = (int)(resizeWidth * aspectRatio);
                bitmap = Bitmap.createScaledBitmap(bitmap, resizeWidth, targetHeight, true);
                Glide.with(getApplicationContext()).load(uri)
                        .apply(RequestOptions.circleCropTransform()).into(avatarView);


                Log.d("myinfo", uri.toString());
                String realPath = getRealPathFromUri(uri);
                // The gallery file is uploaded as is when MediaStore gives a path; otherwise an
                // upright, 1024-wide copy is written to the cache and uploaded.
                uploadImage(realPath != null ? realPath : saveResizedImage(getApplicationContext(), uri, "resize0"));

            }
            else if (requestCode == 2 && resultCode == RESULT_OK) {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                int resizeWidth = 1024;
                double aspectRatio = bitmap.getHeight() / (double)bitmap.getWidth();
                int targetHeight = (int)(resizeWidth * aspectRatio);
                bitmap = Bitmap.createScaledBitmap(bitmap, resizeWidth, targetHeight, true);

                Glide.with(getApplicationContext()).load(photoUri).apply(RequestOptions.circleCropTransform()).into(avatarView);
                // Camera images always go through saveResizedImage, so they are turned upright by
                // their EXIF tag and shrunk before sending.
                uploadImage(saveResizedImage(getApplicationContext(), photoUri, "resize0"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back opens the reservation screen as a new activity and closes this one, rather than
     * returning to whatever was below it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyinfoActivity.this, ReservationActivity.class));
        finish();
    }

    /**
     * Sets up the screen in a fixed order: the API service and Realm are both ready before the
     * cached display and before loadUserInfo, whose callbacks use both fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_older);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.my_info);
        TextView mytext = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        mytext.setText(R.string.my_info);

        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();

        mainButton = (ImageView) findViewById(R.id.main12);
        myinfoButton = (ImageView) findViewById(R.id.myinfo12);
        avatarView = (ImageView) findViewById(R.id.imageView16);
        nameText = (TextView) findViewById(R.id.textView86);
        reservationText = (TextView) findViewById(R.id.textView74);
        finishPracticeText = (TextView) findViewById(R.id.textView92);
        aecButton = (ImageView) findViewById(R.id.imageView15);
        aecButton.setVisibility(View.GONE);
        TextView aecText = (TextView) findViewById(R.id.textView120);
        // An oval background with outline clipping keeps the avatar round even for images that
        // Glide has not cropped.
        avatarView.setBackground(new ShapeDrawable(new OvalShape()));
        avatarView.setClipToOutline(true);

        // The AEC toggle state lives in the static AppState.dialogShown, so it survives this
        // activity being recreated. Although the button is made GONE above, its icon and listener
        // are still set from that flag.
        if(!AppState.dialogShown) {
            aecButton.setImageResource(R.drawable.aec_button_off);
        }
        else {
            aecButton.setImageResource(R.drawable.aec_button_on);
        }
        aecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching on is allowed only when WebRTC reports echo cancellation support on
                // this device; switching off always succeeds.
                if(!AppState.dialogShown) {
                    if(WebRtcAudioUtils.isAcousticEchoCancelerSupported()) {
                        AppState.dialogShown = true;
                        aecButton.setImageResource(R.drawable.aec_button_on);
                    }
                    else {
                        Toast.makeText(MyinfoActivity.this, "Can't use AEC", Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    AppState.dialogShown = false;
                    aecButton.setImageResource(R.drawable.aec_button_off);
                }

            }
        });

        // loadUserInfo's callbacks and menu position 3 also use the Realm instance opened here.
        realm = Realm.getDefaultInstance();
        final UserInfo2 user = realm.where(UserInfo2.class).findFirst();
        // The cached user is drawn first so the screen shows data before the network call returns.
        // With no cache, the views keep their layout text and exerciseCount stays 0.
        if (user != null) {
            exerciseCount = user.getReservation().getFinished();
            Log.d("Myinfo", user.toString());
            Log.d("exerciseCount1", ":" + exerciseCount);

            reservationText.setText(getString(R.string.reservation) + ":" + (user.getReservation().getTotal() - user.getReservation().getFinished() - user.getReservation().getCanceled()));;
            finishPracticeText.setText(getString(R.string.finish_practice) + ":" + user.getReservation().getFinished());;
            nameText.setText(user.getUserName() + "(" + user.getUserId() + ")");;

                Log.d("imgurl", user.getImgurl().getSmall());

                // Unlike loadUserInfo, this load does not skip "missing" URLs; a failed load falls
                // back to the profile drawable.
                Glide.with(getApplicationContext()).load(user.getImgurl().getSmall())
                        .apply(RequestOptions.circleCropTransform()).error(R.drawable.profile)
                        .placeholder(R.drawable.profile)
                        .into(avatarView);

                avatarView.setBackground(new ShapeDrawable(new OvalShape()));
                avatarView.setClipToOutline(true);

        }
        // Titles and icons are matched by index, and the click switch below uses the same
        // positions, so adding or reordering an entry means changing all three together.
        menuTitles = new String[]{ getString(R.string.practice_history),getString(R.string.purchased_product_status)
                ,getString(R.string.one_to_one_question),getString(R.string.recommend),getString(R.string.request_tuning_service)
                ,getString(R.string.modify_user_info),
                getString(R.string.notice),getString(R.string.faq),getString(R.string.teacher_management)};
        menuIcons = new int[] {R.drawable.mypage_list, R.drawable.mypage_pay, R.drawable.mypage_question,
                R.drawable.mypage_recommend, R.drawable.mypage_service, R.drawable.mypage_modify,
                R.drawable.mypage_info, R.drawable.mypage_faq, R.drawable.mypage_teacher};
        MenuAdapter menuAdapter = new MenuAdapter(this, menuTitles, menuIcons);
        menuGrid = (GridView) findViewById(R.id.myinfogrid);
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent practiceIntent = new Intent(MyinfoActivity.this, PracticeHistoryActivity.class);
                        practiceIntent.putExtra("exerciseCount", exerciseCount);

                        Log.d("exerciseCount", ":" + exerciseCount);
                        startActivity(practiceIntent);
                        finish();
                        break;
                    case 1:
                        startActivity(new Intent(MyinfoActivity.this, MyProductInfoActivity.class));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(MyinfoActivity.this, QnaAnswerActivity.class));
                        finish();
                        break;
                    case 3:
                        // This entry re-reads the cached user at click time and does nothing when
                        // none is stored yet.
                        UserInfo2 currentUser = realm.where(UserInfo2.class).findFirst();
                        if (currentUser == null) {
                            break;
                        }
                        Intent recommendIntent =  new Intent(MyinfoActivity.this, MyRecommendActivity.class);
                        recommendIntent.putExtra("username", currentUser.getUserId());
                        startActivity(recommendIntent);
                        finish();
                        break;
                    case 4:
                        startActivity(new Intent(MyinfoActivity.this, TunningServiceListActivity.class));
                        finish();
                        break;
                    case 5:
                        Intent changeIntent = new Intent(MyinfoActivity.this, InfoChangeActivity.class);
                        changeIntent.putExtra("userId", userId);
                        startActivity(changeIntent);
                        finish();
                        break;
                    case 6:
                        startActivity(new Intent(MyinfoActivity.this, NoticeActivity.class));
                        finish();
                        break;
                    case 7:
                        startActivity(new Intent(MyinfoActivity.this, FAQActivity.class));
                        finish();
                        break;
                    case 8:
                        startActivity(new Intent(MyinfoActivity.this, TeacherManageActivity.class));
                        finish();
                        break;
                }
            }
        });
        // Runs after the cached display, so the fresh data overwrites it when the response
        // arrives.
        loadUserInfo();
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyinfoActivity.this, ReservationActivity.class));
                finish();
            }
        });
        // Starts a new copy of this screen and finishes this one, which reloads the cache and
        // fetches the user again.
        myinfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyinfoActivity.this, MyinfoActivity.class));
                finish();
            }
        });
        // The avatar opens a dialog without a title: button8 starts the camera and button9 the
        // gallery, and each dismisses the dialog after launching.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(MyinfoActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_scoredialog);
                dialog.show();
                Button button8 = (Button) dialog.findViewById(R.id.button8);
                button8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchTakePicture();
                        dialog.dismiss();
                    }
                });
                Button button9 = (Button) dialog.findViewById(R.id.button9);
                button9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImageFromGallery();
                        dialog.dismiss();
                    }
                });
            }
        });
        // Shows the app version name followed by fixed notice lines.
        aecText.setText(getAppVersionName(this)+"" +
                "\nCopyright © 2017 Example Apps Inc. All Right Reserved." +
                "\n版权所有© 示例应用公司");

    }
}
