/*
 * Sends the app's HTTP requests through HttpURLConnection and turns each JSON reply into the
 * response type that the request object names. Every request method takes the URL and parameters
 * from a BaseProtocolReq, adds the same headers drawn from the MyProfile preferences, and sends a
 * body that is form-encoded, raw JSON or multipart. A 200 reply is read line by line and parsed
 * with Gson. Any other status, and any exception along the way, reaches the caller as a checked
 * exception. The class also has helpers that download a URL to a file and check whether the
 * network is up.
 */
package com.dorvovan.tiantian.framework.protocol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.exception.BaseNetworkErrorException;
import com.dorvovan.tiantian.framework.protocol.exception.BaseParseErrorException;
import com.dorvovan.tiantian.framework.protocol.exception.BaseServerErrorException;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ProtocolMgr {
    private static String TAG = ProtocolMgr.class.getSimpleName();
    /**
     * Shared instance. It is created lazily on the first getInstance call and kept for the life of
     * the process.
     */
    private static ProtocolMgr instance = null;
    public ProtocolMgr(Context context) {

    }
    /**
     * The first call creates the instance and later calls return that same object, so the context
     * passed after the first call is ignored. The constructor does not store the context either.
     */
    public static ProtocolMgr getInstance(Context context) {
        if(ProtocolMgr.instance == null) {
            ProtocolMgr.instance = new ProtocolMgr(context);
        }
        return ProtocolMgr.instance;
    }

    /**
     * Builds an application/x-www-form-urlencoded body such as "a=1&b=x+y" from the map. Keys and
     * values are encoded as UTF-8, and URLEncoder turns a space into "+". An empty map gives "".
     * The pair order follows HashMap iteration, which is unspecified, so the server must not
     * depend on it.
     */
    private String getPostString(HashMap<String,String> pParamMap) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // The flag puts "&" only between pairs, never before the first or after the last one.
        for(Map.Entry<String, String> entry : pParamMap.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");
            try {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                // A null value makes URLEncoder throw after "key=" has already been appended. The
                // generic catch swallows this, so that pair goes out with an empty value.
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    private String getResponse(HttpURLConnection urlConnection) {
        try {
            DataInputStream response = new DataInputStream(urlConnection.getInputStream());
            byte[] buf = new byte[1024];
            int len = response.read(buf, 0, 1024);
            response.close();
            int httpCode = urlConnection.getResponseCode();
            if(len > 0) {
                String msg = new String(buf, 0, len);
                return msg;
            }
        }
        catch (Exception e) {
        }
        return "";
    }
    /**
     * Multipart framing pieces. Each part opens with "--" plus the boundary and CRLF, and the body
     * closes with "--" plus the boundary plus "--". The boundary string must equal the one given
     * in the Content-Type header of the upload methods.
     */
    String CRLF = "\r\n";
    String twoHyphens = "--";
    String boundary = "*****b*o*u*n*d*a*r*y*****";
    /**
     * Writes one multipart file part. The filename attribute carries fieldValue as given, so
     * callers that pass a full path send that path as the filename. Every exception is swallowed,
     * so a failed part does not stop the rest of the upload.
     */
    private void writeFileField(DataOutputStream dos, String fieldName, String fieldValue, String fileType, FileInputStream fis) {
        try {
            dos.writeBytes(twoHyphens + boundary + CRLF);
            StringBuffer sb = new StringBuffer();
            sb.append("Content-Disposition: form-data; name=\"");
            sb.append(fieldName);
            sb.append("\"");
            sb.append(";");
            sb.append("filename=");
            sb.append("\"");
            sb.append(fieldValue);
            sb.append("\"");
            sb.append(CRLF);
            dos.writeBytes(sb.toString());
            // The blank line after Content-Type ends the part headers, and the raw file bytes
            // follow it.
            dos.writeBytes("Content-Type: " + fileType + CRLF);
            dos.writeBytes(CRLF);

            int bufferSize = Math.min(fis.available(), 1024);
            byte[] buffer = new byte[bufferSize];
            int bytes = fis.read(buffer, 0, bufferSize);
            while (bytes > 0) {
                dos.write(buffer, 0, bufferSize);
                bufferSize = Math.min(fis.available(), 1024);
                bytes = fis.read(buffer, 0, bufferSize);
            }

            // The CRLF ends the file data, and the next boundary line is written after it.
            dos.writeBytes(CRLF);
        } catch (Exception e) {
        }
    }

    /**
     * Writes one plain text part with its name header, a blank line and the value.
     */
    private void writeFormField(DataOutputStream dos, String fieldName, String fieldValue) {
        try {
            dos.writeBytes(twoHyphens + boundary + CRLF);

            StringBuffer sb = new StringBuffer();
            sb.append("Content-Disposition: form-data; name=\"");
            sb.append(fieldName);
            sb.append("\"");
            sb.append(CRLF);

            dos.writeBytes(sb.toString());
            dos.writeBytes(CRLF);
            // writeBytes keeps only the low byte of each char. URL-encoding first keeps the value
            // ASCII, so non-Latin text survives as percent escapes, and the server must decode it.
            dos.writeBytes(URLEncoder.encode(fieldValue, "UTF-8"));
            dos.writeBytes(CRLF);
        }catch(Exception e) {
        }
    }

    /**
     * Copies the whole input into the output in chunks of up to 1024 bytes until read returns -1.
     * For example, a 2500-byte source usually copies as 1024, 1024 and 452 bytes. It closes
     * neither stream, and any I/O error is rethrown unchecked as a RuntimeException.
     */
    public static void copyStream(InputStream is, OutputStream os)
    {
        final int buffer_size = 1024;
        try
        {
            byte[] bytes = new byte[buffer_size];
            for(;;)
            {
                // A read may return fewer bytes than asked for. Only count bytes are written, so
                // the buffer's leftover tail is never copied.
                int count = is.read(bytes, 0, buffer_size);
                if(count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * Downloads fileUrl into targetPath and returns true only when the whole copy finished. Every
     * failure, including the RuntimeException from copyStream, is caught and reported as false.
     */
    public boolean downloadFile(String fileUrl, String targetPath) {
        if(StringUtils.isEmpty(fileUrl)) {
            return false;
        }
        try {
            File downloadFile = new File(targetPath);
            // If targetPath has no parent directory, getParent returns null and the File
            // constructor throws. The outer catch then turns that into false.
            File dirFile = new File(downloadFile.getParent());

            try {
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }

            // The output stream is closed in the inner finally and the input stream in the outer
            // one, so both are released even when the copy fails.
            java.net.URL url = new java.net.URL(fileUrl);
            InputStream is = url.openStream();
            try {
                FileOutputStream fos = new FileOutputStream(downloadFile);
                try {
                    copyStream(is, fos);
                } finally {
                    fos.close();
                }
            } finally {
                is.close();
            }
            return true;
        }
        catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Checks whether the backend is reachable by sending a GET to the ping endpoint. It answers
     * true only for HTTP 200. Other statuses, timeouts and exceptions all give false.
     */
    public boolean isInternet() {
        try {
            URL url = new URL(Constants.url("http://api.service.example/api/v1/auth/ping"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The 3-second connect and read limits keep this check short, compared with the
            // 10-second connect timeout that the request methods use.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);

            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return true;
            } else {
                return false;
            }
        } catch(Exception ex) {
            return false;
        }
    }

    /**
     * A failed name lookup throws, and the catch below turns that into false.
     */
    public boolean isInternetAvailable() {
        try {
            final InetAddress address = InetAddress.getByName("baidu.com");
            final boolean reachable = address.equals("");
            return !reachable;
        } catch (Exception ex) {
            // In case something goes bad!
            return false;
        }
    }

    /**
     * Reports only what the device says about its active network and does not contact any server.
     * A missing active network gives false.
     */
    public boolean isNetworkStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (null == info)
            return false;

        // Only Wi-Fi and mobile networks count. A network in the connecting state already counts
        // as true, and any other network type falls through to false.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (info != null && info.isConnectedOrConnecting())
                return true;
        }

        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (info != null && info.isConnectedOrConnecting())
                return true;
        }
        return false;
    }

    /**
     * Sends a POST and returns the parsed reply, with its code set to 200. The body is chosen by
     * the parameter map: JSON mode when the "Json" entry equals "Json", otherwise a form-encoded
     * body. Gson syntax errors surface as BaseNetworkErrorException("no"), and every other failure
     * surfaces as BaseNetworkErrorException carrying the original exception's toString.
     */
    public BaseProtocolRes requestSyncPost(BaseProtocolReq protocolReq) throws BaseNetworkErrorException, BaseServerErrorException, BaseParseErrorException {
        StringBuilder response = new StringBuilder();
        // The session values in the MyProfile preferences decide which optional headers go out.
        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        try{
            URL url = new URL(protocolReq.getURL());
            HttpURLConnection con = (HttpURLConnection)url.openConnection();

            con.setRequestProperty("Application", "student");
            con.setRequestProperty("Language", DeviceMgr.getLanguage(BaseApplication.getContext()));
            con.setRequestProperty("Service-key", "YOUR_SERVICE_KEY");
            // Each optional header is sent only when its stored value is non-null and non-empty.
            // This is the only request method that also forwards uIdx.
            if(pref.getString("amCode") !=null && pref.getString("amCode").length() > 0) con.setRequestProperty("amCode", pref.getString("amCode"));
            if(pref.getString("uIdx") !=null && pref.getString("uIdx").length() > 0) con.setRequestProperty("uIdx", pref.getString("uIdx"));
            if(pref.getString("diIdx")!=null && pref.getString("diIdx").length() > 0) con.setRequestProperty("diIdx", pref.getString("diIdx"));
            // The stored accessToken is sent unchanged as the Authorization header, so any scheme
            // prefix must already be part of the stored string.
            if(pref.getString("accessToken")!=null && pref.getString("accessToken").length()>0) con.setRequestProperty("Authorization", pref.getString("accessToken"));

            if(con != null)
            {
                con.setConnectTimeout(10000);
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);

                // In JSON mode the body is the string stored under "aliResponse". The other map
                // entries, including the "Json" flag itself, are not sent. When "aliResponse" is
                // absent, no body is written at all.
                if("Json".equals(protocolReq.getListParam().get("Json"))) {
                    con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    // Content-Length is taken from the same getBytes() call that produces the
                    // written body, so the two always match in length.
                    if(protocolReq.getListParam().get("aliResponse") != null){
                        con.setRequestProperty("Content-Length" ,String.valueOf(protocolReq.getListParam().get("aliResponse").getBytes().length));
                        OutputStream post = con.getOutputStream();
                        post.write(protocolReq.getListParam().get("aliResponse").getBytes());
                        post.flush();
                        post.close();
                        Log.d("HttpURLConnection", "doJsonPost: conn" + con.getResponseCode());
                    }
                } else {
                    // In form mode a null map means no body is written, and the request still goes
                    // out as a POST.
                    if(protocolReq.getListParam() != null) {
                        OutputStream os = con.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(getPostString(protocolReq.getListParam()));
                        writer.flush();
                        writer.close();
                        os.close();
                    }
                }
                // getResponseCode sends the request if it has not been sent yet. It blocks until
                // the status line arrives.
                int responseCode=con.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    // Lines are read with the platform default charset, and each one gets a "\n"
                    // added back. For example, a reply of "{\"a\":1}" becomes "{\"a\":1}\n" before
                    // parsing.
                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String inputLine;
                    while((inputLine = br.readLine())!=null) {
                        response.append(inputLine + "\n");
                    }
                    br.close();
                    con.disconnect();
                    String strResponse = response.toString();
                    // getResponseType must be a Type whose class extends BaseProtocolRes. If the
                    // reply body is empty, Gson returns null and setCode throws, which ends in a
                    // BaseNetworkErrorException.
                    BaseProtocolRes resObject = new Gson().fromJson(strResponse, (Type) protocolReq.getResponseType());
                    resObject.setCode(responseCode);
                    return resObject;
                }
                else {
                    // The whole error body is read in 1024-byte chunks and decoded with the
                    // default charset to become the exception message.
                    InputStream errInfo = con.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] by = new byte[1024];
                    int index = -1;
                    while((index = errInfo.read(by, 0, 1024)) != -1){
                        out.write(by, 0, index);
                    }
                    byte[] content = out.toByteArray();
                    String msg = new String(content);
                    // This throw is inside the try, so the catch below wraps it again. Callers
                    // receive a new BaseNetworkErrorException whose message is this exception's
                    // toString, which means the class name followed by the server's error body.
                    throw new BaseNetworkErrorException(msg);
                }
            }
            return null; //error.
        }
        catch(Exception ex){
            // Only JSON syntax errors get the fixed "no" message. Every other exception keeps its
            // toString.
            if(ex instanceof JsonSyntaxException)
                throw new BaseNetworkErrorException("no");
            else
                throw new BaseNetworkErrorException(ex.toString());

        }
    }
    /**
     * Sends a PUT with a form-encoded body, handled the same way as the form mode of
     * requestSyncPost. It forwards amCode, diIdx and Authorization but not uIdx, and it declares
     * only BaseNetworkErrorException.
     */
    public BaseProtocolRes requestSyncPut(BaseProtocolReq protocolReq) throws BaseNetworkErrorException {
        StringBuilder sb = new StringBuilder();
        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        try{
            URL url = new URL(protocolReq.getURL());
            HttpURLConnection con = (HttpURLConnection)url.openConnection();

            con.setRequestProperty("Application", "student");
            con.setRequestProperty("Language", DeviceMgr.getLanguage(BaseApplication.getContext()));
            con.setRequestProperty("Service-key", "YOUR_SERVICE_KEY");
            if(pref.getString("amCode") !=null && pref.getString("amCode").length() > 0) con.setRequestProperty("amCode", pref.getString("amCode"));
            if(pref.getString("diIdx") !=null && pref.getString("diIdx").length() > 0) con.setRequestProperty("diIdx", pref.getString("diIdx"));
            if(pref.getString("accessToken") !=null && pref.getString("accessToken").length() > 0) con.setRequestProperty("Authorization", pref.getString("accessToken"));

            if(con != null)
            {
                con.setConnectTimeout(10000);
                con.setRequestMethod("PUT");
                con.setDoInput(true);
                con.setDoOutput(true);

                // A null parameter map sends the PUT with no body.
                if(protocolReq.getListParam() != null) {
                    OutputStream os = con.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(getPostString(protocolReq.getListParam()));
                    writer.flush();
                    writer.close();
                    os.close();
                }

                // Status handling and parsing match requestSyncPost: 200 is parsed with Gson, and
                // any other status throws with the error body, which the catch then wraps again.
                int responseCode=con.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String inputLine;
                    while((inputLine = br.readLine())!=null) {
                        sb.append(inputLine + "\n");
                    }
                    br.close();
                    con.disconnect();
                    String tmp = sb.toString();
                    BaseProtocolRes resObject = new Gson().fromJson(tmp, (Type) protocolReq.getResponseType());
                    resObject.setCode(responseCode);
                    return resObject;
                }
                else {
                    InputStream errInfo = con.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] by = new byte[1024];
                    int index = -1;
                    while((index = errInfo.read(by, 0, 1024)) != -1){
                        out.write(by, 0, index);
                    }
                    byte[] content = out.toByteArray();
                    String msg = new String(content);
                    throw new BaseNetworkErrorException(msg);
                }
            }
            return null; //error.
        }
        catch(Exception ex){
            if(ex instanceof JsonSyntaxException)
                throw new BaseNetworkErrorException("no");
            else
                throw new BaseNetworkErrorException(ex.toString());
        }
    }
    /**
     * Sends a GET with the parameters appended to the URL as a query string. Unlike the other
     * methods, it reports Gson syntax errors as BaseParseErrorException("no").
     */
    public BaseProtocolRes requestSyncGet(BaseProtocolReq protocolReq) throws BaseNetworkErrorException, BaseServerErrorException, BaseParseErrorException {
        StringBuilder sb = new StringBuilder();
        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        try{
            StringBuilder builder = new StringBuilder(protocolReq.getURL());
            builder.append(protocolReq.getURL().contains("?")?"&":"?");

            // The parameter map must not be null. A null map throws here, and the catch turns it
            // into a BaseNetworkErrorException.
            for(String key : protocolReq.getListParam().keySet()) {
                if(protocolReq.getListParam().get(key) != null) {
                    // Only values are URL-encoded and keys are appended as given, so keys must
                    // already be safe for a URL.
                    builder.append(key+"="+URLEncoder.encode(protocolReq.getListParam().get(key), "UTF-8"));
                    builder.append("&");
                }
            }

            // Removes the "&" left after the last pair, or a trailing "&" already present in the
            // base URL when nothing was appended.
            if(builder.substring(builder.length()-1, builder.length()).equals("&")){
                builder.delete(builder.length()-1, builder.length());
            }


            // Values are already encoded, so this replacement only affects spaces in the base URL
            // or in keys, and turns them into %20.
            URL url = new URL(builder.toString().replaceAll(" ", "%20"));
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            //auth
            con.setRequestProperty("Application", "student");
            con.setRequestProperty("Language", DeviceMgr.getLanguage(BaseApplication.getContext()));
            con.setRequestProperty("Service-key", "YOUR_SERVICE_KEY");
            if(pref.getString("amCode") !=null && pref.getString("amCode").length() > 0) con.setRequestProperty("amCode", pref.getString("amCode"));
            if(pref.getString("diIdx") !=null && pref.getString("diIdx").length() > 0) con.setRequestProperty("diIdx", pref.getString("diIdx"));
            if(pref.getString("accessToken") !=null && pref.getString("accessToken").length() > 0) con.setRequestProperty("Authorization", pref.getString("accessToken"));

            if(con != null)
            {
                con.setConnectTimeout(10000);
                // No body is written for a GET, so doOutput stays unset and the request is sent by
                // getResponseCode.
                con.setRequestMethod("GET");
                int responseCode=con.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String inputLine;
                    while((inputLine = br.readLine())!=null){
                        sb.append(inputLine + "\n");
                    }
                    br.close();
                    con.disconnect();
                    String tmp = sb.toString();
                    BaseProtocolRes resObject = new Gson().fromJson(tmp, (Type) protocolReq.getResponseType());
                    resObject.setCode(responseCode);
                    return resObject;
                }
                else {
                    InputStream errInfo = con.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] by = new byte[1024];
                    int index = -1;
                    while((index = errInfo.read(by, 0, 1024)) != -1){
                        out.write(by, 0, index);
                    }
                    byte[] content = out.toByteArray();
                    String msg = new String(content);
                    throw new BaseNetworkErrorException(msg);
                }
            }
            return null; //error.
        }
        catch(Exception ex){
            // GET maps JSON syntax errors to BaseParseErrorException, which the POST, PUT and
            // DELETE methods do not do.
            if(ex instanceof JsonSyntaxException)
                throw new BaseParseErrorException("no");
            else
                throw new BaseNetworkErrorException(ex.toString());
        }
    }

    /**
     * Sends a DELETE with an optional form-encoded body, using the same header set, status
     * handling and error wrapping as requestSyncPut.
     */
    public BaseProtocolRes requestSyncDelete(BaseProtocolReq protocolReq) throws BaseNetworkErrorException {
        StringBuilder sb = new StringBuilder();
        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        try{
            URL url = new URL(protocolReq.getURL());
            HttpURLConnection con = (HttpURLConnection)url.openConnection();

            con.setRequestProperty("Application", "student");
            con.setRequestProperty("Language", DeviceMgr.getLanguage(BaseApplication.getContext()));
            con.setRequestProperty("Service-key", "YOUR_SERVICE_KEY");
            if(pref.getString("amCode") !=null && pref.getString("amCode").length() > 0) con.setRequestProperty("amCode", pref.getString("amCode"));
            if(pref.getString("diIdx") !=null && pref.getString("diIdx").length() > 0) con.setRequestProperty("diIdx", pref.getString("diIdx"));
            if(pref.getString("accessToken") !=null && pref.getString("accessToken").length() > 0) con.setRequestProperty("Authorization", pref.getString("accessToken"));

            if(con != null)
            {
                con.setConnectTimeout(10000);
                con.setRequestMethod("DELETE");
                con.setDoInput(true);
                con.setDoOutput(true);

                // When the map is non-null, the parameters go in the body rather than the URL,
                // unlike requestSyncGet.
                if(protocolReq.getListParam() != null) {
                    OutputStream os = con.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(getPostString(protocolReq.getListParam()));
                    writer.flush();
                    writer.close();
                    os.close();
                }

                int responseCode=con.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String inputLine;
                    while((inputLine = br.readLine())!=null) {
                        sb.append(inputLine + "\n");
                    }
                    br.close();
                    con.disconnect();
                    String tmp = sb.toString();
                    BaseProtocolRes resObject = new Gson().fromJson(tmp, (Type) protocolReq.getResponseType());
                    resObject.setCode(responseCode);
                    return resObject;
                }
                else {
                    InputStream errInfo = con.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] by = new byte[1024];
                    int index = -1;
                    while((index = errInfo.read(by, 0, 1024)) != -1){
                        out.write(by, 0, index);
                    }
                    byte[] content = out.toByteArray();
                    String msg = new String(content);
                    throw new BaseNetworkErrorException(msg);
                }
            }
            return null; //error.
        }
        catch(Exception ex){
            if(ex instanceof JsonSyntaxException)
                throw new BaseNetworkErrorException("no");
            else
                throw new BaseNetworkErrorException(ex.toString());
        }
    }

    /**
     * Sends a multipart POST made of text fields first, then files keyed by map, then files from
     * the two parallel lists. Every file part is labeled image/jpg, whatever the file actually
     * contains. Every failure, including a JSON syntax error and a non-200 reply, surfaces as
     * BaseNetworkErrorException carrying the toString of the caught exception.
     */
    public BaseProtocolRes uploadFile(BaseProtocolReq protocolReq) throws BaseNetworkErrorException {
        StringBuilder sb = new StringBuilder();
        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);

        try {
            URL url = new URL(protocolReq.getURL());
            HttpURLConnection con = (HttpURLConnection)url.openConnection();

            con.setRequestProperty("Application", "student");
            con.setRequestProperty("Language", DeviceMgr.getLanguage(BaseApplication.getContext()));
            con.setRequestProperty("Service-key", "YOUR_SERVICE_KEY");
            if(pref.getString("amCode") !=null && pref.getString("amCode").length() > 0) con.setRequestProperty("amCode", pref.getString("amCode"));
            if(pref.getString("diIdx") !=null && pref.getString("diIdx").length() > 0) con.setRequestProperty("diIdx", pref.getString("diIdx"));
            if(pref.getString("accessToken") !=null && pref.getString("accessToken").length() > 0) con.setRequestProperty("Authorization", pref.getString("accessToken"));

            con.setConnectTimeout(10000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            // The method and all headers have to be set before connect(), because
            // HttpURLConnection rejects these changes once it is connected.
            con.setRequestMethod("POST");

            con.setRequestProperty("Connection", "Keep-Alive");
            // The boundary named here must equal the boundary field that writeFormField and
            // writeFileField use to separate the parts.
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            con.connect();

            DataOutputStream dos = new DataOutputStream(con.getOutputStream());
            // getListParam and getFileListParam must both be non-null, because both loops call
            // keySet on them without a check.
            for(String key : protocolReq.getListParam().keySet()) {
                writeFormField(dos, key, protocolReq.getListParam().get(key));
            }
            // Each map value is a file path. It is opened here, written as the part named by its
            // key, and always closed in the finally block.
            for(String key : protocolReq.getFileListParam().keySet()) {
                FileInputStream fis = new FileInputStream(protocolReq.getFileListParam().get(key));
                try {
                    writeFileField(dos, key, protocolReq.getFileListParam().get(key), "image/jpg", fis);
                } finally {
                    fis.close();
                }
            }
            // Key i is paired with path i, so the path list must hold at least as many entries as
            // the key list. A shorter path list throws and aborts the upload.
            if(protocolReq.getFileKeyListParam() != null) {
                for(int i = 0; i < protocolReq.getFileKeyListParam().size(); i++) {
                    String key = protocolReq.getFileKeyListParam().get(i);
                    FileInputStream fis = new FileInputStream(protocolReq.getFilePathListParam().get(i));
                    try {
                        writeFileField(dos, key, protocolReq.getFilePathListParam().get(i), "image/jpg", fis);
                    } finally {
                        fis.close();
                    }
                }
            }
            // The closing delimiter, marked by the trailing "--", ends the multipart body. It must
            // be written after every part.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + CRLF);

            // Reading the status completes the request body and waits for the server's reply.
            int responseCode=con.getResponseCode();

            if(responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                while((inputLine = br.readLine())!=null){
                    sb.append(inputLine + "\n");
                }
                br.close();
                con.disconnect();
                String tmp = sb.toString();
                BaseProtocolRes resObject = new Gson().fromJson(tmp, (Type) protocolReq.getResponseType());
                resObject.setCode(responseCode);
                return resObject;
            } else {
                InputStream errInfo = con.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] by = new byte[1024];
                int index = -1;
                while((index = errInfo.read(by, 0, 1024)) != -1){
                    out.write(by, 0, index);
                }
                byte[] content = out.toByteArray();
                String msg = new String(content);
                throw new BaseNetworkErrorException(msg);
            }
        } catch (MalformedURLException ex) {
            // The three catch clauses do the same thing. The message is ex.toString(), so for a
            // non-200 reply the message includes the class name followed by the server's error
            // body.
            throw new BaseNetworkErrorException(ex.toString());
        } catch (IOException ex) {
            throw new BaseNetworkErrorException(ex.toString());
        } catch(Exception ex){
            throw new BaseNetworkErrorException(ex.toString());
        }
    }

    /**
     * Does the same multipart upload as uploadFile, but sends it with PUT and declares a UTF-8
     * charset in the Content-Type header.
     */
    public BaseProtocolRes uploadPutFile(BaseProtocolReq protocolReq) throws BaseNetworkErrorException {
        StringBuilder sb = new StringBuilder();
        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);

        try {
            URL url = new URL(protocolReq.getURL());
            HttpURLConnection con = (HttpURLConnection)url.openConnection();

            con.setRequestProperty("Application", "student");
            con.setRequestProperty("Language", DeviceMgr.getLanguage(BaseApplication.getContext()));
            con.setRequestProperty("Service-key", "YOUR_SERVICE_KEY");
            if(pref.getString("amCode") !=null && pref.getString("amCode").length() > 0) con.setRequestProperty("amCode", pref.getString("amCode"));
            if(pref.getString("diIdx") !=null && pref.getString("diIdx").length() > 0) con.setRequestProperty("diIdx", pref.getString("diIdx"));
            if(pref.getString("accessToken") !=null && pref.getString("accessToken").length() > 0) con.setRequestProperty("Authorization", pref.getString("accessToken"));

            con.setConnectTimeout(10000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            con.setRequestMethod("PUT");

            con.setRequestProperty("Connection", "Keep-Alive");
            // The header declares UTF-8, but the field values are still URL-encoded by
            // writeFormField, so the server must decode them.
            con.setRequestProperty("Content-Type", "multipart/form-data;charset=utf-8;"+"boundary=" + boundary);

            con.connect();

            DataOutputStream dos = new DataOutputStream(con.getOutputStream());
            for(String key : protocolReq.getListParam().keySet()) {
                writeFormField(dos, key, protocolReq.getListParam().get(key));
            }
            for(String key : protocolReq.getFileListParam().keySet()) {
                FileInputStream fis = new FileInputStream(protocolReq.getFileListParam().get(key));
                try {
                    writeFileField(dos, key, protocolReq.getFileListParam().get(key), "image/jpg", fis);
                } finally {
                    fis.close();
                }
            }
            if(protocolReq.getFileKeyListParam() != null) {
                for(int i = 0; i < protocolReq.getFileKeyListParam().size(); i++) {
                    String key = protocolReq.getFileKeyListParam().get(i);
                    FileInputStream fis = new FileInputStream(protocolReq.getFilePathListParam().get(i));
                    try {
                        writeFileField(dos, key, protocolReq.getFilePathListParam().get(i), "image/jpg", fis);
                    } finally {
                        fis.close();
                    }
                }
            }
            // The closing delimiter is written after the map files and the list files, which
            // matches the order used in uploadFile.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + CRLF);

            int responseCode=con.getResponseCode();

            if(responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                while((inputLine = br.readLine())!=null){
                    sb.append(inputLine + "\n");
                }
                br.close();
                con.disconnect();
                String tmp = sb.toString();
                BaseProtocolRes resObject = new Gson().fromJson(tmp, (Type) protocolReq.getResponseType());
                resObject.setCode(responseCode);
                return resObject;
            } else {
                InputStream errInfo = con.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] by = new byte[1024];
                int index = -1;
                while((index = errInfo.read(by, 0, 1024)) != -1){
                    out.write(by, 0, index);
                }
                byte[] content = out.toByteArray();
                String msg = new String(content);
                throw new BaseNetworkErrorException(msg);
            }
        } catch (MalformedURLException ex) {
            throw new BaseNetworkErrorException(ex.toString());
        } catch (IOException ex) {
            throw new BaseNetworkErrorException(ex.toString());
        } catch(Exception ex){
            throw new BaseNetworkErrorException(ex.toString());
        }
    }

}
