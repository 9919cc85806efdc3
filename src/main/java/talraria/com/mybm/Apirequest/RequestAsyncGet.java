/*
 * Runs one HTTP GET against mUrl and passes the response text, with its tag, to an apiResult
 * callback. onPreExecute opens a progress dialog, doInBackground builds the request and enqueues
 * it with OkHttp, and onPostExecute hides the dialog. OkHttp runs the callback on its own thread.
 * That callback stores the body or the exception text in mresult, then posts mdeliver to the main
 * looper so getResult runs on the UI thread.
 */
package talraria.com.mybm.Apirequest;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import talraria.com.mybm.Interface.apiResult;
import talraria.com.mybm.ProgressDialog.CustomProgress;

public class RequestAsyncGet extends AsyncTask<String, Void, String> {

       String mUrl = "";
    /**
     * Written on OkHttp's callback thread and read by mdeliver on the main thread. On failure it
     * holds the exception's string form rather than a response body.
     */
    String mresult = "";
    Context mcontext;
    String tag = "";
    apiResult mapiResult;
    // Hands mresult to the caller on the main thread, where its list and views are used.
    Runnable mdeliver = new Runnable() {
        @Override
        public void run() {
            mapiResult.getResult(tag, mresult);
        }
    };
    public RequestAsyncGet(Context mcontext,String mUrl, String tag, apiResult mapiResult) {
        this.mcontext = mcontext;
        this.mUrl = mUrl;
        this.tag = tag;
        this.mapiResult = mapiResult;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        CustomProgress.showProgressDialog(mcontext, "loading");
    }

    @Override
    protected String doInBackground(String... params) {
        OkHttpClient mclient = new OkHttpClient();
        Request mrequest = new Request.Builder()
                .url(mUrl)
                .build();

        // The result is delivered through mapiResult, on the main thread, once the call completes
        mclient.newCall(mrequest).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mresult = String.valueOf(e);
                System.out.println("result onError " + mresult);
                Log.d("Async", "onFailure result " + mresult);
                new Handler(Looper.getMainLooper()).post(mdeliver);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // body().string() reads the whole response into memory and closes the body, so it
                // can be called only once per response.
                mresult = response.body().string();
                System.out.println("result on success" + mresult);
                new Handler(Looper.getMainLooper()).post(mdeliver);
            }
        });
        return mresult;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(mresult);
        CustomProgress.hideProgressDialog(mcontext);
    }
}
