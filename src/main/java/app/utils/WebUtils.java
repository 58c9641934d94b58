/*
 * Two helpers: fetchUrlText does a plain HTTP request and returns the body as text, or null on any
 * failure, and dpToPx converts density-independent pixels to whole device pixels.
 */
package app.utils;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebUtils {

    public static String fetchUrlText(final String urlStr) {
        HttpURLConnection conn = null;
        String result = null;
        try {
            URL url = new URL(urlStr);
            Log.d("YVW", "Get JSON String OpenConnection");
            conn = (HttpURLConnection) url.openConnection();
            // Each timeout is 15 seconds; running past one throws, which the catch turns into a
            // null result.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status other than 200 returns null without reading the body.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                int b = 0;
                // Copies the body one byte at a time until read returns -1 at end of stream.
                while ((b = is.read()) != -1) {
                    bout.write(b);
                }
                byte[] bytes = bout.toByteArray();
                // Decoded with the platform default charset.
                result = new String(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // The finally block disconnects on success and on failure alike.
            if(conn!=null){
                conn.disconnect();
            }
        }
        return result;
    }
    public static int dpToPx(float dp, Context context){
        // applyDimension returns a float and the cast truncates it: 10dp at density 1.5 gives 15,
        // and 3dp at 1.5 gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
