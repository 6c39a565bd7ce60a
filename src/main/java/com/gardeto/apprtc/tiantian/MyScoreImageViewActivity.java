/*
 * Lets the user gather score sheet images from the gallery or camera, preview them in a pager, and
 * upload them under a score name. Upload runs in two stages. First, submitScore creates the score
 * record on the server. Its success starts a chain of uploadImage calls, each resizing the next
 * image with resizeImage and sending it only after the previous upload succeeded. resizeImage uses
 * getImageRotation to undo EXIF rotation. Each picked or captured image adds one entry to both
 * imageUris and imagePaths, and the chain reads both lists at the same index. savedScore holds the
 * created record, whose id every image upload reuses, and the progress dialog stays up from the
 * upload click until the chain ends or fails.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyScoreImageViewActivity extends AppCompatActivity {

    EditText scoreNameEdit;
    Button uploadButton;
    TextView pageIndicator;
    ViewPager viewPager;
    ImageButton deleteButton;
    /**
     * Images shown in the pager and uploaded in list order; its size is the total used for the
     * progress percentage and for ending the chain.
     */
    ArrayList<Uri> imageUris;
    /**
     * File path added alongside each entry of imageUris, read at the same index for the pre-24
     * EXIF lookup in getImageRotation.
     */
    ArrayList<String> imagePaths;
    ApiService scoreService;
    /**
     * Record returned by putScore; its id is passed to every image upload.
     */
    ScoreInfo savedScore;
    Button scoreDialogButton;
    Dialog progressDialog;
    /**
     * Count of successful image uploads, shown in the progress dialog as a percentage of
     * imageUris.size().
     */
    int uploadCount = 0;
    /**
     * Set by captureImage and read back when the camera returns with request code 2.
     */
    Uri photoUri;
    /**
     * Filled by createImageFile with the absolute path of the camera's target file.
     */
    String photoPath;

    /**
     * Returns 0, 90, 180 or 270 degrees from the image's EXIF orientation tag; any other
     * orientation value, or a source that cannot be read, yields 0.
     */
    private int getImageRotation(String filePath, final Uri selectedImage) {
        int rotation = 0;
        ExifInterface ei = null;
        InputStream in = null;

        // The stream is opened on every call but only read on API 24 and above; if opening fails,
        // in stays null.
        try {
            in = getContentResolver().openInputStream(selectedImage);
        } catch (FileNotFoundException e) {
            Log.d("FileNotFoundException", "FileNotFoundException");
            e.printStackTrace();
        }

        try {
            // From API 24 ExifInterface can read from a content stream; older levels need a file
            // path, which comes from imagePaths.
            if (Build.VERSION.SDK_INT >= 24) {
                ei = new ExifInterface(in);
            } else {
                ei = new ExifInterface(filePath);
            }
        } catch (Exception e) {
            Log.d("Exception", "Exception");
            e.printStackTrace();
        }

        // Any failure above leaves ei null, so the image is treated as unrotated.
        if (ei == null) {
            return rotation;
        }

        final int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Log.d("orientation", orientation + "");
        if (orientation == -1) {
            return rotation;
        }

        // Mirrored or transposed orientations match no case and leave rotation at 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }

        return rotation;
    }

    /**
     * Uploads one resized image file as multipart part "img" with its 1-based sequence number no,
     * then on success calls itself for the next image until index reaches listSize. Example with 3
     * images: submitScore sends image 0 as no "1", index 1. Success reads imageUris.get(1) as no
     * "2", index 2, then get(2) as no "3", index 3. Now index equals listSize and the activity
     * moves on.
     */
    private void uploadImage(String fileName, final String no, final int scoreId, final int listSize, final int index){
        File imageFile = new File(fileName);
        Log.d("upload uri", imageFile.getPath()+" path:"+fileName);
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("image/*"), imageFile);

        // The server receives the form field name "img" together with the file's own name.
        MultipartBody.Part multipartPart = MultipartBody.Part.createFormData("img", imageFile.getName(), requestBody);

        RequestBody numBody =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), no);
        Map<String, RequestBody> tempParam = new HashMap<>();
        tempParam.put("no", numBody);

        scoreService.uploadScoreImage(multipartPart,scoreId, numBody).enqueue(new retrofit2.Callback<ScoreInfo>() {
            @Override
            public void onFailure(retrofit2.Call<ScoreInfo> call, Throwable t) {
                // Any transport failure ends the chain here, closes the dialog and leaves the user
                // on this screen.
                progressDialog.dismiss();
                String taStr = String.valueOf(t.getMessage());
                Log.d("uploadt", ":"+taStr);
                try {
                    // Only host resolution failures get a user-facing message; other failures are
                    // just logged.
                    if (taStr.contains("Unable to resolve host")) {
                        Toast.makeText(MyScoreImageViewActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("Upload header", call.request().headers().toString());
                    Log.e("Upload Fail:", String.valueOf(t.getMessage()));
                }catch (NullPointerException np){}
            }

            @Override
            public void onResponse(retrofit2.Call<ScoreInfo> call, retrofit2.Response<ScoreInfo> response) {
                Log.d("Upload code", response.code()+"");
                if (response.isSuccessful()) {
                    Log.d("Uploadbody", response.body().toString());
                    Log.v("Upload", "success");
                    uploadCount++;
                    // Example: after 2 of 3 images, 2/3f*100 gives 66.67, which the cast below
                    // truncates to 66%.
                    Log.d("UPloadcount", " "+uploadCount/(float)imageUris.size()*100+"%");
                    TextView percentText = (TextView)progressDialog.findViewById(R.id.textView57);
                    percentText.setText((int)(uploadCount/(float)imageUris.size()*100)+"%");
                    // index is 1-based, so equality means the last image has just succeeded.
                    if(listSize==index){
                        progressDialog.dismiss();
                        startActivity(new Intent(MyScoreImageViewActivity.this, MyScoreRegisterActivity.class));
                        finish();
                    }else{
                        // no is the 1-based number of the image just sent, which is also the
                        // 0-based index of the next one. Each image is resized only right before
                        // it is sent, under the name resize plus that index.
                        uploadImage(resizeImage(getApplicationContext(), imageUris.get(Integer.parseInt(no)), "resize" + no, imagePaths.get(Integer.parseInt(no))), (Integer.parseInt(no)+1)+"", savedScore.getId(), imageUris.size(), Integer.parseInt(no)+1);
                    }
                } else {
                    // A non-successful response abandons the remaining images, shows a busy
                    // message and returns to the score list.
                    try {
                        Log.d("Upload header", call.request().toString());
                        Log.d("Upload header", response.headers().toString());
                        Log.d("UploadError", response.errorBody().string());
                        progressDialog.dismiss();
                        Toast.makeText(MyScoreImageViewActivity.this, getString(R.string.too_many_users_try_later), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MyScoreImageViewActivity.this, MyScoreRegisterActivity.class));
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external pictures folder for the camera
     * to write into, and records its path in photoPath as a side effect.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a generated part between prefix and suffix, so two captures in the
        // same second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Decodes the image at uri, turns it upright using EXIF data and scales it to 1024 pixels
     * wide. It then writes the result as a JPEG at quality 90 to imageName.jpg in the cache folder
     * and returns that file's absolute path. A file of the same name is overwritten, so one chain
     * writes resize0, resize1 and so on.
     */
    public String resizeImage(Context context, Uri uri, String imageName, String imagePath) {
        Bitmap stretchImg = null;
        try {
            stretchImg = android.provider.MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //roatate the bitmap
        Matrix matrix = new Matrix();
        // Rotation is about the bitmap's centre; createBitmap then sizes its output to the rotated
        // bounds, so a 90 or 270 degree turn swaps width and height.
        matrix.setRotate(getImageRotation(imagePath, uri), stretchImg.getWidth()/2.0f, stretchImg.getHeight()/2.0f);
        try {
            //Rotate Bitmap
            Bitmap rotatedBitmap = Bitmap.createBitmap(stretchImg, 0, 0, stretchImg.getWidth(), stretchImg.getHeight(), matrix, true);

            //Pre-rotate Check, if pre-rotate already recycle
            if(stretchImg != rotatedBitmap){
                stretchImg.recycle();
                stretchImg = rotatedBitmap;
            }
        }
        catch (OutOfMemoryError ex) {
            // If rotating runs out of memory, the unrotated bitmap is kept and scaled instead.
            ex.printStackTrace();
        }

        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inSampleSize=4;


        FileOutputStream resizedImgOut = null;
        File folder = context.getCacheDir();
        String fileName = imageName + ".jpg";


        // The file lives in the app's cache folder, so it does not appear among the user's
        // pictures.
        File resizeImgFile = new File(folder, fileName);
        Bitmap ResizedBmp = null;
        try {
            //create a file to write bitmap data
            resizeImgFile.createNewFile();

            resizedImgOut = new FileOutputStream(resizeImgFile);

            // scale to a fixed width, keeping the aspect ratio
            int maxSize = 1024;
            // Width is always 1024 and height keeps the ratio. For example, a 3000x4000 photo
            // becomes 1024x1365, since 4000*(1024/3000) is 1365.33 truncated. Narrower images are
            // scaled up to that width too.
            ResizedBmp = Bitmap.createScaledBitmap(stretchImg, maxSize, (int) (stretchImg.getHeight() * ((double) maxSize / stretchImg.getWidth())), true);

            //콤프레스의 두번째인자의 값은 질을 나타내는 것이다. 0에서 100사이의 값을가지고 값이 작을수록압축율이 크다.
            ResizedBmp.compress(Bitmap.CompressFormat.JPEG, 90, resizedImgOut);
            resizedImgOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write above succeeded.
        return resizeImgFile.getAbsolutePath();
    }

    /**
     * Reads the MediaStore DATA column from the first row of a query on the gallery URI, giving a
     * file path for the pre-24 EXIF lookup.
     */
    public String getPathFromUri(Uri uri){
        Cursor cursor = getContentResolver().query(uri, null, null,null, null );
        cursor.moveToFirst();
        String document_id = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.DATA ) );
        cursor.close();
        return document_id;
    }

    /**
     * Request code 1 marks a gallery result in onActivityResult.
     */
    public void pickImage(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
        startActivityForResult(intent, 1);
    }

    /**
     * Creates the score record on the server with the given name. On success it stores the record
     * in savedScore and starts the upload chain with image 0, which exists because the upload
     * button checks that imageUris is not empty.
     */
    void submitScore(String scoreName){
        scoreService.putScore(scoreName).enqueue(new retrofit2.Callback<ScoreInfo>() {
            @Override
            public void onFailure(retrofit2.Call<ScoreInfo> call, Throwable t) {
                progressDialog.dismiss();
                String taStr = String.valueOf(t.getMessage());
                if(taStr.contains("Unable to resolve host")){
                    Toast.makeText(MyScoreImageViewActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
                Log.v("putScore", t.toString());
            }

            @Override
            public void onResponse(retrofit2.Call<ScoreInfo> call, retrofit2.Response<ScoreInfo> response) {
                Log.d("putScore", response.code()+"");
                if (response.isSuccessful()) {
                    savedScore = response.body();
                    Log.d("putScore", savedScore.toString());
                    Log.d("putScore id", savedScore.getId() + "");
                    uploadImage(resizeImage(getApplicationContext(), imageUris.get(0), "resize0", imagePaths.get(0)), "1", savedScore.getId(), imageUris.size(), 1);
                }else{
                    try {
                        progressDialog.dismiss();
                        // The record was not created, so no images are sent; the dialog closes and
                        // the user stays on this screen.
                        Log.d("putScore", response.errorBody().string());
                    } catch (IOException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Request code 2 marks a camera result; if the target file cannot be created, the camera is
     * not launched.
     */
    public void captureImage(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            //  Error occurred while creating the File
        }
        if (photoFile != null) {
            // getUriForFile throws IllegalArgumentException if no FileProvider with this authority
            // is configured for the app.
            photoUri = FileProvider.getUriForFile(this,
                    "com.gardeto.apprtc.tiantian.MyScoreImageViewActivity",
                    photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if(requestCode == 1 && resultCode == RESULT_OK && data != null){


                    Uri uri1 = data.getData();
                    Log.d("uri1", uri1.toString());
                    imageUris.add(uri1);
                    imagePaths.add(getPathFromUri(uri1));

                    // Setting a new adapter returns the pager to its first page, so the indicator
                    // below then reads "1/" plus the total.
                    viewPager.setAdapter(new ImagePagerAdapter(this, imageUris));

                    // Keeps the indicator as current page over total, e.g. "2/3" on the second of
                    // three images.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            pageIndicator.setText((position + 1) + "/" + imageUris.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    uploadButton.setEnabled(true);

                    pageIndicator.setText((viewPager.getCurrentItem() + 1) + "/" + imageUris.size());

            } else if (requestCode == 2 && resultCode == RESULT_OK) {
                // photoUri and photoPath still hold the values captureImage set before launching
                // the camera.
                imageUris.add(photoUri);
                imagePaths.add(photoPath);
                viewPager.setAdapter(new ImagePagerAdapter(this, imageUris));

                pageIndicator.setText((viewPager.getCurrentItem() + 1) + "/" + imageUris.size());

                uploadButton.setEnabled(true);
            } else{
                Toast.makeText(MyScoreImageViewActivity.this, getString(R.string.cancel), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            Toast.makeText(MyScoreImageViewActivity.this, "Error", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed(){
        // Navigation depends on static state in ExerciseReservationActivity. With no product type
        // the reservation screen opens; otherwise the score list opens with the product type and
        // level as extras.
        if(ExerciseReservationActivity.productType==null || ExerciseReservationActivity.productType==null){
            startActivity(new Intent(this, ExerciseReservationActivity.class));
        }else {
            Intent intent = new Intent(this, MyScoreRegisterActivity.class);
            intent.putExtra("productType", ExerciseReservationActivity.productType);
            intent.putExtra("productLevel", ExerciseReservationActivity.productLevel);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score_image_view);
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.reserve_practice);
        View titleView = getSupportActionBar().getCustomView();
        TextView titleText = (TextView) titleView.findViewById(R.id.mytext);
        titleText.setText(R.string.user_score);


        scoreNameEdit = (EditText)findViewById(R.id.scorenameedit);
        uploadButton = (Button)findViewById(R.id.fileupload);
        pageIndicator = (TextView)findViewById(R.id.textView49);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        deleteButton = (ImageButton)findViewById(R.id.deletebutton);

        imageUris = new ArrayList<>();
        imagePaths = new ArrayList<>();
        scoreDialogButton = (Button)findViewById(R.id.button10);



        /**** score dialog start ****/

        // custom dialog
        final Dialog scoreDialog = new Dialog(this);
        // scoreDialog offers the gallery and camera choices; both handlers below close it after
        // launching their picker.
        scoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scoreDialog.setContentView(R.layout.activity_scoredialog);

        /**** score dialog end ****/


        /**** progress dialog start ****/

        // custom dialog
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.empty_dialog);
        // Back and outside touches cannot close the progress dialog, so only the upload callbacks
        // dismiss it.
        progressDialog.setCancelable(false);
        // The same text view later shows the upload percentage.
        TextView textView = (TextView)progressDialog.findViewById(R.id.textView57);
        textView.setText(getString(R.string.uploading_score));

        /**** progress dialog end ****/


        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        // init must run before getApiService returns the client used for every call here.
        apiServiceFactory.init();
        scoreService = apiServiceFactory.getApiService();

        scoreDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scoreDialog.show();
            }
        });

        Button selectGallery = (Button) scoreDialog.findViewById(R.id.button9);
        selectGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
                scoreDialog.dismiss();
            }
        });

        Button selectPhoto = (Button) scoreDialog.findViewById(R.id.button8);
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImage();
                scoreDialog.dismiss();
            }
        });

        // With no images yet this shows "0/0".
        pageIndicator.setText(viewPager.getCurrentItem() + "/" + imageUris.size());

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the page currently shown and rebuilds the adapter, which returns the
                // pager to the first page.
                if (imageUris.isEmpty() == false) {
                    imageUris.remove(viewPager.getCurrentItem());
                    viewPager.setAdapter(new ImagePagerAdapter(getApplicationContext(), imageUris));
                    pageIndicator.setText((viewPager.getCurrentItem() + 1) + "/" + imageUris.size());

                    // Once the last image is removed, the indicator reads "0/0" instead of "1/0".
                    if (imageUris.isEmpty()) {
                        pageIndicator.setText("0/" + imageUris.size());
                    }
                } else {
                    pageIndicator.setText("0/" + imageUris.size());
                }
            }
        });

        // Requires a non-blank name and at least one image before showing the progress dialog and
        // starting submitScore.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String scoreName = scoreNameEdit.getText().toString().trim();
                if(scoreName.equals("")){
                    Toast.makeText(MyScoreImageViewActivity.this, getString(R.string.please_input_score_name), Toast.LENGTH_SHORT).show();
                }else if(imageUris.isEmpty()){
                    Log.d("scoreName", "Toast");
                    Toast.makeText(MyScoreImageViewActivity.this, getString(R.string.please_register_score), Toast.LENGTH_SHORT).show();
                }else {
                    Log.d("scoreName", "name:" + scoreName);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    submitScore(scoreNameEdit.getText().toString());
                }
            }
        });
    }
}
